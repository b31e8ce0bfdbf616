/*
 * Gson parses startDate and expireDate into java.util.Date through its configured date handling,
 * and each is null when absent.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SubscriptionResponse {
    @SerializedName("startDate")
    private Date startDate;
    @SerializedName("expireDate")
    private Date expireDate;

    public Date getStartDate() {
        return startDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }
}
