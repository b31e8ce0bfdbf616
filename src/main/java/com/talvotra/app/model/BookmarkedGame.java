/*
 * Immutable summary of a bookmarked game: id, image, title and a done flag, all fixed at
 * construction.
 */
package com.talvotra.app.model;

public class BookmarkedGame {

    private final String id;
    private final String image;
    private final String title;
    private final boolean isDone;

    public BookmarkedGame(String id, String image, String title, boolean isDone) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.isDone = isDone;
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

    /**
     * Returns the flag given to the constructor, which never changes afterwards.
     */
    public boolean isDone() {
        return isDone;
    }
}
