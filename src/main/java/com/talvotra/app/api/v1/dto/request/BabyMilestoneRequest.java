/*
 * Links a baby to a milestone by sending both ids as strings under baby_id and milestone_id.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class BabyMilestoneRequest {
    /**
     * Only the implicit no-argument constructor exists, so both ids start null until set.
     */
    @SerializedName("baby_id")
    private String babyId;
    @SerializedName("milestone_id")
    private String milestoneId;

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public void setMilestoneId(String milestoneId) {
        this.milestoneId = milestoneId;
    }
}
