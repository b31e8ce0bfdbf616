package com.talvotra.app.model;

import java.util.List;

/**
 * An age-group title with its tree of life items.
 */
public class TreeOfLife {
    private final String title;
    private final List<TreeOfLifeItem> items;

    public TreeOfLife(String title, List<TreeOfLifeItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<TreeOfLifeItem> getItems() {
        return items;
    }
}
