/*
 * Builds, but does not start, a linear animator that scales a view evenly on both axes from
 * beginScale to endScale and back; callers start it through getAnimator.
 */
package com.talvotra.app.ui.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScaleAnimator {

    private final ValueAnimator animator;

    public ScaleAnimator(View view, float beginScale, float endScale, long duration) {

        animator = ValueAnimator.ofFloat(beginScale, endScale);

        animator.addUpdateListener(valueAnimator -> {
            view.setScaleX((Float) valueAnimator.getAnimatedValue());
            view.setScaleY((Float) valueAnimator.getAnimatedValue());
        });
        animator.setDuration(duration);
        // One reversed repeat makes a full cycle last twice the given duration.
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());

    }

    public ValueAnimator getAnimator() {
        return animator;
    }
}
