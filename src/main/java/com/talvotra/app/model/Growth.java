/*
 * Immutable record of one growth entry: an id, its DateTime, a GrowthType, text fields, warnings,
 * signs and a float value. Every field is final and set only by the constructor. The lists are
 * stored as passed, so later changes the caller makes to them show through the getters.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

import com.talvotra.app.date.DateTime;

import java.util.List;

@Keep
public class Growth {
    private final String id;
    private final DateTime dateTime;
    private final GrowthType type;
    private final String title;
    private final String description;
    private final List<Warning> warnings;
    private final List<String> signs;
    /**
     * A float, so a value such as 3.1 is held only to about seven significant digits.
     */
    private final float actualValue;

    public Growth(String id, DateTime dateTime, GrowthType type, String title, String description, List<Warning> warnings, List<String> signs, float actualValue) {
        this.id = id;
        this.dateTime = dateTime;
        this.type = type;
        this.title = title;
        this.description = description;
        this.warnings = warnings;
        this.signs = signs;
        this.actualValue = actualValue;
    }

    public GrowthType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Warning> getWarnings() {
        return warnings;
    }

    public List<String> getSigns() {
        return signs;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public float getActualValue() {
        return actualValue;
    }
}
