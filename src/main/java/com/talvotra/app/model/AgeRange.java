/*
 * Stores an immutable span in days and renders it as a range of whole months.
 */
package com.talvotra.app.model;

import java.util.Locale;

public class AgeRange {

    private final int fromDay;
    private final int toDay;

    public AgeRange(int fromDay, int toDay) {
        this.fromDay = fromDay;
        this.toDay = toDay;
    }

    /**
     * Divides by 30 with truncation, so days 45 to 89 print as "1 - 2".
     */
    public String inMonth() {
        return String.format(Locale.getDefault(), "%d - %d", fromDay / 30, toDay / 30);
    }
}
