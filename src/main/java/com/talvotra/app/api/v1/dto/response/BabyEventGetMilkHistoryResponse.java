/*
 * Groups a baby's milk history into three lists, one per kind of feeding event, so a single
 * Gson-parsed reply yields breast-feeding, breast-milk and powder-milk events side by side.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BabyEventGetMilkHistoryResponse {
    /**
     * Each list is filled from its own JSON key; a key missing from the reply leaves that list
     * null, not empty, so callers should check before iterating.
     */
    @SerializedName("breastFeedingEvent")
    private List<BreastFeedingEvent> breastFeedingEvent;
    @SerializedName("breastMilkEvent")
    private List<BreastMilkEvent> breastMilkEvent;
    @SerializedName("powderMilkEvent")
    private List<PowderMilkEvent> powderMilkEvent;

    public List<BreastFeedingEvent> getBreastFeedingEvent() {
        return breastFeedingEvent;
    }

    public void setBreastFeedingEvent(List<BreastFeedingEvent> breastFeedingEvent) {
        this.breastFeedingEvent = breastFeedingEvent;
    }

    public List<BreastMilkEvent> getBreastMilkEvent() {
        return breastMilkEvent;
    }

    public void setBreastMilkEvent(List<BreastMilkEvent> breastMilkEvent) {
        this.breastMilkEvent = breastMilkEvent;
    }

    public List<PowderMilkEvent> getPowderMilkEvent() {
        return powderMilkEvent;
    }

    public void setPowderMilkEvent(List<PowderMilkEvent> powderMilkEvent) {
        this.powderMilkEvent = powderMilkEvent;
    }
}
