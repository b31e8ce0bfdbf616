/*
 * Gson fills a plan's id, name, price, sku and suggested flag by key. price is a whole int, so
 * nothing fractional is kept. A missing "suggested" key reads as false.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class SubscriptionPlan {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private int price;
    @SerializedName("sku")
    private String sku;
    @SerializedName("suggested")
    private boolean suggested;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public boolean isSuggested() {
        return suggested;
    }
}
