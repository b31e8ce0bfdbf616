/*
 * Read-only holder for the home payload that Gson fills from JSON: two banners, two reminder
 * lists, a tests flag, games and articles. It has getters only, so its values come from
 * deserialization alone.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.Article;
import com.talvotra.app.api.v1.dto.Banner;
import com.talvotra.app.api.v1.dto.Game;
import com.talvotra.app.api.v1.dto.HomepageReminder;
import com.talvotra.app.api.v1.dto.Reminder;

import java.util.List;

public class HomeResponse {

    @SerializedName("banner")
    private Banner banner;

    /**
     * The JSON key is nextPeriodBanner, not nextBanner. Keep this annotation if the field is
     * renamed.
     */
    @SerializedName("nextPeriodBanner")
    private Banner nextBanner;

    @SerializedName("reminders")
    private List<Reminder> reminders;

    @SerializedName("homepageReminders")
    private List<HomepageReminder> homepageReminders;

    /**
     * This is a primitive, so a missing tests key reads as false, never null.
     */
    @SerializedName("tests")
    private boolean tests;

    @SerializedName("games")
    private List<Game> games;

    @SerializedName("articles")
    private List<Article> articles;

    public Banner getBanner() {
        return banner;
    }

    public Banner getNextBanner() {
        return nextBanner;
    }

    public List<Reminder> getReminders() {
        return reminders;
    }

    public List<HomepageReminder> getHomepageReminders() {
        return homepageReminders;
    }

    public boolean isTests() {
        return tests;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<Article> getArticles() {
        return articles;
    }

}
