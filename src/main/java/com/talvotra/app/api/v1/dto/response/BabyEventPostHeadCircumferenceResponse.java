/*
 * Holds the server's reply after a head-circumference measurement is posted: Gson fills each field
 * from its @SerializedName key, and the app reads the saved values back through the getters.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostHeadCircumferenceResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    /**
     * Unlike the matching read response, eventTime here is a String, so Gson copies the time text
     * as sent without parsing it into a Date.
     */
    @SerializedName("eventTime")
    private String eventTime;
    @SerializedName("headCircumference")
    private float headCircumference;
    @SerializedName("eventNote")
    private String eventNote;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBabyId() {
        return babyId;
    }

    public void setBabyId(Integer babyId) {
        this.babyId = babyId;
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
