/*
 * Gson reads a milestoneId string by key, which is null when the key is absent.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class BabyGetMarkedMilestoneResponse {
    @SerializedName("milestoneId")
    private String milestoneId;

    public String getMilestoneId() {
        return milestoneId;
    }
}
