/*
 * Gson reads a game's JSON into these fields by the key in each @SerializedName, including three
 * lists of nested objects described by the static classes below. Absent ints read as 0, an absent
 * isBookmarked as false, and absent strings and lists as null, so callers iterating the lists must
 * check for null. The getters return the stored references, so a caller that changes a returned
 * list changes this object's list.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Game {
    @SerializedName("id")
    private int id;
    @SerializedName("imageId")
    private String imageId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * startDay and endDay are plain ints with no check between them, so the JSON alone decides
     * whether startDay is before endDay.
     */
    @SerializedName("startDay")
    private int startDay;
    @SerializedName("endDay")
    private int endDay;
    @SerializedName("gameCategoryId")
    private int gameCategoryId;
    /**
     * The JSON key is "isBookmarked", so the getter below is named isIsBookmarked.
     */
    @SerializedName("isBookmarked")
    private boolean isBookmarked;
    @SerializedName("featureValues")
    private List<FeatureValue> featureValues;
    @SerializedName("tagOutputs")
    private List<TagOutput> tagOutputs;
    @SerializedName("answers")
    private List<Answer> answers;

    public int getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getGameCategoryId() {
        return gameCategoryId;
    }

    public boolean isIsBookmarked() {
        return isBookmarked;
    }

    public List<FeatureValue> getFeatureValues() {
        return featureValues;
    }

    public List<TagOutput> getTagOutputs() {
        return tagOutputs;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * One entry of "featureValues", holding a feature string and its featureValue string.
     */
    public static class FeatureValue {
        @SerializedName("feature")
        private String feature;
        @SerializedName("featureValue")
        private String featureValue;

        public String getFeature() {
            return feature;
        }

        public String getFeatureValue() {
            return featureValue;
        }
    }

    public static class TagOutput {
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * Shares its simple name with GetTestResponse.Answer, yet the two classes differ: this one has
     * only the answer string, so an import must name the right one.
     */
    public static class Answer {
        @SerializedName("answer")
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
