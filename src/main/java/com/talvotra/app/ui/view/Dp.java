/*
 * Converts a density-independent length to whole pixels by scaling it with the display's dpi over
 * the 160 baseline.
 */
package com.talvotra.app.ui.view;

import android.content.Context;

public class Dp {
    private final float value;

    public Dp(float value) {
        this.value = value;
    }

    public int toPixel(Context context) {
        if (context == null) return 0;
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        // The cast truncates, so 4dp at 420 dpi is 10.5 and returns 10.
        return (int) (value * scale);
    }
}
