/*
 * Common shape of a growth entry: when it happened, which type, and the log id.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthType;

public interface Event {

    DateTime dateTime();

    GrowthType type();

    String logId();
}
