/*
 * Holds the server's reply after a height measurement is posted, with Gson mapping each field from
 * its @SerializedName key.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostHeightResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    /**
     * Kept as a String, so the time text passes through unparsed; turning it into a Date is left
     * to the code that reads it.
     */
    @SerializedName("eventTime")
    private String eventTime;
    /**
     * Primitive float: an absent height key leaves 0.
     */
    @SerializedName("height")
    private float height;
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
