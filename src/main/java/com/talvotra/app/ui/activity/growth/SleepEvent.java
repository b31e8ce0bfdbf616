/*
 * An Event that also exposes a Time value through time().
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.date.Time;

public interface SleepEvent extends Event {
    Time time();
}
