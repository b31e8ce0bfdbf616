/*
 * Carries a discount reply read by Gson: a percentage, a token string and a final price, each
 * taken from the JSON key in its @SerializedName.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class BazaarDiscountResponse {
    @SerializedName("discountPercentage")
    private int discountPercentage;

    @SerializedName("discountToken")
    private String discountToken;

    /**
     * finalPrice is a long while discountPercentage is an int; the class does no arithmetic
     * between them, so it keeps whatever the server sent, and absent keys read as 0.
     */
    @SerializedName("finalPrice")
    private long finalPrice;

    public String getDiscountToken() {
        return discountToken;
    }

    public void setDiscountToken(String discountToken) {
        this.discountToken = discountToken;
    }

    public long getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(long finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }
}
