/*
 * Runs baby and subscription service calls off the caller's thread on a work-stealing pool and
 * passes each outcome to an AsyncCallback. Every method follows the same pattern: submit a task
 * and call the service. On an error it reports silently through ACRA and passes (null, error);
 * otherwise it passes (response, null). Callbacks run on a pool thread, which is why
 * ProfileActivity wraps its callbacks in AsyncUICallback.
 */
package com.talvotra.app.ui.activity.profile;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Subscription;
import com.talvotra.app.service.BabyService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.SubscriptionService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class ProfileController {
    /**
     * The pool's parallelism equals the number of available processors. Tasks may run at the same
     * time and finish in any order, so the getBabies and getSubscription results can arrive in
     * either order.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();


    private final SubscriptionService subscriptionService;

    public ProfileController(BabyService babyService, SubscriptionService subscriptionService) {
        this.babyService = babyService;
        this.subscriptionService = subscriptionService;
    }

    public void getBabies(AsyncCallback<List<Baby>> callback) {
        executor.submit(() -> {
            Response<List<Baby>> response = this.babyService.getBabies();
            // The early return makes sure the callback is invoked exactly once per call.
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    public void getSubscription(AsyncCallback<Subscription> callback) {
        executor.submit(() -> {
            Response<Subscription> response = this.subscriptionService.getSubscription();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }


    /**
     * Declared here but assigned in the constructor together with subscriptionService.
     */
    private final BabyService babyService;


    /**
     * The service's Boolean is passed through unchanged; the callback gets null only in the error
     * branch.
     */
    public void deleteProfile(String id, AsyncCallback<Boolean> callback) {
        executor.submit(() -> {
            Response<Boolean> response = this.babyService.deleteBaby(id);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    public void getBabyOwnerName(AsyncCallback<String> callback) {
        executor.submit(() -> {
            Response<String> response = this.babyService.getBabyOwnerName();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    public void setBabyOwnerName(String username, AsyncCallback<Boolean> callback) {
        executor.submit(() -> {
            Response<Boolean> response = this.babyService.setBabyOwnerUserName(username);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }


}
