package com.talvotra.app.model;

import androidx.annotation.Keep;

/**
 * Kept by name under shrinking. The trailing comma after ASQ is legal and adds no constant.
 */
@Keep
public enum TaskType {
    HEIGHT,
    WEIGHT,
    HEAD_CIRCUMFERENCE,
    MILK,
    DIAPER,
    SLEEP,
    ASQ,
}
