/*
 * Request body for posting a diaper event with its time, diaper type, ppType, note and colour, all
 * as strings under the annotated keys.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostDiaperRequest {

    @SerializedName("eventTime")
    private String eventTime;
    @SerializedName("diaperType")
    private String diaperType;
    @SerializedName("ppType")
    private String ppType;
    @SerializedName("eventNote")
    private String eventNote;
    @SerializedName("diaperColor")
    private String diaperColor;

    /**
     * Arguments run time, diaperType, ppType, eventNote, diaperColor; all five are Strings, so
     * swapping two still compiles, and call sites must keep this order.
     */
    public BabyEventPostDiaperRequest(String eventTime, String diaperType, String ppType, String eventNote, String diaperColor) {
        this.eventTime = eventTime;
        this.diaperType = diaperType;
        this.ppType = ppType;
        this.eventNote = eventNote;
        this.diaperColor = diaperColor;
    }

    /**
     * Leaves every field null until the setters fill them; eventNote has no setter, so it stays
     * null on this path, and with Gson's default settings null fields are left out of the JSON.
     */
    public BabyEventPostDiaperRequest() {
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getDiaperType() {
        return diaperType;
    }

    public void setDiaperType(String diaperType) {
        this.diaperType = diaperType;
    }

    public String getPpType() {
        return ppType;
    }

    public void setPpType(String ppType) {
        this.ppType = ppType;
    }

    public String getDiaperColor() {
        return diaperColor;
    }

    public void setDiaperColor(String diaperColor) {
        this.diaperColor = diaperColor;
    }

}
