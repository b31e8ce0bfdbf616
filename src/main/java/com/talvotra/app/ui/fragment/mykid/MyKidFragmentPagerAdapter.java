/*
 * Supplies the two pages of the my-kid tabs. Position 0 is a tree-of-life page and any other
 * position is a report page, with matching titles read from string resources through the stored
 * context. getCount is fixed at two, so the pager only asks for positions 0 and 1.
 */
package com.talvotra.app.ui.fragment.mykid;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvotra.app.R;
import com.talvotra.app.ui.fragment.report.ReportFragment;
import com.talvotra.app.ui.fragment.treeoflife.TreeOfLifeFragment;

public class MyKidFragmentPagerAdapter extends FragmentPagerAdapter {

    private final TreeOfLifeFragment treeOfLifeFragment;
    private final ReportFragment reportFragment;
    private final Context context;


    public MyKidFragmentPagerAdapter(Context context, @NonNull FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // other page is capped at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        treeOfLifeFragment = new TreeOfLifeFragment();
        reportFragment = new ReportFragment();
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TreeOfLifeFragment();
        } else {
            return new ReportFragment();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.txt_tree_of_life);
        } else {
            return context.getString(R.string.txt_report);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
