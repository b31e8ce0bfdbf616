/*
 * Request body for posting a breast-milk event: a time string, a volume and a note, each under its
 * camelCase JSON key.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostBreastMilkRequest {

    /**
     * The time is kept as a String, so its format is whatever the caller builds; nothing here
     * parses or checks it.
     */
    @SerializedName("eventTime")
    private String eventTime;

    /**
     * As a primitive, the volume is always written and never null, unlike the Integer volume in
     * BabyEventPostPowderMilkRequestBody.
     */
    @SerializedName("milkVolume")
    private int milkVolume;

    @SerializedName("eventNote")
    private String eventNote;

    public BabyEventPostBreastMilkRequest(String eventTime, int milkVolume, String eventNote) {
        this.eventTime = eventTime;
        this.milkVolume = milkVolume;
        this.eventNote = eventNote;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public int getMilkVolume() {
        return milkVolume;
    }

    public void setMilkVolume(int milkVolume) {
        this.milkVolume = milkVolume;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

}
