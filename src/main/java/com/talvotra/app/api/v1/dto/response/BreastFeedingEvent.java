/*
 * Describes one breast-feeding session inside a milk-history reply, read by Gson from the JSON
 * keys in each @SerializedName. Besides the breastType string, the duration, a note and a Date
 * event time, it carries any warnings and a single milk sign object rather than a list. id and
 * babyId are primitive ints here, so missing keys read as 0 instead of null as in the
 * Integer-based responses.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.MilkSignDto;
import com.talvotra.app.api.v1.dto.WarningDto;

import java.util.Date;
import java.util.List;

public class BreastFeedingEvent {

    @SerializedName("id")
    private int id;
    @SerializedName("babyId")
    private int babyId;
    @SerializedName("breastType")
    private String breastType;
    /**
     * duration is a long whose unit the class does not fix; it is stored exactly as parsed, and an
     * absent key leaves 0.
     */
    @SerializedName("duration")
    private long duration;
    @SerializedName("eventNote")
    private String eventNote;
    @SerializedName("eventTime")
    private Date eventTime;
    @SerializedName("warnings")
    private List<WarningDto> warnings;
    @SerializedName("milkEventSign")
    private MilkSignDto milkEventSign;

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public String getBreastType() {
        return breastType;
    }

    public void setBreastType(String breastType) {
        this.breastType = breastType;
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
