/*
 * Gson reads one test question by key: ids, a day range and a list of answer objects under
 * "testAnswer". The ints read as 0 when absent, and testAnswer reads as null, not an empty list,
 * so callers must check it before iterating. The nested Answer gives each choice an int id, its
 * text and a description.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTestResponse {
    @SerializedName("id")
    private int id;
    /**
     * startDay and endDay are read with no check between them, so nothing keeps startDay no
     * greater than endDay.
     */
    @SerializedName("startDay")
    private int startDay;
    @SerializedName("endDay")
    private int endDay;
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("testTypeId")
    private int testTypeId;
    @SerializedName("question")
    private String question;
    @SerializedName("imageId")
    private String imageId;
    @SerializedName("testAnswer")
    private List<Answer> testAnswer;

    public int getId() {
        return id;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getTestTypeId() {
        return testTypeId;
    }

    public String getQuestion() {
        return question;
    }

    public String getImageId() {
        return imageId;
    }

    public List<Answer> getTestAnswer() {
        return testAnswer;
    }

    /**
     * A distinct class from Game.Answer despite the same simple name. It adds id and description,
     * so code must import the nested class it means.
     */
    public static class Answer {
        @SerializedName("id")
        private int id;
        @SerializedName("answer")
        private String answer;
        @SerializedName("description")
        private String description;

        public int getId() {
            return id;
        }

        public String getAnswer() {
            return answer;
        }

        public String getDescription() {
            return description;
        }
    }
}
