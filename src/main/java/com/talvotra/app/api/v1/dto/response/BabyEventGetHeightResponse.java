/*
 * Carries one height measurement read back from the server; Gson fills each field from the JSON
 * key in its @SerializedName and parses eventTime into a Date.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BabyEventGetHeightResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    @SerializedName("eventTime")
    private Date eventTime;
    /**
     * Primitive float, so a reply without a height key leaves it at 0 rather than null; the value
     * is stored as parsed, with no unit conversion.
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

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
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
