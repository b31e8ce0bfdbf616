/*
 * Supplies the five banner pages for the welcome ViewPager, one inflated ImageView per page.
 * Positions map to drawables in reverse: position 4, where WelcomeActivity opens, shows
 * banner_welcome_1, and position 0 shows banner_welcome_5. The object returned for each page is
 * the view itself, which is why isViewFromObject compares by identity and destroyItem casts the
 * object back to remove it.
 */
package com.talvotra.app.ui.activity.welcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talvotra.app.R;

public class WelcomePager extends PagerAdapter {
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast requires the layout's root to be an ImageView. attachToRoot is false because
        // the view is added to the container by hand below.
        ImageView imgBanner = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.viewgroup_welcome, container, false);

        if (position==0)
            imgBanner.setImageResource(R.drawable.banner_welcome_5);
        if (position==1)
            imgBanner.setImageResource(R.drawable.banner_welcome_4);
        if (position==2)
            imgBanner.setImageResource(R.drawable.banner_welcome_3);
        if (position==3)
            imgBanner.setImageResource(R.drawable.banner_welcome_2);
        if (position==4)
            imgBanner.setImageResource(R.drawable.banner_welcome_1);

        container.addView(imgBanner);

        return imgBanner;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
