/*
 * Binds a list of Game objects to bookmark rows that show a title, a rounded image and an optional
 * result mark. A row is greyed out and starred when its game is premium and the profile is not
 * subscribed. Taps are reported to OnBookmarkClicked with the game's id, category id and premium
 * flag. The list reference is stored as passed, and row positions index straight into it.
 */
package com.talvotra.app.ui.fragment.bookmarked_games;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvotra.app.R;
import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameResult;
import com.talvotra.app.profile.ProfileManager;

import java.util.List;

public class BookmarkedGamesRecyclerAdapter extends RecyclerView.Adapter<BookmarkedGamesRecyclerAdapter.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private final OnBookmarkClicked onBookmarkClicked;
    private final List<Game> games;
    private final ProfileManager manager;

    public BookmarkedGamesRecyclerAdapter(List<Game> games, OnBookmarkClicked onBookmarkClicked, ProfileManager manager) {
        this.onBookmarkClicked = onBookmarkClicked;
        this.games = games;
        this.manager = manager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bookmark, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is used directly as an index into games, so the adapter must hold the same
        // list that getItemCount measures.
        holder.bindView(games.get(position));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgBookmark, imgStar, imgDone;
        private final TextView txtTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgBookmark = itemView.findViewById(R.id.bookmark_img);
            imgStar = itemView.findViewById(R.id.img_star);
            txtTitle = itemView.findViewById(R.id.bookmark_txt);
            imgDone = itemView.findViewById(R.id.bookmark_done);
        }

        public void bindView(Game game) {

            // The listener is set again on every bind and captures this row's game, so a recycled
            // holder never reports the game it showed before.
            itemView.setOnClickListener(v -> {
                if (onBookmarkClicked != null) {
                    onBookmarkClicked.onBookmarkClick(game.getId(), game.getCategoryId(), game.isPremium());
                }
            });

            // Same premium-and-not-subscribed test as the fragment's click handler.
            if (game.isPremium() && !manager.isSubscribed()) {
                imgStar.setVisibility(View.VISIBLE);
                txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_light));
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);  // Remove color.
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                imgBookmark.setColorFilter(filter);
            } else {
                // Each setting made in the premium branch is reset here, because holders are
                // reused for other rows.
                txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.primary_text_light));
                imgStar.setVisibility(View.GONE);
                imgBookmark.setColorFilter(null);
            }

            // The result mark is hidden first and only shown again by the checks below, so a
            // recycled row never keeps an old mark.
            imgDone.setVisibility(View.GONE);

            // The image is cropped to fill its view, then given corners with a 16-pixel radius.
            RequestOptions shapes = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(16));

            txtTitle.setText(game.getTitle());
            Glide.with(imgBookmark).load(game.getImage()).apply(shapes).into(imgBookmark);

            // COULD shows a check and COULD_NOT shows a cross; any other result, or null, leaves
            // the mark hidden.
            if (game.getResult() != null && game.getResult() == GameResult.COULD) {
                imgDone.setVisibility(View.VISIBLE);
                imgDone.setImageResource(R.drawable.ic_check);
            }

            if (game.getResult() != null && game.getResult() == GameResult.COULD_NOT) {
                imgDone.setVisibility(View.VISIBLE);
                imgDone.setImageResource(R.drawable.ic_close);
            }
        }
    }

    /**
     * Implemented by the hosting fragment to receive row taps.
     */
    public interface OnBookmarkClicked {
        void onBookmarkClick(String gameId, String categoryId, boolean isPremium);
    }
}
