/*
 * Gson reads one category's score result by key, with each int reading as 0 when its key is
 * absent. babyScore, maxScore and the red and yellow zone cutoffs arrive as separate numbers, and
 * the class does no comparison between them, so placing a score in a zone is left to the caller.
 * startDay and endDay bound the range as in GetTestResponse.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class GetBabyTestScoreResponse {
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("babyScore")
    private int babyScore;
    @SerializedName("maxScore")
    private int maxScore;
    @SerializedName("redZoneCutoff")
    private int redZoneCutoff;
    @SerializedName("yellowZoneCutoff")
    private int yellowZoneCutoff;
    @SerializedName("startDay")
    private int startDay;
    @SerializedName("endDay")
    private int endDay;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getBabyScore() {
        return babyScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getRedZoneCutoff() {
        return redZoneCutoff;
    }

    public int getYellowZoneCutoff() {
        return yellowZoneCutoff;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndDay() {
        return endDay;
    }
}
