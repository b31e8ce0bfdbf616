/*
 * Keeps the title and the caller's list reference exactly as passed and returns both through
 * getters; nothing copies or checks them.
 */
package com.talvotra.app.model;

import java.util.List;

/**
 * A titled group of report items.
 */
public class Report {
    private final String title;
    private final List<ReportItem> items;

    public Report(String title, List<ReportItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<ReportItem> getItems() {
        return items;
    }
}
