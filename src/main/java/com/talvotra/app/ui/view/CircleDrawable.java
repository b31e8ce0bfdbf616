package com.talvotra.app.ui.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Makes a filled oval in one color; it takes the size of the view it backs.
 */
public class CircleDrawable {
    public Drawable get(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
