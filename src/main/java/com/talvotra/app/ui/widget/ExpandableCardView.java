/*
 * Builds a rounded card with a title row and an arrow that hide or reveal a content frame, and
 * hands the size change to a LayoutExpander built in initView. Every constructor runs initView, so
 * the title, arrow and content frame exist before any public method runs. A tap on the title or
 * the arrow calls shrink or expand depending on isExpanded. Both the flag and the arrow icon
 * change only after the expander reports that it acted. Callers put their own content into the
 * frame through setView.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvotra.app.R;
import com.talvotra.app.ui.view.LayoutExpander;

public class ExpandableCardView extends FrameLayout{
    private TextView txtTitle;
    private ImageView imgShow;
    private FrameLayout frameLayout;
    private LayoutExpander layoutExpander;
    /**
     * Starts true to match the up arrow set in initView, and the click handlers read it to choose
     * the next action.
     */
    private boolean isExpanded=true;
    /**
     * Holds only the view passed to setView; the local of the same name in initView is the
     * inflated item layout.
     */
    private View view;

    public ExpandableCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExpandableCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandableCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ExpandableCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView(){
        View root= inflate(getContext(), R.layout.empty_rounded_cardview, this);
        FrameLayout frame=root.findViewById(R.id.frm_empty);
        // Inflated without a parent and then attached by hand to the card's inner frame.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.item_expandable,null);
        frame.addView(view);

        txtTitle=view.findViewById(R.id.expandable_title);
        imgShow=view.findViewById(R.id.expandable_show);
        frameLayout=view.findViewById(R.id.expandable_frame);

        layoutExpander=new LayoutExpander(frameLayout,500);
        imgShow.setBackgroundResource(R.drawable.ic_up);
        txtTitle.setOnClickListener(v -> {
            if (this.isExpanded)
                shrink();
            else
                expand();
        });
        imgShow.setOnClickListener(v -> {
            if (this.isExpanded)
                shrink();
            else
                expand();
        });
    }


    public void expand(){
        // When the expander returns false, the icon and flag stay as they are, so both keep
        // following the expander's actual state.
        if (layoutExpander.expand()){
            imgShow.setBackgroundResource(R.drawable.ic_up);
            this.isExpanded=true;

        }
    }

    public void shrink(){
        if (layoutExpander.shrink()){
            imgShow.setBackgroundResource(R.drawable.ic_down);
            this.isExpanded=false;

        }
    }

    public void setTitle(String title){
        if (txtTitle!=null)
            txtTitle.setText(title);
    }

    public void setView(View view){
        if (frameLayout!=null){
            frameLayout.addView(view);
            this.view=view;
        }
    }

    public View getView() {
        return view;
    }
}
