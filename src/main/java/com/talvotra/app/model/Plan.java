/*
 * Immutable plan record holding a name, an int price, an id, a sku and a suggested flag, all set
 * once.
 */
package com.talvotra.app.model;

public class Plan {

    private final String name;
    /**
     * A plain int; no unit or range is enforced here.
     */
    private final int price;
    private final String id;
    private final String sku;
    /**
     * Nothing here limits how many plans in a list carry this flag.
     */
    private final boolean isSuggested;

    public Plan(String name, int price, String id, String sku, boolean isSuggested) {
        this.name = name;
        this.price = price;
        this.id = id;
        this.sku = sku;
        this.isSuggested = isSuggested;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public boolean isSuggested() {
        return isSuggested;
    }
}
