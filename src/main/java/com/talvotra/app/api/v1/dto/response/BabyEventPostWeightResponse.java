/*
 * Holds the server's reply after a weight measurement is posted, with Gson filling each field from
 * its @SerializedName key.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostWeightResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    /**
     * A String rather than a Date, so Gson leaves the time text as the server wrote it.
     */
    @SerializedName("eventTime")
    private String eventTime;
    /**
     * Primitive float: a reply without a weight key reads as 0, not null.
     */
    @SerializedName("weight")
    private float weight;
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
