/*
 * Carries the same logDate, type and value as BabyLogRequest but with no babyId, set once by the
 * constructor.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class UpdateGrowthLogRequest {
    @SerializedName("logDate")
    private String logDate;
    @SerializedName("type")
    private int type;
    @SerializedName("value")
    private float value;

    public UpdateGrowthLogRequest(String logDate, int type, float value) {
        this.logDate = logDate;
        this.type = type;
        this.value = value;
    }
}
