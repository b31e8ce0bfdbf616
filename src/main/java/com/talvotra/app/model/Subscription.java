/*
 * Holds the two DateTime bounds of one subscription period exactly as given, one getter each;
 * nothing here compares them or checks for null.
 */
package com.talvotra.app.model;

import com.talvotra.app.date.DateTime;

/**
 * Immutable subscription period: start and end dates.
 */
public class Subscription {
    private final DateTime startDate;
    private final DateTime endDate;

    public Subscription(DateTime startDate, DateTime endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }
}
