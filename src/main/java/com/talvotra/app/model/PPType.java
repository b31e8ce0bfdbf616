package com.talvotra.app.model;

import androidx.annotation.Keep;

/**
 * Kept by name under shrinking. NONE is a constant of its own, not null.
 */
@Keep
public enum PPType {
    NORMAL, DIARRHEA, CONSTIPATION, NONE
}
