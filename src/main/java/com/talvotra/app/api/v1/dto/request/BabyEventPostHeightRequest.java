/*
 * Request body for posting a height measurement with its time string and a note under the
 * annotated keys.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostHeightRequest {

    @SerializedName("eventTime")
    private String eventTime;
    /**
     * A float, so fractional heights such as 52.5 are sent with their fraction.
     */
    @SerializedName("height")
    private float height;
    @SerializedName("eventNote")
    private String eventNote;

    public BabyEventPostHeightRequest(String eventTime, float height, String eventNote) {
        this.eventTime = eventTime;
        this.height = height;
        this.eventNote = eventNote;
    }

    /**
     * The empty form leaves time and note null and height at 0.0; the height is sent as 0.0 if
     * never set.
     */
    public BabyEventPostHeightRequest() {
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

}
