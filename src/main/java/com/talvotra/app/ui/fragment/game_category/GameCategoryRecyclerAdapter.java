/*
 * Binds GameCategory objects to rows that show an icon, a title and a description, and reports
 * taps to OnCategorySelected with the category's id and premium flag. Premium rows are tinted
 * gold, and all other rows have those tints cleared. Icons are loaded through the app's GlideApp
 * entry point as PictureDrawable.
 */
package com.talvotra.app.ui.fragment.game_category;

import android.content.res.ColorStateList;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.svg.GlideApp;

import java.util.List;

public class GameCategoryRecyclerAdapter extends RecyclerView.Adapter<GameCategoryRecyclerAdapter.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private final OnCategorySelected onCategorySelected;
    /**
     * Stored as passed; row positions index straight into it.
     */
    private final List<GameCategory> categories;

    public GameCategoryRecyclerAdapter(List<GameCategory> categories, OnCategorySelected onCategorySelected) {
        this.categories = categories;
        this.onCategorySelected = onCategorySelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_game_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgCategory;
        private final TextView txtTitle, txtDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgCategory = itemView.findViewById(R.id.category_img);
            txtTitle = itemView.findViewById(R.id.category_title);
            txtDescription = itemView.findViewById(R.id.category_description);
        }

        public void bindView(GameCategory category) {

            // The listener is set again on every bind, so a recycled holder reports the category
            // it now shows.
            itemView.setOnClickListener(v -> {
                if (onCategorySelected != null) {
                    onCategorySelected.onCategorySelected(category.getId(), category.isPremium());
                }
            });

            // Premium rows get a gold background tint, a darker gold icon tint and a darker gold
            // title. Other rows get the primary title colour and no tints, since holders are reused.
            if (category.isPremium()) {
                imgCategory.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.gold)));
                imgCategory.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.gold_darker)));
                txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gold_darker));
            } else {
                imgCategory.setBackgroundTintList(null);
                imgCategory.setImageTintList(null);
                txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary));
            }

            // The icon is requested as a PictureDrawable rather than a bitmap.
            GlideApp
                    .with(imgCategory.getContext())
                    .as(PictureDrawable.class)
                    .load(category.getIcon())
                    .into(imgCategory);

            // Both texts are set on every bind, so recycled rows never keep old text.
            txtDescription.setText(category.getDescription());
            txtTitle.setText(category.getTitle());
        }
    }

    /**
     * Implemented by the hosting fragment to receive category taps.
     */
    public interface OnCategorySelected {
        void onCategorySelected(String id, boolean premium);
    }
}
