/*
 * Gson fills one log entry by key. type arrives as a String, although BabyLogRequest sends type as
 * an int, and value is a float that reads as 0 when absent.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class BabyLogResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("logDate")
    private String logDate;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private float value;

    public String getId() {
        return id;
    }

    public String getLogDate() {
        return logDate;
    }

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
