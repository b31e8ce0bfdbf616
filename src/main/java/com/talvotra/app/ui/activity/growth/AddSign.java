/*
 * Base for sign-entry views in the growth dialog: it holds the dialog listener, log id and growth
 * type for subclasses, which report their step, advance, and build a Sign.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.widget.FrameLayout;

import com.talvotra.app.model.GrowthType;

public abstract class AddSign extends FrameLayout {

    protected EventDialogListener flow;
    protected GrowthType type;
    protected String id;

    public AddSign(Context context, EventDialogListener flow, String id, GrowthType type) {
        super(context);
        this.flow = flow;
        this.id = id;
        this.type = type;
    }

    abstract int step();

    abstract void next();

    abstract Sign sign();

}
