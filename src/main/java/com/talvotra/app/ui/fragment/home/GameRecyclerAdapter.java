/*
 * Feeds a RecyclerView with game cards in the same card layout as the article list: each bind
 * loads the game image from the URL on the game, shortens the title and picks one label. The label
 * is the game's first tag, or the category title when there are no tags, and is hidden when
 * neither exists. The adapter keeps the caller's list by reference and reports taps to an optional
 * listener with the game id and category id.
 */
package com.talvotra.app.ui.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talvotra.app.R;
import com.talvotra.app.model.Game;

import java.util.List;

public class GameRecyclerAdapter extends RecyclerView.Adapter<GameRecyclerAdapter.ViewHolder> {
    private final List<Game> games;
    private final OnGameClickListener clickListener;

    public GameRecyclerAdapter(List<Game> games, OnGameClickListener clickListener) {
        this.games = games;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_content, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GameRecyclerAdapter.ViewHolder holder, int position) {
        holder.bindView(games.get(position));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgContent;
        private final TextView txtTitle;
        private final TextView txtTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgContent = itemView.findViewById(R.id.content_img);
            txtTitle = itemView.findViewById(R.id.content_title);
            txtTag = itemView.findViewById(R.id.content_tag);
        }

        public void bindView(Game game) {
            // Registered again on each bind so a reused holder reports the game it now shows;
            // nothing happens when no listener was given.
            itemView.setOnClickListener(view -> {
                if (clickListener != null)
                    clickListener.onGameClicked(game.getId(), game.getCategoryId());
            });

            Glide.with(imgContent)
                    .load(game.getImage())
                    .centerCrop()
                    .transition(new DrawableTransitionOptions())
                    .into(imgContent);

            String title = game.getTitle();
            // The limit here is 18 characters: a 25-character title becomes its first 18
            // characters plus " ...", and a title of exactly 18 stays whole.
            if (title.length() > 18) {
                title = title.substring(0, 18) + " ...";
            }
            txtTitle.setText(title);

            // Tags take precedence; the else branch first hides the label and shows it again only
            // with a category title, so a recycled view never keeps an old label.
            if (!game.getTags().isEmpty()) {
                txtTag.setVisibility(View.VISIBLE);
                txtTag.setText(game.getTags().get(0));
            } else {
                txtTag.setVisibility(View.GONE);
                if (game.getCategory() != null) {
                    txtTag.setVisibility(View.VISIBLE);
                    txtTag.setText(game.getCategory().getTitle());
                }
            }
        }
    }

    /**
     * Both ids are passed as the strings the Game holds.
     */
    public interface OnGameClickListener {
        void onGameClicked(String gameId, String categoryId);
    }
}
