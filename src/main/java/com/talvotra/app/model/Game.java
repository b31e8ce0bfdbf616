/*
 * Immutable record of one game with its display data, age range, bookmark and premium flags, play
 * result and category. Every field is final, and the constructor stores each argument without
 * checks or copies, so the tags list and features map stay the caller's objects.
 */
package com.talvotra.app.model;

import java.util.List;
import java.util.Map;

public class Game {
    private final String id;
    private final String image;
    private final String title;
    private final List<String> tags;
    private final AgeRange range;
    private final String babyName;
    private final Map<String, String> features;
    private final String description;
    private final boolean isBookmarked;
    /**
     * Held separately from category; nothing here keeps this id and the GameCategory object in
     * agreement.
     */
    private final String categoryId;
    private final boolean isPremium;
    private final GameResult result;
    private final GameCategory category;


    /**
     * Argument order differs from field order because categoryId comes before isBookmarked. Id,
     * image and title are adjacent Strings, as are description and categoryId, and the two
     * booleans are adjacent too, so a swapped argument still compiles.
     */
    public Game(String id, String image, String title, List<String> tags, AgeRange range, String babyName, Map<String, String> features, String description, String categoryId, boolean isBookmarked, boolean isPremium, GameResult result, GameCategory category) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.tags = tags;
        this.range = range;
        this.babyName = babyName;
        this.features = features;
        this.description = description;
        this.categoryId = categoryId;
        this.isBookmarked = isBookmarked;
        this.isPremium = isPremium;
        this.result = result;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public AgeRange getRange() {
        return range;
    }

    public String getBabyName() {
        return babyName;
    }

    public Map<String, String> getFeatures() {
        return features;
    }

    public String getDescription() {
        return description;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public GameResult getResult() {
        return result;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public GameCategory getCategory() {
        return category;
    }

}
