/*
 * Carries one sleep event read back from the server: its start and end of sleep, a separate
 * eventTime, a note, the sleep signs recorded with it and any warnings. Gson fills each field from
 * the JSON key in its @SerializedName. All three time fields are Dates, so Gson must parse their
 * text on reading.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.WarningDto;
import com.talvotra.app.model.SleepSign;

import java.util.Date;
import java.util.List;

public class BabyEventGetSleepResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    @SerializedName("startSleeping")
    private Date startSleeping;
    /**
     * endSleeping comes from its own key; the class does not check that it follows startSleeping
     * or that it is present, so it is null when the reply omits it.
     */
    @SerializedName("endSleeping")
    private Date endSleeping;
    @SerializedName("eventNote")
    private String eventNote;
    @SerializedName("eventTime")
    private Date eventTime;
    @SerializedName("sleepEventSigns")
    private List<SleepSign> sleepEventSigns;
    @SerializedName("warnings")
    private List<WarningDto> warnings;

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

    public Date getStartSleeping() {
        return startSleeping;
    }

    public void setStartSleeping(Date startSleeping) {
        this.startSleeping = startSleeping;
    }

    public Date getEndSleeping() {
        return endSleeping;
    }

    public void setEndSleeping(Date endSleeping) {
        this.endSleeping = endSleeping;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public List<SleepSign> getSleepEventSigns() {
        return sleepEventSigns;
    }

    public void setSleepEventSigns(List<SleepSign> sleepEventSigns) {
        this.sleepEventSigns = sleepEventSigns;
    }

    public List<WarningDto> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<WarningDto> warnings) {
        this.warnings = warnings;
    }
}
