/*
 * Animates a view's height or width between zero and its full size with a decelerating
 * ValueAnimator, and acts as both the update and the lifecycle listener of each animator it
 * creates. The status field gates the calls: expand and shrink start only when no animation is in
 * progress, set the status before starting, and onAnimationEnd resets it. Each frame writes the
 * animated size into the layout params and requests a new layout.
 */
package com.talvotra.app.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

public class LayoutExpander implements ValueAnimator.AnimatorUpdateListener , Animator.AnimatorListener {

    private enum ViewStatus {
        NONE,
        EXPANDING,
        SHRINKING
    }

    public enum ExpandingMode {
        WIDTH,
        HEIGHT
    }

    private final int durationInMillis;
    private final View view;
    private final ExpandingMode mode;
    private final int visibility;
    private ViewStatus status;
    private ValueAnimator valueAnimator = null;
    /**
     * Holds the size from the first shrink, and expand then targets it instead of the measured
     * size; -1 means no size is known yet.
     */
    private int expandedSize = -1;

    public LayoutExpander(View view, int duration) {
        this(view, duration, ExpandingMode.HEIGHT, View.INVISIBLE);
    }

    public LayoutExpander(View view, int duration, ExpandingMode mode,int visibility) {
        this.view = view;
        this.durationInMillis = duration;
        this.mode = mode;
        this.status = ViewStatus.NONE;
        this.visibility = visibility;
    }

    public boolean expand() {
        // While an expand or shrink is still running, this returns false and changes nothing.
        if (status != ViewStatus.NONE) return false;

        int startSize = view.getHeight();
        if (mode == ExpandingMode.WIDTH) startSize = view.getWidth();

        // getSize strips the mode bits from EXACTLY and leaves 0; a spec of 0 means UNSPECIFIED,
        // so measure reports the view's unconstrained natural size.
        int s = View.MeasureSpec.getSize(View.MeasureSpec.EXACTLY);

        view.measure(s, s);

        int endSize = view.getMeasuredHeight();
        if (mode == ExpandingMode.WIDTH) endSize = view.getMeasuredWidth();

        // Example: a view first shrunk from 300px sets expandedSize to 300, so every later expand
        // goes back to 300 whatever the view measures.
        if(expandedSize > -1)
            endSize = expandedSize;

        valueAnimator = ValueAnimator.ofInt(startSize, endSize);
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(this);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(durationInMillis);
        status = ViewStatus.EXPANDING;
        valueAnimator.start();
        return true;
    }

    public boolean shrink() {
        if (status != ViewStatus.NONE) return false;

        int startSize = view.getHeight();
        if (mode == ExpandingMode.WIDTH) startSize = view.getWidth();

        // Only the first shrink records its starting size; later shrinks keep that value.
        if(expandedSize == -1 && startSize > expandedSize)
            expandedSize = startSize;

        valueAnimator = ValueAnimator.ofInt(startSize, 0);
        valueAnimator.addUpdateListener(this);
        valueAnimator.addListener(this);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(durationInMillis);
        status = ViewStatus.SHRINKING;
        valueAnimator.start();
        return true;

    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        if (mode == ExpandingMode.HEIGHT)
            view.getLayoutParams().height = ((Integer) animation.getAnimatedValue());
        else
            view.getLayoutParams().width = ((Integer) animation.getAnimatedValue());
        view.requestLayout();

    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        // The view is shown before the first frame, so its growth from zero can be seen.
        if (status == ViewStatus.EXPANDING)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        if (status == ViewStatus.SHRINKING)
            view.setVisibility(visibility);
        // Resetting here is what lets the next expand or shrink call run.
        status = ViewStatus.NONE;
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {

    }
}
