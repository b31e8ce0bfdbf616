/*
 * Immutable pair of a message and a GrowthWarning, both set in the constructor and never checked
 * for null.
 */
package com.talvotra.app.model;

public class Warning {
    private final String message;
    private final GrowthWarning growthWarning;

    public Warning(String message, GrowthWarning growthWarning) {
        this.message = message;
        this.growthWarning = growthWarning;
    }

    public GrowthWarning getGrowthWarning() {
        return growthWarning;
    }

    public String getMessage() {
        return message;
    }
}
