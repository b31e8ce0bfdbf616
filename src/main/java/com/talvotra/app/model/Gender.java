package com.talvotra.app.model;

import androidx.annotation.Keep;

/**
 * Kept by name. The value is the sex code of the growth reference tables: 1 male, 2 female.
 */
@Keep
public enum Gender {
    MALE(1),
    FEMALE(2);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
