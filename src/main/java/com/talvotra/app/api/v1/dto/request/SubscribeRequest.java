/*
 * Request body for a subscription. discountCodeId is Integer, so a purchase without a discount
 * code can pass null, while planId is always sent as a number.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequest {
    @SerializedName("purchaseToken")
    private String purchaseToken;
    @SerializedName("planId")
    private int planId;
    @SerializedName("discountCodeId")
    private Integer discountCodeId;

    public SubscribeRequest(String purchaseToken, int planId, Integer discountCodeId) {
        this.purchaseToken = purchaseToken;
        this.planId = planId;
        this.discountCodeId = discountCodeId;
    }
}
