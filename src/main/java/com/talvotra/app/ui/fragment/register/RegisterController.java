/*
 * Runs a registration request off the calling thread and reports the outcome through a callback.
 * Each call submits one task to a work-stealing pool. On error the failure goes silently to ACRA
 * and the callback receives a null result with the error; otherwise it receives the response with
 * a null error. The callback runs on a pool thread, so any view work must be posted to the main
 * thread by the caller.
 */
package com.talvotra.app.ui.fragment.register;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Register;
import com.talvotra.app.service.RegisterService;
import com.talvotra.app.service.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class RegisterController {
    private final RegisterService registerService;
    /**
     * Work-stealing pool; submitted tasks carry no ordering guarantee between calls.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();

    public RegisterController(RegisterService registerService) {
        this.registerService = registerService;
    }


    public void register(String phoneNumber, boolean checkCondition, AsyncCallback<Register> callback) {
        executor.submit(() -> {
            Response<Register> response = registerService.register(phoneNumber, checkCondition);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else {
                callback.onResult(response.getResponse(), null);
            }
        });

    }
}
