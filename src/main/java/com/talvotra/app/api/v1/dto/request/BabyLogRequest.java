/*
 * Request body for one log entry of a baby, set once by the constructor. type is sent as an int
 * and value as a float.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyLogRequest {
    @SerializedName("babyId")
    private int babyId;
    @SerializedName("logDate")
    private String logDate;
    @SerializedName("type")
    private int type;
    @SerializedName("value")
    private float value;

    public BabyLogRequest(int babyId, String logDate, int type, float value) {
        this.babyId = babyId;
        this.logDate = logDate;
        this.type = type;
        this.value = value;
    }
}
