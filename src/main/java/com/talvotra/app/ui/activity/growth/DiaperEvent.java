/*
 * An Event that also carries a diaper color and a PPType.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.model.DiaperColor;
import com.talvotra.app.model.PPType;

public interface DiaperEvent extends Event {
    DiaperColor color();

    PPType ppType();
}
