/*
 * Runs test loading and answer submission off the calling thread on a shared work-stealing pool.
 * Each call asks the TestService and passes its result or error to the callback on the worker
 * thread. Errors are also reported silently to ACRA first.
 */
package com.talvotra.app.ui.activity.test;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.AnswerOptions;
import com.talvotra.app.model.Test;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.TestService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class TestController {

    /**
     * Both methods share this pool, so several requests may run at once and finish in any order.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();
    private final TestService testService;

    public TestController(final TestService testService) {
        this.testService = testService;
    }

    public void getTestById(final String id, final AsyncCallback<Test> callback) {
        // An exception thrown by the service stays in the Future that submit returns, which is not
        // kept, so the callback does not run in that case.
        executor.submit(() -> {
            final Response<Test> response = testService.getTestById(id);

            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                // On error the callback gets a null result together with the error, which
                // TestActivity checks before it reads the result.
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }

    public void answerQuestion(final String testId, final String questionId, final AnswerOptions option, final String description, final AsyncCallback<Boolean> callback) {
        executor.submit(() -> {
            final Response<Boolean> response = testService.answerTest(testId, questionId, description, option);

            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }
}
