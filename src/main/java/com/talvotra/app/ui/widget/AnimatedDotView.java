/*
 * Loading indicator of three circular dots in a centred row, each pulsing from half to full size
 * and back. A repeating two-second primary animator counts through the dot indices and starts each
 * dot's own ScaleAnimator when its index is reached, which gives a wave from left to right. The
 * dot animators are created along with the dots in initView, which must run after the color is
 * known; start, stop and isRunning drive only the primary animator.
 */
package com.talvotra.app.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvotra.app.R;
import com.talvotra.app.ui.view.CircleDrawable;
import com.talvotra.app.ui.view.Dp;
import com.talvotra.app.ui.view.ScaleAnimator;

import java.util.ArrayList;
import java.util.List;

public class AnimatedDotView extends FrameLayout {

    /**
     * Field initializers run after the super constructor, so getContext() is already available here.
     */
    private final int margin = new Dp(4).toPixel(getContext());
    private final int dotRadius = new Dp(8).toPixel(getContext());
    private final int numberOfDots = 3;
    private final List<Animator> animators = new ArrayList<>();
    private final long animationDuration = 2000;
    private final float minScale = 0.5f;
    private final float maxScale = 1f;
    /**
     * This fallback color is replaced by the XML attribute when one is given.
     */
    private int color = Color.BLUE;

    private ValueAnimator primaryAnimator;
    private LinearLayout dotProgressbar;
    private ValueAnimator dotAnimator;

    public AnimatedDotView(Context context) {
        super(context);
        initView();
    }

    public AnimatedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedDotView, 0, 0);
            // Reads the android:color attribute, with blue as the fallback. The color
            // must be read before initView creates the dots.
            color = a.getColor(R.styleable.AnimatedDotView_android_color, Color.BLUE);
            a.recycle();
        }
        initView();
    }

    public AnimatedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The style arguments are not passed on; only the attributes are read.
        this(context, attrs);
    }

    public AnimatedDotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void initView() {
        setClipChildren(false);
        setClipToPadding(false);
        initDotProgressbar();
        dotProgressbar.setGravity(Gravity.CENTER);
        addView(dotProgressbar);
        // Clearing the list keeps its indices aligned with the dots generated next.
        animators.clear();
        generateDots();
        if (primaryAnimator != null) primaryAnimator.cancel();
        // The linear interpolator's integer value is truncated, so in each 2000ms cycle it reads 0
        // for about the first 667ms, then 1, then 2, and reaches 3 only at the end of the cycle.
        primaryAnimator = ValueAnimator.ofInt(0, numberOfDots);
        primaryAnimator.addUpdateListener(animation -> {
            // The end value 3 has no animator, because the indices run only from 0 to 2. A pulse
            // still running is not restarted, since the same index repeats on every frame.
            if ((Integer) animation.getAnimatedValue() != numberOfDots && !animators.get((Integer) animation.getAnimatedValue()).isRunning())
                animators.get((Integer) animation.getAnimatedValue()).start();
        });
        primaryAnimator.setRepeatMode(ValueAnimator.RESTART);
        primaryAnimator.setRepeatCount(ValueAnimator.INFINITE);
        primaryAnimator.setDuration(animationDuration);
        primaryAnimator.setInterpolator(new LinearInterpolator());

    }

    private void generateDots() {
        for (int i = 0; i < numberOfDots; i++) {
            View dot = new View(getContext());
            // Width and height are both the diameter, twice dotRadius in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotRadius * 2, dotRadius * 2);
            params.setMargins(margin, margin, margin, margin);
            dot.setLayoutParams(params);

            // Dots rest at the minimum scale, which is also where each pulse begins and ends.
            dot.setScaleX(minScale);
            dot.setScaleY(minScale);

            dot.setBackground(new CircleDrawable().get(color));
            dotProgressbar.addView(dot);

            // Each pulse takes 2000/3 = 666ms each way, about 1332ms in all, so dot 0 has finished
            // by the time the cycle restarts at 2000ms and can start again.
            animators.add(new ScaleAnimator(dot, minScale, maxScale, animationDuration/numberOfDots).getAnimator());
        }
    }

    private void initDotProgressbar() {
        dotProgressbar = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        dotProgressbar.setLayoutParams(layoutParams);
        dotProgressbar.setClipToPadding(false);
        dotProgressbar.setClipChildren(false);
    }

    public void start() {
        if (primaryAnimator != null)
            primaryAnimator.start();
    }

    public void stop() {
        if (primaryAnimator != null) {
            // Cancelling the primary animator leaves any dot pulse in progress to finish on its
            // own.
            if (primaryAnimator.isRunning())
                primaryAnimator.cancel();
        }
    }

    public boolean isRunning() {
        if (primaryAnimator == null) return false;
        return primaryAnimator.isRunning();
    }

}
