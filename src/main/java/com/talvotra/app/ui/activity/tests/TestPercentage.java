package com.talvotra.app.ui.activity.tests;

import com.talvotra.app.model.Test;
import com.talvotra.app.model.TestQuestion;

public class TestPercentage {
    private final Test test;

    public TestPercentage(Test test) {
        this.test = test;
    }

    /**
     * Answered questions as a percentage of questions, both only of categories 1 to 5, truncated by
     * integer division. For example, 7 answered of 12 gives 700 / 12 = 58. Returns 0 when nothing
     * is answered or no question is in range, which avoids division by zero.
     */
    public int progressPercentage(){
        int nSavedQuestion = 0;
        int nCategoryQuestion = 0;
        for (TestQuestion testQuestion : test.getQuestions()) {
            if (testQuestion.getAnswer() != null && testQuestion.getQuestionCategory() >= 1 && testQuestion.getQuestionCategory() <= 5) {
                nSavedQuestion++;
            }

            if (testQuestion.getQuestionCategory() >= 1 && testQuestion.getQuestionCategory() <= 5) {
                nCategoryQuestion++;
            }
        }
        return nSavedQuestion == 0 || nCategoryQuestion == 0 ? 0 : (100 * nSavedQuestion / nCategoryQuestion);
    }
}
