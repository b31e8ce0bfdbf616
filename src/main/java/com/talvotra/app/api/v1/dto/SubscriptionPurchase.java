/*
 * Carries a purchase id, an integer price and a track id under the JSON keys named in each
 * annotation.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class SubscriptionPurchase {

    @SerializedName("purchaseId")
    private String purchaseId;
    @SerializedName("price")
    private int price;
    @SerializedName("trackId")
    private long trackId;

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public long getTrackId() {
        return trackId;
    }

    /**
     * Accepts an int, which widens into the long field, so values beyond int range can only arrive
     * through deserialization.
     */
    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
