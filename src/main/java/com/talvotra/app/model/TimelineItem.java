/*
 * Record of one timeline entry: an id, a DateTime, a title, a description, signs and a level from
 * the nested WarningType. Its fields are not final, but there are no setters, so nothing in this
 * class changes them after construction.
 */
package com.talvotra.app.model;

import com.talvotra.app.date.DateTime;

import java.util.List;

public class TimelineItem {
    private String id;
    private DateTime date;
    private String title;
    private String description;
    /**
     * The signs list is kept by reference, so later changes the caller makes to it show through
     * getSigns.
     */
    private List<String> signs;
    private WarningType warningType;

    public TimelineItem(String id, DateTime date, String title, String description, List<String> signs, WarningType warningType) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.description = description;
        this.signs = signs;
        this.warningType = warningType;
    }

    public String getId() {
        return id;
    }

    public DateTime getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getSigns() {
        return signs;
    }

    public WarningType getWarningType() {
        return warningType;
    }

    /**
     * warnings type
     */

    public enum WarningType {
        OK,
        WARNING,
        DANGER,
        PREMIUM
    }
}
