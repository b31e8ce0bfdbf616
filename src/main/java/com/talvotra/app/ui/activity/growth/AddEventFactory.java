/*
 * Picks the entry page for a growth kind. Weight, height and head receive the preset values, date,
 * id and birth flag, with weight taking no millimeter value. Milk, diaper and sleep receive only
 * the context and listener, so the other arguments are ignored for them. Any other kind throws a
 * RuntimeException.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthTypes;

public class AddEventFactory {
  private final Context context;

  public AddEventFactory(Context context) {
    this.context = context;
  }

  public AddEvent generate(
      final GrowthTypes type,
      final EventDialogListener dialogListener,
      final @Nullable Integer meterSelect,
      final @Nullable Integer centimeterSelect,
      final @Nullable Integer millimeterSelect,
      final @Nullable DateTime growthDateTime,
      final @Nullable String id,
      final @Nullable Boolean isBirthEvent
  ) {
    switch (type) {
      case WEIGHT:
        return new AddWeightView(context, dialogListener, meterSelect, centimeterSelect, growthDateTime, id,
            isBirthEvent);
      case HEIGHT:
        return new AddHeightView(context, dialogListener, meterSelect, centimeterSelect, millimeterSelect,
            growthDateTime, id,
            isBirthEvent);
      case HEAD:
        return new AddHeadView(context, dialogListener, meterSelect, centimeterSelect, millimeterSelect,
            growthDateTime, id,
            isBirthEvent);
      case MILK:
        return new AddMilkView(context, dialogListener);
      case DIAPER:
        return new AddDiaperView(context, dialogListener);
      case SLEEP:
        return new AddSleepView(context, dialogListener);
      default:
        // Reached for enum values not handled above, so adding a kind without a case here fails at
        // run time.
        throw new RuntimeException("Unknown Growth type");
    }
  }
}
