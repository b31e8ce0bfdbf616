/*
 * Sends a milk, diaper or sleep entry to the matching GrowthController add call, with itself as
 * the callback. It then relays the result to an AddEventStatus.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.model.Growth;

public class GrowthPutEvent implements AsyncCallback<Growth> {

    private final GrowthController controller;
    private final AddEventStatus status;

    public GrowthPutEvent(GrowthController controller, AddEventStatus status) {
        this.controller = controller;
        this.status = status;
    }


    /**
     * Dispatches on the concrete event type. onLoading is called after submission for every event,
     * even one that matches none of the three types.
     */
    public void put(Event event) {
        if (event instanceof MilkEvent) {
            controller.addMilk(
                    event.type(),
                    ((MilkEvent) event).side(),
                    event.dateTime(),
                    ((MilkEvent) event).value(),
                    new AsyncUICallback<>(this)
            );
        }

        if (event instanceof DiaperEvent) {
            controller.addDiaper(
                    event.type(),
                    event.dateTime(),
                    ((DiaperEvent) event).color(),
                    ((DiaperEvent) event).ppType(),
                    new AsyncUICallback<>(this)
            );
        }

        if (event instanceof SleepEvent) {
            controller.addSleep(
                    event.type(),
                    event.dateTime(),
                    ((SleepEvent) event).time(),
                    new AsyncUICallback<>(this)
            );
        }

        status.onLoading();
    }

    @Override
    public void onResult(Growth val, Error err) {
        // A value takes priority over an error; if both are null, no status method is called.
        if (val != null) {
            status.onDone(val);
        } else if (err != null) {
            status.onError(err);
        }
    }
}
