/*
 * A Sign holding a list of model DiaperSign values and a GrowthType.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.model.GrowthType;

import java.util.List;

public interface DiaperSign extends Sign {
    List<com.talvotra.app.model.DiaperSign> signs();

    GrowthType type();
}
