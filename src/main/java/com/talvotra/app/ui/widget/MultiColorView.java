/*
 * Draws stacked horizontal bands across the full width, one for each entry of percentages. Each
 * band takes that share of the view's height and is painted with the color at the same index. Both
 * arrays can be replaced at runtime, and each setter requests a redraw.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MultiColorView extends View {

    private int[] percentages = {60, 30, 10}; // Default percentages
    private int[] colors = {Color.RED, Color.GREEN, Color.BLUE}; // Default colors
    private final Paint paint = new Paint();

    public MultiColorView(Context context) {
        super(context);
    }

    public MultiColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPercentages(int[] percentages) {
        this.percentages = percentages;
        invalidate(); // Redraw the view
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate(); // Redraw the view
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int offset = 0;
        // Bands run from top to bottom; with a height of 200 and the defaults 60, 30, 10 they span
        // 0–120, 120–180 and 180–200. Shares that add up to more than 100 reach past the view's
        // height.
        for (int i = 0; i < percentages.length; i++) {
            int percentage = percentages[i];
            int color = colors[i];

            // Set paint color
            paint.setColor(color);

            // Calculate bar height based on percentage
            float barHeight = getHeight() * percentage / 100.0f;

            // Draw the bar
            float left = 0;
            float right = getWidth();
            float top = offset;
            float bottom = top + barHeight;
            canvas.drawRect(left, top, right, bottom, paint);

            // Increase offset for next bar
            offset = (int) bottom;
        }
    }
}
