/*
 * Same as Home without articles: it holds banners, tasks and games, and the constructor reverses
 * the banner list in place.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;

@Keep
public class HomeV2 {
    private final List<Banner> banners;
    private final List<Task> tasks;
    private final List<Game> games;

    public HomeV2(List<Banner> banners, List<Task> tasks, List<Game> games) {
        this.banners = banners;
        // Mutates the caller's list, so [A, B, C] becomes [C, B, A] both for the caller and
        // through getBanners.
        Collections.reverse(banners);
        this.tasks = tasks;
        this.games = games;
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
}
