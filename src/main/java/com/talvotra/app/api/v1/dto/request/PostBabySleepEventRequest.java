/*
 * Request body for a sleep event: start and end of sleeping, an event time and a note, each a
 * String under its annotated key.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class PostBabySleepEventRequest {

    @SerializedName("startSleeping")
    private String startSleeping;

    @SerializedName("endSleeping")
    private String endSleeping;

    /**
     * Held apart from the start and end values; this class does not derive one from the other.
     */
    @SerializedName("eventTime")
    private String eventTime;

    @SerializedName("eventNote")
    private String eventNote;

    /**
     * All four arguments are Strings in the order start, end, event time, note; swapping start and
     * end still compiles, and nothing here checks that start precedes end.
     */
    public PostBabySleepEventRequest(String startSleeping, String endSleeping, String eventTime, String eventNote) {
        this.startSleeping = startSleeping;
        this.endSleeping = endSleeping;
        this.eventTime = eventTime;
        this.eventNote = eventNote;
    }

    /**
     * Leaves every field null for building through the setters.
     */
    public PostBabySleepEventRequest() {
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

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

}
