/*
 * Wraps a single int countDown that is fixed at construction.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public class Register {
    private final int countDown;

    public Register(int countDown) {
        this.countDown = countDown;
    }

    public int getCountDown() {
        return countDown;
    }
}
