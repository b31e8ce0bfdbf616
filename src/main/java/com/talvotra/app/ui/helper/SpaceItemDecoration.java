/*
 * RecyclerView asks getItemOffsets once per item; only the bottom offset is set, so left, top and
 * right stay at what RecyclerView passes in.
 */
package com.talvotra.app.ui.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.ui.view.Dp;

/**
 * Leaves a gap of the given dp below every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The dp value is turned into pixels through Dp with the item view's context on each call,
        // not stored.
        outRect.bottom = new Dp(space).toPixel(view.getContext());
    }
}
