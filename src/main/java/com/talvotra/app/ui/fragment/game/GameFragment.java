/*
 * Hosts the games section: a header banner above a tab strip linked to a two-page pager of
 * categories and bookmarks. The pager's adapter is built on the child fragment manager, so both
 * pages live inside this fragment.
 */
package com.talvotra.app.ui.fragment.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvotra.app.R;

public class GameFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView header;

    public GameFragment() {
        super(R.layout.fragment_tab);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.frm_tab_tab);
        viewPager = view.findViewById(R.id.frm_tab_pager);
        // The adapter is set before setupWithViewPager below, so the tabs are created from its
        // page titles right away.
        viewPager.setAdapter(new GameFragmentPagerAdapter(requireContext(), getChildFragmentManager()));

        header = view.findViewById(R.id.htab_header);
        header.setImageResource(R.drawable.banner_game);
        // FIT_XY stretches the banner to the header's exact size without keeping its aspect ratio.
        header.setScaleType(ImageView.ScaleType.FIT_XY);

        tabLayout.setupWithViewPager(viewPager);
    }
}
