/*
 * Sends growth measurements to the GrowthController and reports the outcome to an AddEventStatus.
 * put() creates a new log for weight, head or height events and routes the reply back through this
 * object's onResult, which converts it to a Growth. update() edits an existing log by id and
 * handles its reply in a separate callback.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthLogType;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.service.impl.apiv1.converter.BabyLogToGrowthConverter;

public class BabyLogPutEvent implements AsyncCallback<BabyLogResponse> {

    private final AddEventStatus status;
    private final GrowthController controller;

    public BabyLogPutEvent(AddEventStatus status, GrowthController controller) {
        this.status = status;
        this.controller = controller;
    }

    public void put(Event event) {
        if (event instanceof WeightEvent) {
            controller.addWeight(((WeightEvent) event).babyId(), event.dateTime(), ((WeightEvent) event).kilos(), ((WeightEvent) event).grams()
                    , new AsyncUICallback<>(this));
        }
        if (event instanceof HeadEvent) {
            controller.addHead(((HeadEvent) event).babyId(), event.dateTime(), ((HeadEvent) event).centimeter(), ((HeadEvent) event).millimeter()
                    , new AsyncUICallback<>(this));
        }
        if (event instanceof HeightEvent) {
            controller.addHeight(((HeightEvent) event).babyId(), event.dateTime(), ((HeightEvent) event).centimeter(), ((HeightEvent) event).millimeter()
                    , new AsyncUICallback<>(this));
        }
        // Called once after the type checks, whichever branch ran.
        status.onLoading();
    }


    public void update(Event event) {
        // These defaults remain if the event is none of the three measurement types.
        float amount = 0;
        GrowthLogType logType = GrowthLogType.BMI;
        GrowthType growthType = GrowthType.HEAD;
        if (event instanceof WeightEvent) {
            WeightEvent weightEvent = (WeightEvent) event;
            // Weight is sent in kilograms: 3 kg and 450 g give (3000 + 450) / 1000 = 3.45.
            amount = (weightEvent.kilos() * 1000 + weightEvent.grams()) / 1000F;
            logType = GrowthLogType.WEIGHT;
            growthType = GrowthType.WEIGHT;
        } else if (event instanceof HeightEvent) {
            HeightEvent heightEvent = (HeightEvent) event;
            // Lengths are sent in centimeters: 52 cm and 3 mm give (520 + 3) / 10 = 52.3.
            amount = (heightEvent.centimeter() * 10 + heightEvent.millimeter()) / 10F;
            logType = GrowthLogType.HEIGHT;
            growthType = GrowthType.HEIGHT;
        } else if (event instanceof HeadEvent) {
            HeadEvent headEvent = (HeadEvent) event;
            amount = (headEvent.centimeter() * 10 + headEvent.millimeter()) / 10F;
            logType = GrowthLogType.HEAD_CIRCUMFERENCE;
            growthType = GrowthType.HEAD;
        }
        // Effectively final copy so the anonymous callback can capture it, since growthType itself
        // is reassigned above.
        GrowthType finalGrowthType = growthType;
        // String.valueOf turns a null logId into the text "null".
        controller.updateInfo(String.valueOf(event.logId()), event.dateTime(), amount, logType, new AsyncUICallback<>(new AsyncCallback<Boolean>() {
            @Override
            public void onResult(Boolean response, Error error) {
                if (Boolean.TRUE.equals(response)) {
                    // On success only the growth type is filled in; the other fields are left
                    // empty.
                    status.onDone(new Growth(null, null, finalGrowthType, null, null, null, null, 0));
                } else if (error != null) {
                    status.onError(error);
                } else {
                    status.onError(new Error("ویرایش اندازه ثبت نشد"));
                }
            }
        }));
    }

    @Override
    public void onResult(BabyLogResponse result, Error error) {
        // If both result and error are null, status is not notified.
        if (result != null) {
            Growth growth = new BabyLogToGrowthConverter().convert(result);
            status.onDone(growth);
        } else if (error != null) {
            status.onError(error);
        }
    }

}
