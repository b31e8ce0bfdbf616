/*
 * Request body for posting a head circumference measurement with its time string and a note, under
 * the annotated camelCase keys.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostHeadCircumferenceRequest {

    @SerializedName("eventTime")
    private String eventTime;

    /**
     * A float, so fractional values such as 34.5 keep their fraction when sent.
     */
    @SerializedName("headCircumference")
    private float headCircumference;

    @SerializedName("eventNote")
    private String eventNote;

    /**
     * Arguments run time, circumference, note, matching the field order.
     */
    public BabyEventPostHeadCircumferenceRequest(String eventTime, float headCircumference, String eventNote) {
        this.eventTime = eventTime;
        this.headCircumference = headCircumference;
        this.eventNote = eventNote;
    }

    /**
     * The empty form leaves both strings null and the circumference at 0.0 until the setters run;
     * a 0.0 is still written, since a primitive is never null.
     */
    public BabyEventPostHeadCircumferenceRequest() {
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public float getHeadCircumference() {
        return headCircumference;
    }

    public void setHeadCircumference(float headCircumference) {
        this.headCircumference = headCircumference;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

}
