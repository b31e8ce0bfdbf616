/*
 * Callbacks through which entry views register and toggle the dialog's next action.
 */
package com.talvotra.app.ui.activity.growth;

public interface EventDialogListener {

    void enableNext();

    void disableNext();

    void register();
}
