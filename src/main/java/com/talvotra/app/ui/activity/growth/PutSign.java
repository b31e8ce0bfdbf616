/*
 * Sends a finished Sign to GrowthController through the add call that matches its type, and passes
 * the outcome on to an AddEventStatus.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.model.Growth;

public class PutSign implements AsyncCallback<Growth> {
    private final GrowthController controller;
    private final AddEventStatus status;

    public PutSign(GrowthController controller, AddEventStatus status) {
        this.controller = controller;
        this.status = status;
    }

    /**
     * Picks the controller call from the sign's runtime type (MilkSign, DiaperSign or SleepSign).
     * It calls onLoading only after the request has been started.
     */
    public void putSign(Sign sign) {
        if (sign instanceof MilkSign) {
            controller.addMilkSign(sign.id(), ((MilkSign) sign).type(), ((MilkSign) sign).vomitType(), ((MilkSign) sign).signs(), ((MilkSign) sign).containsBlood(), new AsyncUICallback<>(this));
        }
        if (sign instanceof DiaperSign) {
            controller.addDiaperSigns(sign.id(), ((DiaperSign) sign).type(), ((DiaperSign) sign).signs(), new AsyncUICallback<>(this));
        }
        if (sign instanceof SleepSign) {
            controller.addSleepSign(sign.id(), ((SleepSign) sign).signs(), new AsyncUICallback<>(this));
        }
        status.onLoading();
    }

    @Override
    public void onResult(Growth result, Error error) {
        if (result != null) {
            status.onDone(result);
        } else if (error != null) {
            status.onError(error);
        }
    }
}
