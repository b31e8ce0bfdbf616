/*
 * The constructor sets all six fields once and the getters only read them, so an instance never
 * changes after it is built. Unlike the API GameCategory, id here is a String and color an int,
 * and there are description and isPremium fields that the API class lacks.
 */
package com.talvotra.app.model;

/**
 * Immutable game category record; color is a resolved color int.
 */
public class GameCategory {
    private final String id;
    private final String icon;
    private final String title;
    private final String description;
    private final int color;
    private final boolean isPremium;

    /**
     * Arguments are stored as given with no checks, so null strings pass straight through to the
     * getters.
     */
    public GameCategory(String id, String icon, String title, String description, int color, boolean isPremium) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.color = color;
        this.isPremium = isPremium;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getColor() {
        return color;
    }

    public boolean isPremium() {
        return isPremium;
    }
}
