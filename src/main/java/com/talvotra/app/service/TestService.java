package com.talvotra.app.service;

import com.talvotra.app.model.AnswerOptions;
import com.talvotra.app.model.Test;

import java.util.List;

public interface TestService {
    Response<List<Test>> getTests();

    Response<Test> getTestById(String id);

    /**
     * Records one answer, with its comment, to one question of a test, for the selected baby.
     */
    Response<Boolean> answerTest(String testId, String questionId, String description, AnswerOptions answer);
}
