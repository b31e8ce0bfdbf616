/*
 * Immutable answer record: an id, one AnswerOptions choice and a description.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public class TestAnswer {

    private final String id;

    private final AnswerOptions answer;
    /**
     * Free text stored as given; nothing requires it to match the chosen option.
     */
    private final String description;


    public TestAnswer(String id, AnswerOptions answer, String description) {
        this.id = id;
        this.answer = answer;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public AnswerOptions getAnswer() {
        return answer;
    }

    public String getDescription() {
        return description;
    }

}
