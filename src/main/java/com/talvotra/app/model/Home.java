/*
 * Holds the banners, tasks, games and articles lists. The constructor reverses the banner list in
 * place, so the caller's own list is reordered and getBanners returns that same list.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

@Keep
public class Home {
    private final List<Banner> banners;
    private final List<Task> tasks;
    private final List<Game> games;
    private final List<Article> articles;

    public Home(List<Banner> banners, List<Task> tasks, List<Game> games, List<Article> articles) {
        this.banners = banners;
        // Needs a non-null, modifiable list: null throws NullPointerException, an unmodifiable
        // list throws UnsupportedOperationException, and building twice from one list restores its
        // original order.
        Collections.reverse(banners);
        this.tasks = tasks;
        this.games = games;
        this.articles = articles;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<Article> getArticles() {
        return articles;
    }
}
