/*
 * Describes one breast-milk event inside a milk-history reply, read by Gson from the JSON keys in
 * each @SerializedName: a volume, a note, a Date event time, any warnings and one MilkSignDto.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.MilkSignDto;
import com.talvotra.app.api.v1.dto.WarningDto;

import java.util.Date;
import java.util.List;

public class BreastMilkEvent {
    /**
     * Primitive ints, unlike the Integer ids in other responses, so an absent id or babyId reads
     * as 0 rather than null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("babyId")
    private int babyId;
    @SerializedName("eventTime")
    private Date eventTime;
    /**
     * milkVolume is an int here but an Integer in the powder-milk post reply, so a missing volume
     * is 0 in this class and null there.
     */
    @SerializedName("milkVolume")
    private int milkVolume;
    @SerializedName("eventNote")
    private String eventNote;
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
