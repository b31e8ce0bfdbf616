/*
 * Request body for a breastfeeding event, set once by the constructor. duration is an int, and
 * breastType, eventTime and eventNote are strings sent exactly as the caller passes them.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyEventPostBreastFeedingRequest {
    @SerializedName("duration")
    private int duration;
    @SerializedName("breastType")
    private String breastType;
    @SerializedName("eventTime")
    private String eventTime;
    @SerializedName("eventNote")
    private String eventNote;

    public BabyEventPostBreastFeedingRequest(int duration, String breastType, String eventTime, String eventNote) {
        this.duration = duration;
        this.breastType = breastType;
        this.eventTime = eventTime;
        this.eventNote = eventNote;
    }
}
