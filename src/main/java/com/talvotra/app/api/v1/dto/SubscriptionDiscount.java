/*
 * Gson fills id, percent and maxDiscount as ints by key, and each reads as 0 when its key is
 * absent.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class SubscriptionDiscount {
    @SerializedName("id")
    private int id;
    @SerializedName("percent")
    private int percent;
    @SerializedName("maxDiscount")
    private int maxDiscount;

    public int getId() {
        return id;
    }

    public int getPercent() {
        return percent;
    }

    public int getMaxDiscount() {
        return maxDiscount;
    }
}
