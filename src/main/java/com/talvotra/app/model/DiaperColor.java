/*
 * Seven colour values; @Keep leaves their names intact under code shrinking.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum DiaperColor {
    WHITE,
    YELLOW,
    DARK_YELLOW,
    BROWN,
    BLACK,
    GREEN,
    RED,
}
