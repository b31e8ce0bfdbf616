/*
 * Request body reporting one answer for a baby: an id, the baby id, the answer, a description and
 * the time of answering.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class PostBabyTestResultRequest {
    /**
     * Boxed Integer ids: the empty constructor leaves them null, while the five-argument
     * constructor always fills them from ints.
     */
    @SerializedName("babyId")
    private Integer babyId;

    @SerializedName("id")
    private Integer id;

    @SerializedName("answer")
    private String answer;

    @SerializedName("description")
    private String description;

    /**
     * A String, so the date-time format is set by the caller.
     */
    @SerializedName("answerDateTime")
    private String answerDateTime;

    public PostBabyTestResultRequest() {
    }

    /**
     * Order matters here: id comes first and babyId second, the reverse of the field declarations,
     * and both are ints, so a swapped call compiles; new PostBabyTestResultRequest(7, 3, ...)
     * sends id 7 and babyId 3.
     */
    public PostBabyTestResultRequest(int id, int babyId, String answer, String description, String answerDateTime) {
        this.babyId = babyId;
        this.id = id;
        this.answer = answer;
        this.description = description;
        this.answerDateTime = answerDateTime;
    }

    public Integer getBabyId() {
        return babyId;
    }

    public void setBabyId(Integer babyId) {
        this.babyId = babyId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAnswerDateTime() {
        return answerDateTime;
    }

    public void setAnswerDateTime(String answerDateTime) {
        this.answerDateTime = answerDateTime;
    }

}
