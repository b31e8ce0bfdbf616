/*
 * Request body for posting a powder-milk event: a time string, a volume and a note, under the
 * annotated keys.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostPowderMilkRequestBody {

    @SerializedName("eventTime")
    private String eventTime;

    /**
     * An Integer, not an int: it may be null, and with Gson's default settings a null volume is
     * left out of the JSON instead of being sent as 0.
     */
    @SerializedName("milkVolume")
    private Integer milkVolume;

    @SerializedName("eventNote")
    private String eventNote;

    public BabyEventPostPowderMilkRequestBody(String eventTime, Integer milkVolume, String eventNote) {
        this.eventTime = eventTime;
        this.milkVolume = milkVolume;
        this.eventNote = eventNote;
    }

    /**
     * Leaves all three fields null, so a body built this way and sent unchanged carries no keys
     * under Gson's defaults.
     */
    public BabyEventPostPowderMilkRequestBody() {
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public Integer getMilkVolume() {
        return milkVolume;
    }

    public void setMilkVolume(Integer milkVolume) {
        this.milkVolume = milkVolume;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }
}
