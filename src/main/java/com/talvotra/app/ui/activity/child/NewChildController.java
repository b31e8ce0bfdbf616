package com.talvotra.app.ui.activity.child;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Gender;
import com.talvotra.app.service.BabyService;
import com.talvotra.app.service.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

/**
 * Callbacks run on a pool worker thread, not the caller's thread, so UI code must switch threads
 * itself.
 */
public class NewChildController {

    /**
     * A work-stealing pool gives no ordering, so an update submitted after an add may run first.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();
    private final BabyService babyService;

    public NewChildController(BabyService babyService) {
        this.babyService = babyService;

    }

    /**
     * gender is upper-cased and parsed as a Gender constant. A value matching no constant throws
     * inside the task, so the callback is never called.
     */
    public void addChild(String name, String gender, DateTime birthDate, int pregnancyWeeks, String parentName, RelationType relationType,
                         AsyncCallback<Baby> callback) {
        executor.submit(() -> {
            Response<Baby> res;
            // name fills three argument positions of the Baby and birthDate fills two.
            // A new baby gets an empty id. On error, the error is reported silently to ACRA, then
            // handed to the callback with a null result.
            res = babyService.createBabyV2(new Baby("", name, name, name, birthDate, birthDate,
                    Gender.valueOf(gender.toUpperCase()), pregnancyWeeks, null, null), parentName, relationType);
            if (res.isError()) {
                ACRA.getErrorReporter().handleSilentException(res.getError());
                callback.onResult(null, res.getError());
                return;
            }
            callback.onResult(res.getResponse(), null);
        });
    }

    /**
     * Same Baby shape as addChild but carrying the existing id.
     */
    public void updateBaby(String id, String name, String gender, DateTime birthDate,
                           int pregnancyWeeks, RelationType relationType, String parentName, AsyncCallback<Baby> callback) {
        executor.submit(() -> {
            Response<Baby> res = babyService.updateBabyV2(new Baby(id, name, name, name, birthDate,
                            birthDate,
                            Gender.valueOf(gender.toUpperCase()), pregnancyWeeks, null, null), parentName,
                    relationType);
            if (res.isError()) {
                ACRA.getErrorReporter().handleSilentException(res.getError());
                callback.onResult(null, res.getError());
                return;
            }
            callback.onResult(res.getResponse(), null);
        });
    }

    public void getBabies(AsyncCallback<List<Baby>> callback) {
        executor.submit(() -> {
            Response<List<Baby>> res = babyService.getBabies();
            if (res.isError()) {
                ACRA.getErrorReporter().handleSilentException(res.getError());
                callback.onResult(null, res.getError());
                return;
            }
            // On success the callback gets the service's list and a null error.
            callback.onResult(res.getResponse(), null);
        });
    }
}
