/*
 * Request body for posting a weight measurement with its time string and a note under the
 * annotated keys.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostWeightRequest {

    @SerializedName("eventNote")
    private String eventNote;

    @SerializedName("eventTime")
    private String eventTime;

    @SerializedName("weight")
    private float weight;

    /**
     * Parameters run time, weight, note, unlike the field declaration order; each is assigned by
     * name, so the mismatch does not mix values up.
     */
    public BabyEventPostWeightRequest(String eventTime, float weight, String eventNote) {
        this.eventNote = eventNote;
        this.eventTime = eventTime;
        this.weight = weight;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

}
