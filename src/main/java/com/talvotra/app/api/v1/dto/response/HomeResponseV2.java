/*
 * Carries the same home payload as HomeResponse but without the articles list. Gson fills it, and
 * it exposes getters only.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.Banner;
import com.talvotra.app.api.v1.dto.Game;
import com.talvotra.app.api.v1.dto.HomepageReminder;
import com.talvotra.app.api.v1.dto.Reminder;

import java.util.List;

public class HomeResponseV2 {

    @SerializedName("banner")
    private Banner banner;

    /**
     * The field name differs from the nextPeriodBanner key, and this annotation links the two.
     */
    @SerializedName("nextPeriodBanner")
    private Banner nextBanner;

    /**
     * The list fields stay null when their keys are absent from the JSON.
     */
    @SerializedName("reminders")
    private List<Reminder> reminders;

    @SerializedName("homepageReminders")
    private List<HomepageReminder> homepageReminders;

    /**
     * An absent tests key leaves this primitive false.
     */
    @SerializedName("tests")
    private boolean tests;

    @SerializedName("games")
    private List<Game> games;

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

}
