/*
 * Base for the dialog's entry pages: a FrameLayout that keeps the nullable listener as flow, with
 * subclasses supplying the event, the next action and the current step.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class AddEvent extends FrameLayout {
  @Nullable
  protected EventDialogListener flow;

  public AddEvent(@NonNull Context context, @Nullable EventDialogListener dialogListener) {
    super(context);
    flow = dialogListener;
  }

  abstract Event event();

  abstract void next();

  abstract int step();
}
