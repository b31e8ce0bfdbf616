/*
 * Four report statuses, with NOT_GIVEN as the fourth beside GOOD, WARNING and DANGER.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum ReportStatus {
    GOOD, WARNING, DANGER, NOT_GIVEN
}
