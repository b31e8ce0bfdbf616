/*
 * Immutable test record: an age range, a title, an id, a category id and a list of questions.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Test {

    private final AgeRange ageRange;
    private final String title;
    private final String id;
    private final String categoryId;
    /**
     * Stored as passed, so the questions inside stay mutable: calling setAnswer on an element
     * changes what this test returns.
     */
    private final List<TestQuestion> questions;

    public Test(AgeRange ageRange, String title, String id, String categoryId, List<TestQuestion> questions) {
        this.ageRange = ageRange;
        this.title = title;
        this.id = id;
        this.categoryId = categoryId;
        this.questions = questions;
    }

    public AgeRange getAgeRange() {
        return ageRange;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }


    public String getCategoryId() {
        return categoryId;
    }

    public List<TestQuestion> getQuestions() {
        return questions;
    }
}
