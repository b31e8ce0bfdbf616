/*
 * Immutable item pairing a TaskType with a title and an int colour, all fixed at construction.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public class Task {
    private final TaskType type;
    private final String title;
    /**
     * A plain int; this class does not interpret it.
     */
    private final int color;

    public Task(TaskType type, String title, int color) {
        this.type = type;
        this.title = title;
        this.color = color;
    }

    public TaskType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

}
