/*
 * Four warning levels, with SUBSCRIPTION as a fourth value beside the three colours.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum GrowthWarning {
    GREEN,
    YELLOW,
    RED,
    SUBSCRIPTION
}
