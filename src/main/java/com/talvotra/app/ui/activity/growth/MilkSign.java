/*
 * The sign details of a milk-type entry, which PutSign passes to GrowthController's addMilkSign
 * call.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.Vomit;
import com.talvotra.app.model.VomitSign;

import java.util.List;

public interface MilkSign extends Sign {
    List<VomitSign> signs();

    Vomit vomitType();

    boolean containsBlood();

    GrowthType type();
}
