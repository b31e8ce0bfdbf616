package com.talvotra.app.service;

import com.talvotra.app.model.AnswerOptions;
import com.talvotra.app.model.Test;

import java.util.List;

public interface TestService {
    Response<List<Test>> getTests();

    Response<Test> getTestById(String id);

    /**
     * Records one answer to one question of a test, for the given baby.
     */
    Response<Boolean> answerTest(String testID, String babyId, String questionId, AnswerOptions answer);
}
