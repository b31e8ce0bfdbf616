/*
 * Carries one head-circumference measurement read back from the server, mapped field by field from
 * JSON through Gson's @SerializedName keys; eventTime is a Date, so Gson parses the time text on
 * reading.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BabyEventGetHeadCircumferenceResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    @SerializedName("eventTime")
    private Date eventTime;
    /**
     * A primitive float: if the reply lacks headCircumference it reads as 0, not null, so a
     * missing value and a real zero look alike to callers.
     */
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

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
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
