/*
 * Runs UpdateService lookups on a background work-stealing pool. Errors are reported silently to
 * ACRA and also passed to the callback. Each finished lookup calls the callback once, on a pool
 * thread, with either (data, null) or (null, error); callers that touch views wrap it, as
 * MainActivity does with AsyncUICallback.
 */
package com.talvotra.app.ui.activity.main;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Update;
import com.talvotra.app.model.VersionPath;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.UpdateService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class MainController {
    /**
     * Each controller owns its own pool, and MainActivity builds a new controller on every resume.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();
    private final UpdateService updateService;

    public MainController(UpdateService updateService) {
        this.updateService = updateService;
    }

    public void checkForUpdate(final AsyncCallback<Update> callback) {
        executor.submit(() -> {
            final Response<Update> response = updateService.checkUpdate();
            // On error the callback gets a null value, which MainActivity.onResult treats like a
            // failure.
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }

    public void getVersionPaths(final AsyncCallback<List<VersionPath>> callback) {
        executor.submit(() -> {
            final Response<List<VersionPath>> response = updateService.getAvailableVersions();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }
}
