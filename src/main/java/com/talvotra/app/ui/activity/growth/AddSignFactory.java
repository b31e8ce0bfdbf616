/*
 * Picks the sign-entry view for a growth type: the three milk types get AddMilkSignView, the three
 * diaper types AddDiaperSignView, and SLEEP gets AddSleepSignView, each given the same context,
 * listener and log id.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;

import com.talvotra.app.model.GrowthType;

public class AddSignFactory {

    private final Context context;

    public AddSignFactory(Context context) {
        this.context = context;
    }

    public AddSign generate(GrowthType type, EventDialogListener eventDialogListener, String logId){
        if(type == GrowthType.MILK || type == GrowthType.MILKED || type == GrowthType.POWDER_MILK){
            return new AddMilkSignView(context, eventDialogListener, logId, type);
        }else if (type == GrowthType.DIAPER_BOTH || type == GrowthType.DIAPER_PP || type == GrowthType.DIAPER_PEE){
            return new AddDiaperSignView(context, eventDialogListener, logId, type);
        } else if(type == GrowthType.SLEEP){
            return new AddSleepSignView(context, eventDialogListener, logId, type);
        }
        // Any other type yields null, so callers must handle having no view.
        return null;
    }

}
