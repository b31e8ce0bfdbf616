/*
 * Feeds a RecyclerView with article cards: onCreateViewHolder inflates the shared card layout, and
 * onBindViewHolder passes the list entry at the position to ViewHolder.bindView, which loads the
 * cover image, shortens the title and shows the first tag. The adapter keeps the caller's list by
 * reference, so later changes to that list show up only after the caller notifies the adapter.
 * Taps go to an optional listener with the article id as a string.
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
import com.talvotra.app.api.v1.dto.ArticleTitle;

import java.util.List;

public class ArticleRecyclerAdapter extends RecyclerView.Adapter<ArticleRecyclerAdapter.ViewHolder> {
    /**
     * Path segment placed between the fixed host and the cover image id to build each cover image
     * URL.
     */
    private final static String PATH = "/v1/client/file/resource/";
    private final List<ArticleTitle> articles;
    private final OnArticleClickListener clickListener;

    public ArticleRecyclerAdapter(List<ArticleTitle> articles, OnArticleClickListener clickListener) {
        this.articles = articles;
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
    public void onBindViewHolder(@NonNull ArticleRecyclerAdapter.ViewHolder holder, int position) {
        holder.bindView(articles.get(position));
    }

    @Override
    public int getItemCount() {
        return articles.size();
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

        public void bindView(ArticleTitle article) {
            // The listener is set again on every bind because recycled holders are reused for
            // other items, and the lambda captures this bind's article so a tap reports the item
            // now shown; with a null listener taps do nothing.
            itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onArticleClicked(String.valueOf(article.getId()));
                }
            });

            Glide.with(imgContent)
                    .load("https://api.homeapp.example" + PATH + article.getCoverImageId())
                    .centerCrop()
                    .transition(new DrawableTransitionOptions())
                    .into(imgContent);

            String title = article.getTitle();
            // Titles longer than 15 characters are cut to the first 15 and followed by " ...", so
            // a 20-character title shows as 19 characters; a title of exactly 15 stays whole.
            if (title.length() > 15) {
                title = title.substring(0, 15) + " ...";
            }
            txtTitle.setText(title);

            // Visibility is set in both branches because a recycled view may still carry GONE or
            // VISIBLE from its previous item; only the first tag's title is shown.
            if (article.getTags().isEmpty()) {
                txtTag.setVisibility(View.GONE);
            } else {
                txtTag.setVisibility(View.VISIBLE);
                txtTag.setText(article.getTags().get(0).getTitle());
            }
        }
    }

    /**
     * Receives the numeric article id converted with String.valueOf.
     */
    public interface OnArticleClickListener {
        void onArticleClicked(String id);
    }
}
