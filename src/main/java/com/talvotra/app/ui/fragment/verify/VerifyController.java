/*
 * Runs the phone-verification network calls off the caller's thread. Each method submits a task to
 * a work-stealing pool that calls the register service. On error, the task reports the error
 * silently to ACRA and passes it to the callback; otherwise it passes the response. The callback
 * is invoked on a pool thread, not on the thread that called the method.
 */
package com.talvotra.app.ui.fragment.verify;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.service.RegisterService;
import com.talvotra.app.service.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class VerifyController {

    private final ExecutorService executor;
    private final RegisterService registerService;

    public VerifyController(RegisterService registerService) {
        this.registerService = registerService;
        // Each controller creates and owns its own pool.
        this.executor = Executors.newWorkStealingPool();
    }

    public void verify(String phoneNumber, String code, AsyncCallback<Object> callback) {
        executor.submit(() -> {
            Response response = registerService.verify(phoneNumber, code);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                // Each task calls onResult exactly once, with (null, error) or (result, null); the
                // return keeps the success call below from also running.
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    public void resend(String phoneNumber, AsyncCallback<Object> callback) {
        executor.submit(() -> {
            // A resend is a fresh register call for the same number, with the flag set to true.
            Response response = registerService.register(phoneNumber, true);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }
}
