/*
 * Builds the head-size entry page: centimeter and millimeter pickers plus a date selector,
 * optionally prefilled from an existing entry. The full constructor wires the views, fills the
 * pickers, adapts the date row for a birth entry, keeps the id and registers the listener. event()
 * then reads the pickers and date into a HeadEvent.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvotra.app.R;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.ui.widget.DateSelector;

public class AddHeadView extends AddEvent {
  private DateSelector dateSelector;
  private NumberPicker pickerCentimeter;
  private NumberPicker pickerMillimeter;
  private TextView dateTitle;
  private ProfileManager manager;
  private String logId = null;

  public AddHeadView(Context context,
                     EventDialogListener dialogListener,
                     Integer meterSelect,
                     Integer centimeterSelect,
                     Integer millimeterSelect,
                     DateTime growthDateTime,
                     String id,
                     Boolean isBirthEvent) {
    super(context, dialogListener);
    final View view = findAndSetView(context);
    setPickers(meterSelect, centimeterSelect, millimeterSelect, growthDateTime);
    // isBirthEvent must be non-null here, since equals is called on it; for a birth entry the date
    // selector is hidden.
    if(isBirthEvent.equals(true)) dateSelector.setVisibility(GONE);
    dateTitle.setText(isBirthEvent.equals(true)? "در روز تولد" : "در چه روزی ؟");
    // The id is kept as logId and returned unchanged by the event; the short constructor passes
    // null.
    logId = id;
    //noinspection ConstantConditions
    dialogListener.register();
    addView(view);
  }

  public AddHeadView(@Nullable Context context, EventDialogListener dialogListener) {
    // Passes false so the date row stays visible, and null presets so the pickers take their
    // defaults.
    this(context, dialogListener, null, null, null, null, null, false);
  }

  private void setPickers(Integer meterSelect, Integer centimeterSelect, Integer millimeterSelect,
                          DateTime growthDateTime) {
    pickerCentimeter.setMinValue(20);
    pickerCentimeter.setMaxValue(100);
    pickerMillimeter.setMinValue(0);
    pickerMillimeter.setMaxValue(9);
    // The meter and centimeter presets are merged into centimeters, so meter 0 and centimeter 36
    // give 36, and centimeterSelect must be set whenever meterSelect is. Without a meter preset
    // the picker shows 35 and the millimeter picker 5. NumberPicker.setValue clamps values outside
    // 20 to 100.
    pickerCentimeter.setValue(meterSelect != null ? meterSelect * 100 + centimeterSelect : 35);
    pickerMillimeter.setValue(millimeterSelect != null ? millimeterSelect : 5);
    if(growthDateTime != null)
      dateSelector.setDateTime(growthDateTime, false);
  }

  private View findAndSetView(Context context) {
    final View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_head
        , this, false);
    dateSelector = view.findViewById(R.id.date_selector);
    pickerCentimeter = view.findViewById(R.id.picker_centimeter_select);
    pickerMillimeter = view.findViewById(R.id.picker_millimeter_select);
    dateTitle = view.findViewById(R.id.dateTitle);
    manager = new SharedPrefsProfileManager(context);
    return view;
  }

  @Override
  void next() {

  }

  @Override
  int step() {
    return 0;
  }

  @Override
  Event event() {
    // Head entries keep only the day; hour and minute are fixed at zero.
    final DateTime dateTime = new DateTime(
        dateSelector.getDateTime().plainYear(),
        dateSelector.getDateTime().plainMonth(),
        dateSelector.getDateTime().plainDay(),
        0, 0
    );
    return new HeadEvent() {
      @Override
      public int centimeter() {
        // Picker values are read each time the getter is called, not when the event is created,
        // unlike dateTime, which is fixed at creation.
        return pickerCentimeter.getValue();
      }

      @Override
      public int millimeter() {
        return pickerMillimeter.getValue();
      }

      @Override
      public int babyId() {
        //noinspection ConstantConditions
        return Integer.valueOf(manager.selectedBabyId());
      }

      @Override
      public DateTime dateTime() {
        return dateTime;
      }

      @Override
      public GrowthType type() {
        return GrowthType.WEIGHT;
      }

      @Override
      public String logId() {
        return logId;
      }
    };
  }
}
