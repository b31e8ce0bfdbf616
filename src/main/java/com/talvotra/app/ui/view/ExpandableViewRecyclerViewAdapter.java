/*
 * Base adapter that wraps every item view in an ExpandableCardView. Subclasses inflate the inner
 * content and build holders, while onCreateViewHolder creates the card, inserts that content and
 * hands the card to createViewHolder, so every holder receives the card as its item view.
 */
package com.talvotra.app.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.ui.widget.ExpandableCardView;

public abstract class ExpandableViewRecyclerViewAdapter<VH extends ExpandableViewRecyclerViewAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ExpandableCardView cardView;

        protected ViewHolder(View itemView) {
            super(itemView);
            cardView = (ExpandableCardView) itemView;
        }
    }

    public abstract View inflateView(Context context, ViewGroup parent, int viewType);

    public abstract VH createViewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpandableCardView cardView = new ExpandableCardView(parent.getContext());

        cardView.setView(inflateView(parent.getContext(),parent,viewType));
        // The card takes the parent's full width, and its height follows its content.
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return createViewHolder(cardView);
    }
}
