/*
 * Holds one diaper event as the client reads it back from the server. Gson fills each field from
 * the JSON key named in its @SerializedName, and the app reads the values through the getters.
 * eventTime is a Date, so Gson must parse the server's time text into it, while diaperType stays a
 * plain string. The object also carries any warnings attached to the event and the list of diaper
 * signs recorded with it.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.WarningDto;
import com.talvotra.app.model.DiaperSign;

import java.util.Date;
import java.util.List;

public class BabyEventGetDiaperResponse {
    /**
     * id and babyId are Integer wrappers, so a reply without these keys leaves them null rather
     * than zero.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    @SerializedName("eventTime")
    private Date eventTime;
    @SerializedName("diaperType")
    private String diaperType;
    @SerializedName("eventNote")
    private String eventNote;
    @SerializedName("warnings")
    private List<WarningDto> warnings;
    @SerializedName("signs")
    private List<DiaperSign> signs;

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

    public String getDiaperType() {
        return diaperType;
    }

    public void setDiaperType(String diaperType) {
        this.diaperType = diaperType;
    }

    public String getEventNote() {
        return eventNote;
    }

    public void setEventNote(String eventNote) {
        this.eventNote = eventNote;
    }

    public List<WarningDto> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<WarningDto> warnings) {
        this.warnings = warnings;
    }

    public List<DiaperSign> getSigns() {
        return signs;
    }

    public void setSigns(List<DiaperSign> signs) {
        this.signs = signs;
    }
}
