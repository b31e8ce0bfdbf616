/*
 * Builds a form for entering a height reading as whole centimeters plus millimeters on a chosen
 * date, and turns the form into a HeightEvent on demand. The constructor inflates the layout,
 * fills the pickers from the given values or defaults, hides the date selector when opened from
 * the profile, and registers with the dialog flow. event() then reads the pickers, the date and
 * the stored log id to answer the event's methods.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvotra.app.R;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.ui.widget.DateSelector;

public class AddHeightView extends AddEvent{

    private ProfileManager manager;
    private DateSelector dateSelector;
    private NumberPicker pickerCentimeter;
    private NumberPicker pickerMillimeter;

    private String logId = null;
    private TextView dateTitle;


    /**
     * Opens a blank form: default picker values, no log id, and the date selector shown.
     */
    public AddHeightView(Context context, EventDialogListener flow) {
        this(context, flow, null, null, null, null, null, false);
    }

    public AddHeightView(Context context, EventDialogListener flow, Integer meter, Integer centimeter, Integer millimeter, DateTime time, String id, Boolean fromProfile) {
        super(context, flow);
        View view = findAndSetViews(context);

        // Must run after findAndSetViews, which assigns the pickers and the selector that this
        // call writes to.
        setPickers(meter, centimeter, millimeter, time);

        // Opened from the profile, the date is not asked for, and the title below switches to the
        // other of its two texts.
        if (fromProfile) dateSelector.setVisibility(GONE);

        dateTitle.setText(fromProfile ? "در روز تولد" : "در چه روزی ؟");

        // Kept so the built event carries it; null means no existing entry was given.
        logId = id;
        flow.register();

        addView(view);
    }

    private void setPickers(Integer meter, Integer centimeter, Integer millimeter, DateTime time) {

        // The centimeter picker spans 20 to 150; a given meter value is folded in, e.g. meter 1
        // and centimeter 5 gives 105, otherwise it starts at 49.
        pickerCentimeter.setMinValue(20);
        pickerCentimeter.setMaxValue(150);
        pickerCentimeter.setValue(meter != null ?
                (meter * 100 + centimeter) : 49);

        pickerMillimeter.setMinValue(0);
        pickerMillimeter.setMaxValue(9);
        pickerMillimeter.setValue(millimeter != null ? millimeter : 0);

        // With no time given, the selector keeps the date it starts with.
        if (time != null) dateSelector.setDateTime(time, false);
    }

    private View findAndSetViews(Context context) {
        // Inflated without attaching, so the constructor can add it with addView once the pickers
        // are set up.
        View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_height, this, false);

        dateSelector = view.findViewById(R.id.date_selector);
        pickerCentimeter = view.findViewById(R.id.picker_centimeter_select);
        pickerMillimeter = view.findViewById(R.id.picker_millimeter_select);
        dateTitle = view.findViewById(R.id.dateTitle);
        this.manager = new SharedPrefsProfileManager(context);

        return view;
    }

    @Override
    int step() {
        return 0;
    }

    @Override
    void next() {
    }

    @Override
    Event event() {

        // Only the day of the selector is kept; hour and minute are fixed at zero, and the date is
        // captured when event() runs.
        final DateTime dateTime = new DateTime(
                dateSelector.getDateTime().plainYear(),
                dateSelector.getDateTime().plainMonth(),
                dateSelector.getDateTime().plainDay(),
                0, 0);

        return new HeightEvent() {
            @Override
            public int centimeter() {
                // The picker values are read each time the event's methods are called, not when
                // event() runs, so later picker changes show through.
                return pickerCentimeter.getValue();
            }

            @Override
            public int millimeter() {
                return pickerMillimeter.getValue();
            }

            @Override
            public int babyId() {
                // The selected baby id is stored as a string and parsed on each call; a
                // non-numeric value throws NumberFormatException.
                return Integer.valueOf(manager.selectedBabyId());
            }

            @Override
            public String logId() {
                return logId;
            }

            @Override
            public DateTime dateTime() {
                return dateTime;
            }

            @Override
            public GrowthType type() {
                return GrowthType.WEIGHT;
            }
        };
    }
}
