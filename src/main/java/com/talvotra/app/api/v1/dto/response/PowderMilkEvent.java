/*
 * One milk event as the API returns it, filled by Gson. It holds its own id and a baby id, the
 * time of the event, a volume, a free-text note, a sign object and a list of warnings. Every field
 * has a plain getter and setter that do no checks.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.MilkSignDto;
import com.talvotra.app.api.v1.dto.WarningDto;

import java.util.Date;
import java.util.List;

public class PowderMilkEvent {

    @SerializedName("id")
    private int id;

    @SerializedName("babyId")
    private int babyId;

    /**
     * Parsed into java.util.Date, so the date format Gson is set up with must match the server's
     * text, or deserialization fails.
     */
    @SerializedName("eventTime")
    private Date eventTime;

    /**
     * A whole number, which defaults to 0 when the key is absent.
     */
    @SerializedName("milkVolume")
    private int milkVolume;

    @SerializedName("eventNote")
    private String eventNote;

    @SerializedName("milkEventSign")
    private MilkSignDto milkEventSign;

    /**
     * Stays null, not empty, when the server sends no warnings key.
     */
    @SerializedName("warnings")
    private List<WarningDto> warnings;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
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

    public MilkSignDto getMilkEventSign() {
        return milkEventSign;
    }

    public void setMilkEventSign(MilkSignDto milkEventSign) {
        this.milkEventSign = milkEventSign;
    }

    public List<WarningDto> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<WarningDto> warnings) {
        this.warnings = warnings;
    }
}
