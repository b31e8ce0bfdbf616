/*
 * Row of dots, one per ViewPager page, with the current page's dot tinted in the primary color and
 * the others in the lighter one. addViewPager rebuilds the dots from the adapter's page count and
 * registers this view as the page-change listener. onPageSelected then retints them as pages
 * change. Dots are added to the list and as child views in the same order, so a dot's list index
 * equals its page index.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.talvotra.app.R;
import com.talvotra.app.ui.view.CircleDrawable;
import com.talvotra.app.ui.view.Dp;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext() is
     * already set here; each dot is a square two radii on a side.
     */
    private final int dotRadius = new Dp(8.0F).toPixel(getContext());

    /**
     * Dots draw at half scale: a 16dp square shows 8dp wide while still taking its full 16dp plus
     * margins in the layout.
     */
    private final float minScale = 0.5f;
    private final int margin = new Dp(4.0F).toPixel(getContext());

    private final List<View> dots = new ArrayList<>();
    private ViewPager pager;

    public ViewPagerIndicator(Context context) {
        super(context);
        initView(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Forcing left-to-right keeps dot order matching page order in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setTextDirection(TEXT_DIRECTION_LTR);
    }

    public void addViewPager(ViewPager pager) {
        // Clears dots and the listener from any earlier pager before rebuilding; the pager must
        // already have an adapter.
        if (this.pager != null) this.pager.removeOnPageChangeListener(this);
        this.pager = pager;
        removeAllViewsInLayout();

        dots.clear();

        // With no pages the method returns before adding the listener, so this view does not
        // follow that pager.
        if (pager.getAdapter().getCount() == 0) {
            return;
        }

        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View view = new View(getContext());
            LayoutParams lp = new LayoutParams(dotRadius * 2, dotRadius * 2);
            lp.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(lp);

            view.setScaleX(minScale);
            view.setScaleY(minScale);

            view.setBackground(new CircleDrawable().get(ContextCompat.getColor(getContext(), R.color.primary_light)));

            addView(view);
            dots.add(view);
        }

        // Only the current page's dot is tinted primary here; the rest keep the light fill.
        dots.get(pager.getCurrentItem()).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));

        // Registered once per call; the earlier registration was removed above.
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Resets every dot to the light tint first, so only the dot at index i ends up primary.
        for (View view : dots) {
            view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_light)));
        }

        dots.get(i).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
