/*
 * Shows a sleep entry form with a date selector, a time selector and two number pickers for hours
 * and minutes. event() merges the selected date and time into one DateTime and wraps it, together
 * with the picker values, in a SleepEvent of type SLEEP with no log id.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.talvotra.app.R;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.date.Time;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.ui.widget.DateSelector;
import com.talvotra.app.ui.widget.TimeSelector;

public class AddSleepView extends AddEvent {

    private final TimeSelector timeSelector;
    private final NumberPicker pickerHour;
    private final NumberPicker pickerMinute;
    private final DateSelector dateSelector;

    public AddSleepView(Context context, EventDialogListener flow) {
        super(context, flow);
        View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_sleep, this, false);
        dateSelector = view.findViewById(R.id.date_selector);
        timeSelector = view.findViewById(R.id.time_selector);
        pickerHour = view.findViewById(R.id.picker_hour_select);
        pickerMinute = view.findViewById(R.id.picker_minute_select);

        // The hour picker covers 0 to 23 and the minute picker 0 to 59. They open on 1 and 15, so
        // an untouched form yields Time(1, 15).
        pickerHour.setMinValue(0);
        pickerHour.setMaxValue(23);
        pickerMinute.setMinValue(0);
        pickerMinute.setMaxValue(59);
        pickerHour.setValue(1);
        pickerMinute.setValue(15);

        flow.register();
        addView(view);
    }

    @Override
    Event event() {
        // The date part comes from the date selector and the hour and minute from the time
        // selector. This DateTime is fixed when event() runs, while time() below reads the pickers
        // each time it is called.
        DateTime dateTime = new DateTime(
                dateSelector.getDateTime().plainYear(), dateSelector.getDateTime().plainMonth(), dateSelector.getDateTime().plainDay(),
                timeSelector.time().hour(), timeSelector.time().minute()
        );
        return new SleepEvent() {
            @Override
            public Time time() {
                return new Time(pickerHour.getValue(), pickerMinute.getValue());
            }

            @Override
            public DateTime dateTime() {
                return dateTime;
            }

            @Override
            public GrowthType type() {
                return GrowthType.SLEEP;
            }

            @Override
            public String logId() {
                return null;
            }
        };
    }

    @Override
    void next() {

    }

    @Override
    int step() {
        return 0;
    }

}
