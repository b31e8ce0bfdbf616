/*
 * Request body asking for articles, sending a baby id and the baby's age in days under snake_case
 * keys.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class ArticlesRequest {

    @SerializedName("baby_id")
    private int babyId;

    @SerializedName("age_in_days")
    private int ageInDays;

    /**
     * There is no no-argument constructor, so callers must supply both values when they build the
     * request.
     */
    public ArticlesRequest(int babyId, int ageInDays) {
        this.babyId = babyId;
        this.ageInDays = ageInDays;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public int getAgeInDays() {
        return ageInDays;
    }

    public void setAgeInDays(int ageInDays) {
        this.ageInDays = ageInDays;
    }
}
