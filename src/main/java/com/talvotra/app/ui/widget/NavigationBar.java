/*
 * Shows five navigation buttons from the widget_navigation layout, highlights one at a time and
 * reports each selection to a listener. A tap on any button and a call to select by position both
 * end in select(View). That method colors the chosen button with the primary color and every other
 * button gray. The order of the buttons list fixes the positions: 0 is home, then game, ruler,
 * resource and mykid.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.talvotra.app.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationBar extends FrameLayout implements View.OnClickListener {

    /**
     * The order matches the positions passed to select(int) and reported to the listener.
     */
    private final List<AppCompatButton> buttons=new ArrayList<>();
    private OnSelectedListener onSelectedListener=null;

    public NavigationBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public NavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        View view=inflate(getContext(), R.layout.widget_navigation,this);
        AppCompatButton btnHome=view.findViewById(R.id.nav_home);
        AppCompatButton btnGame=view.findViewById(R.id.nav_game);
        AppCompatButton btnRuler=view.findViewById(R.id.nav_ruler);
        AppCompatButton btnResource=view.findViewById(R.id.nav_resource);
        AppCompatButton btnMyKid=view.findViewById(R.id.nav_mykid);

        btnHome.setOnClickListener(this);
        btnGame.setOnClickListener(this);
        btnRuler.setOnClickListener(this);
        btnResource.setOnClickListener(this);
        btnMyKid.setOnClickListener(this);

        buttons.add(btnHome);
        buttons.add(btnGame);
        buttons.add(btnRuler);
        buttons.add(btnResource);
        buttons.add(btnMyKid);

    }

    /**
     * Position must be 0 to 4; any other value makes List.get throw IndexOutOfBoundsException.
     */
    public void select(int position){
        select(buttons.get(position));
    }

    public void select(View view){

        // A view that is not in the list matches no button, so every button turns gray and the
        // listener is not called.
        for (int i=0;i<buttons.size();i++) {
            AppCompatButton button = buttons.get(i);
            if (view == button) {
                // Called on every selection, including calls from code and repeat taps on the
                // current button, with the position and the button's label.
                if (onSelectedListener!=null)
                    onSelectedListener.select(i,buttons.get(i).getText().toString());
            }
            if (view == button) {
                button.setTextColor(
                        ContextCompat.getColor(getContext(),R.color.primary)
                );
                // Index 1 of getCompoundDrawables is the top drawable, so each button needs one in
                // the layout for setTint to have a target.
                button.getCompoundDrawables()[1].setTint(
                        ContextCompat.getColor(getContext(),R.color.primary)
                );
            } else{
                button.setTextColor(
                        ContextCompat.getColor(getContext(),R.color.gray)
                );
                button.getCompoundDrawables()[1].setTint(
                        ContextCompat.getColor(getContext(),R.color.gray)
                );
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener){
        onSelectedListener=listener;
    }

    @Override
    public void onClick(View view) {
        select(view);
    }

    public interface OnSelectedListener{
        void select(int position,String name);
    }
}
