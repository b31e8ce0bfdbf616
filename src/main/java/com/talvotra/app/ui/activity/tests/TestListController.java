/*
 * Runs TestService.getTests on a work-stealing pool thread and reports the outcome through an
 * AsyncCallback. On error, the error is sent silently to ACRA and then passed with a null list. On
 * success, the list is passed with a null error, so the callback gets one of two argument shapes.
 */
package com.talvotra.app.ui.activity.tests;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Test;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.TestService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class TestListController {
    private final ExecutorService executor = Executors.newWorkStealingPool();
    private final TestService testService;

    public TestListController(TestService testService) {
        this.testService = testService;
    }

    public void getTests(AsyncCallback<List<Test>> callback) {
        // The callback is invoked on the pool thread, not the caller's thread.
        executor.submit(() -> {
            Response<List<Test>> response = testService.getTests();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else {
                callback.onResult(response.getResponse(), null);
            }
        });
    }
}
