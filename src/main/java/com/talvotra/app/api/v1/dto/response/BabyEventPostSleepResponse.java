/*
 * Holds the server's reply after a sleep event is posted: its ids, start and end of sleep, a note,
 * an eventTime and the sleep signs saved with it. All three times are Strings, so Gson copies the
 * text as sent rather than parsing Dates as the matching read response does.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.SleepEventSign;

import java.util.List;

public class BabyEventPostSleepResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    @SerializedName("startSleeping")
    private String startSleeping;

    /**
     * Nothing ties endSleeping to startSleeping; either may be null if the reply omits it.
     */
    @SerializedName("endSleeping")
    private String endSleeping;
    @SerializedName("eventNote")
    private String eventNote;
    @SerializedName("eventTime")
    private String eventTime;
    /**
     * Uses SleepEventSign from the dto package, not the SleepSign model type the read response
     * uses, so signs from the two replies are different types.
     */
    @SerializedName("sleepEventSigns")
    private List<SleepEventSign> sleepEventSigns;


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

    public String getStartSleeping() {
        return startSleeping;
    }

    public void setStartSleeping(String startSleeping) {
        this.startSleeping = startSleeping;
    }

    public String getEndSleeping() {
        return endSleeping;
    }

    public void setEndSleeping(String endSleeping) {
        this.endSleeping = endSleeping;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public List<SleepEventSign> getSleepEventSigns() {
        return sleepEventSigns;
    }

    public void setSleepEventSigns(List<SleepEventSign> sleepEventSigns) {
        this.sleepEventSigns = sleepEventSigns;
    }
}
