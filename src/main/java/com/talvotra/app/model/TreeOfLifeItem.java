/*
 * Holds one milestone checklist entry: its text, a tag, an age range from ageFrom to ageTo, and
 * the UUID of the milestone it refers to. Only the done flag can change after construction,
 * through setDone; every other field is final.
 */
package com.talvotra.app.model;

import java.util.UUID;

public class TreeOfLifeItem {
    private final String text;
    /**
     * The only mutable field, so code holding the same instance sees a change made by setDone.
     */
    private boolean isDone;
    private final String tag;
    private final int ageFrom;
    private final int ageTo;
    private final UUID milestoneId;

    public TreeOfLifeItem(String text, boolean isDone, String tag, int ageFrom, int ageTo, UUID milestoneId) {
        this.text = text;
        this.isDone = isDone;
        this.tag = tag;
        this.ageFrom = ageFrom;
        this.ageTo = ageTo;
        this.milestoneId = milestoneId;
    }

    public String getText() {
        return text;
    }

    public boolean isDone() {
        return isDone;
    }

    public String getTag() {
        return tag;
    }

    public int getAgeFrom() {
        return ageFrom;
    }

    public int getAgeTo() {
        return ageTo;
    }

    public UUID getMilestoneId() {
        return milestoneId;
    }

    public void setDone(boolean done) {
        isDone = done;
    }
}
