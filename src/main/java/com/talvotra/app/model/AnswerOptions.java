/*
 * Holds the three possible answers to a test question; @Keep preserves their names under code
 * shrinking.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum AnswerOptions {
    YES,
    SOMETIMES,
    NOT_YET
}
