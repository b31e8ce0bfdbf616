/*
 * Sends one growth event to the matching GrowthController add method and reports progress through
 * AddEventStatus. put picks the controller call by the event's runtime type, passes this object
 * wrapped in an AsyncUICallback as the callback, then calls onLoading. When the controller
 * answers, onResult turns the outcome into onDone or onError.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthType;

public class PutEvent implements AsyncCallback<Growth> {

	private final GrowthController controller;
	private final AddEventStatus status;

	public PutEvent(GrowthController controller, AddEventStatus status) {
		this.controller = controller;
		this.status = status;
	}

	/**
	 * The instanceof checks are independent rather than else-if, so each matching check sends its
	 * own request. An event that matches none still gets onLoading, with no request sent.
	 */
	public void put(Event event) {
		if (event instanceof MilkEvent) {
			controller.addMilk(
					event.type(),
					((MilkEvent) event).side(),
					event.dateTime(),
					((MilkEvent) event).value(),
					new AsyncUICallback<>(this));
		}

		if (event instanceof DiaperEvent) {
			controller.addDiaper(
					event.type(),
					event.dateTime(),
					((DiaperEvent) event).color(),
					((DiaperEvent) event).ppType(),
					new AsyncUICallback<>(this));
		}

		if (event instanceof SleepEvent) {
			controller.addSleep(
					event.type(),
					event.dateTime(),
					((SleepEvent) event).time(),
					new AsyncUICallback<>(this)
			);
		}

		if (event instanceof WeightEvent) {
			controller.addWeight(
					event.dateTime(),
					((WeightEvent) event).kilos(),
					((WeightEvent) event).grams(),
					new AsyncUICallback<>(this)
			);
		}

		if(event instanceof HeadEvent){
			controller.addHead(
					event.dateTime(),
					((HeadEvent) event).centimeter(),
					((HeadEvent) event).millimeter(),
					new AsyncUICallback<>(this)
			);
		}

		if(event instanceof HeightEvent){
			controller.addHeight(
					event.dateTime(),
					((HeightEvent) event).centimeter(),
					((HeightEvent) event).millimeter(),
					new AsyncUICallback<>(this)
			);
		}

		// Reached after the request is issued, whatever the event type.
		status.onLoading();
	}

	@Override
	public void onResult(Growth growth, Error error) {
		if (growth != null)
			status.onDone(growth);
		else if (error != null)
			status.onError(error);
	}

}
