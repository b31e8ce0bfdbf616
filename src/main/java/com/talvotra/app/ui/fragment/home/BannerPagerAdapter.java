/*
 * Supplies pages for a ViewPager from a banner list: instantiateItem inflates a page, fills its
 * image, title and text from the banner at the position, adds it to the container and returns that
 * same view as the page key. isViewFromObject matches pages by identity, and destroyItem removes
 * the key cast back to a View, so all three methods depend on the view itself being the key. Taps
 * pass the whole banner to an optional listener.
 */
package com.talvotra.app.ui.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.talvotra.app.R;
import com.talvotra.app.model.Banner;
import com.talvotra.app.ui.view.Dp;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private final List<Banner> banners;
    private final OnBannerClickListener clickListener;

    public BannerPagerAdapter(List<Banner> banners, OnBannerClickListener clickListener) {
        this.banners = banners;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the view that instantiateItem returned, since that view is also the key
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.viewgroup_banner, container, false);

        ImageView bannerImage = v.findViewById(R.id.banner_image);
        TextView bannerTitle = v.findViewById(R.id.banner_title);
        TextView bannerText = v.findViewById(R.id.banner_text);

        //get current banner
        Banner banner = banners.get(position);

        // The image is center-cropped and then given 16 dp rounded corners, converted to pixels
        // for the container's context; the transforms run in the order given, so the corners are
        // cut from the already cropped image.
        Glide.with(bannerImage)
                .load(banner.getBannerUrl())
                .centerCrop()
                .transition(new DrawableTransitionOptions())
                .apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(new Dp(16).toPixel(container.getContext()))))
                .into(bannerImage);
        bannerTitle.setText(banner.getTitle());
        bannerText.setText(banner.getText());

        v.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onBannerClick(banner);
            }

        });

        // PagerAdapter expects instantiateItem to attach its own page, and destroyItem later
        // removes it.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Receives the full Banner of the tapped page.
     */
    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }
}
