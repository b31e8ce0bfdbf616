/*
 * Ten growth entry kinds, each tied to a numeric code that can be looked up in reverse. The codes
 * do not follow declaration order: MILK is ordinal 0 but code 7, so ordinal() and getValue()
 * differ for most constants.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum GrowthType {
    MILK(7),
    MILKED(8),
    POWDER_MILK(9),
    DIAPER_BOTH(10),
    DIAPER_PP(4),
    DIAPER_PEE(5),
    SLEEP(6),
    HEIGHT(1),
    WEIGHT(2),
    HEAD(3);

    private final int value;

    GrowthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * fromValue(4) returns DIAPER_PP; any code outside 1 to 10 throws IllegalArgumentException.
     */
    public static GrowthType fromValue(int value) {
        for (GrowthType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown GrowthType value: " + value);
    }

    public boolean isMeasurementType() {
        return this == HEAD || this == HEIGHT || this == WEIGHT;
    }
}
