/*
 * Holds the server's reply after a powder-milk event is posted, mapped by Gson from the JSON keys
 * in each @SerializedName. The no-argument constructor lets Gson create the object before filling
 * its fields, while the five-argument one fills the scalar fields at once. milkVolume is an
 * Integer, so an omitted value stays null.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.MilkEventSign;

import java.util.List;

public class BabyEventPostPowderMilkResponse {

    /**
     * Neither constructor sets this list, so it stays null until Gson finds the key or
     * setMilkEventSign is called.
     */
    @SerializedName("milkEventSign")
    private List<MilkEventSign> milkEventSign;
    @SerializedName("id")
    private Integer id;
    @SerializedName("babyId")
    private Integer babyId;
    @SerializedName("eventTime")
    private String eventTime;
    @SerializedName("milkVolume")
    private Integer milkVolume;
    @SerializedName("eventNote")
    private String eventNote;

    /**
     * Stores the five values directly with no checks, so null arguments are kept as given.
     */
    public BabyEventPostPowderMilkResponse(Integer id, Integer babyId, String eventTime, Integer milkVolume, String eventNote) {
        this.id = id;
        this.babyId = babyId;
        this.eventTime = eventTime;
        this.milkVolume = milkVolume;
        this.eventNote = eventNote;
    }

    public BabyEventPostPowderMilkResponse() {
    }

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

    public List<MilkEventSign> getMilkEventSign() {
        return milkEventSign;
    }

    public void setMilkEventSign(List<MilkEventSign> milkEventSign) {
        this.milkEventSign = milkEventSign;
    }
}
