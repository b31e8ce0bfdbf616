/*
 * Four log types, each with an int code and a description, plus reverse lookups by code or by
 * description that throw IllegalArgumentException when nothing matches.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum GrowthLogType {
    HEIGHT(1, "قد"),
    WEIGHT(2, "وزن"),
    HEAD_CIRCUMFERENCE(3, "دور سر"),
    /**
     * The first three descriptions are Persian labels; BMI's description is English text.
     */
    BMI(4, "Body Mass Index");

    private final int value;
    private final String description;

    GrowthLogType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Does a linear scan of values(); codes 1 to 4 map in declaration order, so fromValue(3)
     * returns HEAD_CIRCUMFERENCE.
     */
    public static GrowthLogType fromValue(int value) {
        for (GrowthLogType type : GrowthLogType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid GrowthLogType value: " + value);
    }

    /**
     * Matches the description case-insensitively, so "body mass index" returns BMI. A null
     * argument matches nothing, because equalsIgnoreCase(null) is false, and so it throws.
     */
    public static GrowthLogType fromDescription(String description) {
        for (GrowthLogType type : GrowthLogType.values()) {
            if (type.description.equalsIgnoreCase(description)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid GrowthLogType description: " + description);
    }
}
