/*
 * Six coarser growth categories whose codes 0 to 5 follow declaration order. The same numbers
 * decode differently in GrowthType: 4 gives DIAPER here but DIAPER_PP there, and 0 is valid only
 * here.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum GrowthTypes {
    MILK(0),
    HEIGHT(1),
    WEIGHT(2),
    HEAD(3),
    DIAPER(4),
    SLEEP(5);

    private final int value;

    GrowthTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GrowthTypes fromValue(int value) {
        for (GrowthTypes type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown GrowthTypes value: " + value);
    }

    public boolean isMeasurementType() {
        return this == HEAD || this == HEIGHT || this == WEIGHT;
    }
}
