/*
 * Shows a cropped header banner above two tabs supplied by MyKidFragmentPagerAdapter. The
 * TabLayout is tied to the ViewPager, so the tab titles come from the adapter's page titles.
 */
package com.talvotra.app.ui.fragment.mykid;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvotra.app.R;

public class MyKidFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView header;

    public MyKidFragment() {
        super(R.layout.fragment_tab);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.frm_tab_tab);
        viewPager = view.findViewById(R.id.frm_tab_pager);

        header = view.findViewById(R.id.htab_header);

        header.setImageResource(R.drawable.banner_progress);
        header.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new MyKidFragmentPagerAdapter(requireContext(), getChildFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);
        // Opens on index 1, the report page, instead of the first tab.
        viewPager.setCurrentItem(1);
    }
}
