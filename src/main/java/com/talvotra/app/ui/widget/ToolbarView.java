/*
 * Toolbar that shows a title and two icons, inflating its layout straight into this LinearLayout
 * and forwarding icon clicks to one registered OnToolbarClickListener. Each constructor calls
 * initView, which wires both icons. The click handlers read the listener field at click time, so a
 * listener set after construction still gets clicks, and clicks made before one is set are
 * dropped.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotra.app.R;

public class ToolbarView extends LinearLayout {

    private TextView txtTitle;
    private ImageView imgAbout;
    private ImageView imgProfile;

    private OnToolbarClickListener clickListener = null;

    public ToolbarView(Context context) {
        super(context);
        initView();
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view, so no addView call
        // follows.
        View contentView = inflate(getContext(), R.layout.widget_toolbar, this);

        txtTitle = contentView.findViewById(R.id.toolbar_txt_title);
        imgAbout = contentView.findViewById(R.id.toolbar_img_about);
        imgProfile = contentView.findViewById(R.id.toolbar_img_profile);

        // The title starts blank until setTitle is called.
        txtTitle.setText("");

        imgAbout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onAboutClicked();
            }
        });

        imgProfile.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onProfileClicked();
            }
        });
    }

    public void setTitle(CharSequence title) {
        // Guards against calls made before initView has assigned the field.
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        // A null listener is ignored, so once a listener is set this method cannot clear it.
        if (listener != null) {
            clickListener = listener;
        }
    }

    public interface OnToolbarClickListener {
        void onAboutClicked();
        void onProfileClicked();
    }

}
