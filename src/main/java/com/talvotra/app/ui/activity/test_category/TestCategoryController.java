/*
 * Fetches a test by id on a work-stealing pool and reports the outcome through an AsyncCallback:
 * either the test with a null error, or null with the error after reporting that error silently to
 * ACRA.
 */
package com.talvotra.app.ui.activity.test_category;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Test;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.TestService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class TestCategoryController {

    private final TestService testService;
    private final ExecutorService executor;

    public TestCategoryController(TestService testService) {
        this.executor = Executors.newWorkStealingPool();
        this.testService = testService;
    }

    /**
     * Returns at once; the callback runs on a pool thread, not on the caller's thread.
     */
    public void getTestById(String id, AsyncCallback<Test> callback){
        executor.submit(() ->{
            Response<Test> testResponse = testService.getTestById(id);
            if(testResponse.isError()){
                ACRA.getErrorReporter().handleSilentException(testResponse.getError());
                callback.onResult(null, testResponse.getError());
                return;
            }

            callback.onResult(testResponse.getResponse(), null);
        });
    }

}
