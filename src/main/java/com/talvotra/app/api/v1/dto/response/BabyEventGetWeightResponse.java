/*
 * Carries one weight measurement read back from the server; Gson fills each field from its
 * @SerializedName key and parses eventTime into a Date.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BabyEventGetWeightResponse {
    /**
     * id and babyId are Integer wrappers and stay null when the reply omits them.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    @SerializedName("eventTime")
    private Date eventTime;
    /**
     * Primitive float, so a reply without a weight key reads as 0 rather than null; the class does
     * no unit conversion.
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

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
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
