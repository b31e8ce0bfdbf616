/*
 * Supplies the two pages of the games pager. Position 0 is the category list and any other
 * position is the bookmark list, and their titles come from string resources. Both fragments are
 * created once with the adapter, and getItem returns those same instances.
 */
package com.talvotra.app.ui.fragment.game;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvotra.app.R;
import com.talvotra.app.ui.fragment.bookmarked_games.BookmarkedGamesFragment;
import com.talvotra.app.ui.fragment.game_category.GameCategoryFragment;

public class GameFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    /**
     * Created eagerly with the adapter. FragmentPagerAdapter only calls getItem when the fragment
     * manager holds no fragment for that position yet.
     */
    private final GameCategoryFragment gameCategoryFragment = new GameCategoryFragment();
    private final BookmarkedGamesFragment bookmarkedGamesFragment = new BookmarkedGamesFragment();

    public GameFragmentPagerAdapter(Context context, @NonNull FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 maps to bookmarks; getCount keeps positions to 0 and 1.
        if (position == 0) return gameCategoryFragment;
        return bookmarkedGamesFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) return context.getString(R.string.txt_categories);
        return context.getString(R.string.txt_bookmarked);
    }

    @Override
    public int getCount() {
        // Must match the two branches in getItem and getPageTitle.
        return 2;
    }
}
