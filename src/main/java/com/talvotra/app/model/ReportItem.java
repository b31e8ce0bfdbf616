/*
 * Immutable report row: a title, an int array of percentages, an achieved value, a ReportStatus
 * and an int category code.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public class ReportItem {

    private final String title;
    /**
     * The array is stored and returned by reference, so writing an element through getPercentages
     * changes this item.
     */
    private final int[] percentages;
    private final int achieved;
    private final ReportStatus status;
    private final int category;

    public ReportItem(String title, int[] percentages, int achieved, ReportStatus status, int category) {
        this.title = title;
        this.percentages = percentages;
        this.achieved = achieved;
        this.status = status;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public int[] getPercentages() {
        return percentages;
    }

    public int getAchieved() {
        return achieved;
    }

    public ReportStatus getStatus() {
        return status;
    }

    public int getCategory() {
        return category;
    }
}
