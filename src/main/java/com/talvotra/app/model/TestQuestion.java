/*
 * One question of a test, with its text, image URL, category code and current answer. Every field
 * except answer is final. setAnswer swaps in a new TestAnswer rather than changing the old one, so
 * a reference taken earlier from getAnswer keeps the previous values.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public class TestQuestion {

    private final String id;
    private final String testId;
    private final String question;
    private final String imageUrl;
    /**
     * This is null if the constructor received null, until setAnswer runs.
     */
    private TestAnswer answer;

    private final int questionCategory;

    public TestQuestion(String id, String testId, String question, String imageUrl, TestAnswer answer, int questionCategory) {
        this.id = id;
        this.testId = testId;
        this.question = question;
        this.imageUrl = imageUrl;
        this.answer = answer;
        this.questionCategory = questionCategory;

    }

    public String getId() {
        return id;
    }

    public String getTestId() {
        return testId;
    }

    public String getQuestion() {
        return question;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public TestAnswer getAnswer() {
        return answer;
    }

    public int getQuestionCategory() {
        return questionCategory;
    }

    public void setAnswer(String id, AnswerOptions answer, String description) {
        this.answer = new TestAnswer(id, answer, description);
    }
}
