/*
 * Wraps a discount code for sending; the code is fixed at construction because no setter exists.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class DiscountRequest {
    @SerializedName("code")
    private String code;

    public DiscountRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
