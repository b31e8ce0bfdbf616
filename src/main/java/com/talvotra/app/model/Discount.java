/*
 * Immutable discount record holding a percentage, a cap and a code; it stores numbers only and
 * computes no discounted price.
 */
package com.talvotra.app.model;

public class Discount {

    private final String id;
    /**
     * There is no range check, so values outside 0 to 100 are stored as given.
     */
    private final int percentage;
    private final int maxDiscount;
    private final String code;

    public Discount(String id, int percentage, int maxDiscount, String code) {
        this.id = id;
        this.percentage = percentage;
        this.maxDiscount = maxDiscount;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getMaxDiscount() {
        return maxDiscount;
    }

    public String getCode() {
        return code;
    }
}
