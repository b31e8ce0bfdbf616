/*
 * Gson reads reminderType by matching the JSON string to the constants of ReminderType, and reads
 * title as a plain string.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class HomepageReminder {
    @SerializedName("reminderType")
    private ReminderType reminderType;
    @SerializedName("title")
    private String title;

    public ReminderType getReminderType() {
        return reminderType;
    }

    public String getTitle() {
        return title;
    }
}
