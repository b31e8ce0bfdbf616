/*
 * Lists the kinds a reminder can take, from growth measurements to MILK, DIAPER, SLEEP and ASQ.
 */
package com.talvotra.app.api.v1.dto;

public enum ReminderType {
    HEIGHT,
    WEIGHT,
    HEAD_CIRCUMFERENCE,
    MILK,
    DIAPER,
    SLEEP,
    ASQ
}
