/*
 * Shows a weight form with kilogram and gram pickers plus a date, optionally prefilled for editing
 * an existing entry. The gram picker works by index, showing steps of ten. event() turns the
 * pickers, the date and the selected baby from the profile manager into a WeightEvent carrying the
 * log id given at construction.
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

import java.util.stream.IntStream;

public class AddWeightView extends AddEvent {

    private NumberPicker pickerKilo;
    private NumberPicker pickerGram;
    private DateSelector dateSelector;
    private TextView dateTitle;
    private String[] values;
    private ProfileManager manager;
    private String logId;

    public AddWeightView(Context context, EventDialogListener flow) {
        // Blank form: defaults for every value, no log id, and the date selector shown.
        this(context, flow, null, null, null, null, Boolean.FALSE);
    }

    public AddWeightView(Context context, EventDialogListener flow, Integer kilo, Integer gram, DateTime date, String id, Boolean disableDateSelector) {
        super(context, flow);
        View view = findAndSetView(context);
        setPickers(kilo, gram, date);
        // disableDateSelector is unboxed here, so it must not be null. When it is true the date
        // selector is hidden, but its current date still goes into the event.
        if (disableDateSelector) dateSelector.setVisibility(GONE);
        dateTitle.setText(disableDateSelector ? "در روز تولد" : "در چه روزی ؟");
        this.logId = id;
        flow.register();
        addView(view);
    }

    private View findAndSetView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_weight, this, false);
        dateSelector = view.findViewById(R.id.date_selector);
        pickerKilo = view.findViewById(R.id.picker_kilo_select);
        pickerGram = view.findViewById(R.id.picker_gram_select);
        dateTitle = view.findViewById(R.id.dateTitle);
        manager = new SharedPrefsProfileManager(context);
        return view;
    }

    private void setPickers(Integer kilo, Integer gram, DateTime date) {
        pickerKilo.setMinValue(1);
        pickerKilo.setMaxValue(50);

        pickerGram.setMinValue(0);
        // Index i of the gram picker displays i * 10, so indexes 0 to 99 map to 0 to 990 g.
        values = IntStream.rangeClosed(0, 99)
                .mapToObj(i -> Integer.toString(i * 10))
                .toArray(String[]::new);
        pickerGram.setDisplayedValues(values);
        pickerGram.setMaxValue(values.length - 1);

        pickerKilo.setValue(kilo != null ? kilo : 3);
        // Incoming grams are divided by ten to pick an index, so 455 g lands on index 45 and is
        // later read back as 450. The default index 20 shows 200 g, which makes the blank form 3
        // kg 200 g.
        pickerGram.setValue(gram != null ? gram / 10 : 20);
        if (date != null) {
            dateSelector.setDateTime(date, false);
        }
    }

    @Override
    Event event() {
        // Only the calendar day is kept; hour and minute are set to zero.
        DateTime dateTime = new DateTime(dateSelector.getDateTime().plainYear(), dateSelector.getDateTime().plainMonth(), dateSelector.getDateTime().plainDay(), 0, 0);
        return new WeightEvent() {
            @Override
            public int kilos() {
                return pickerKilo.getValue();
            }

            @Override
            public int grams() {
                return Integer.parseInt(values[pickerGram.getValue()]);
            }

            @Override
            public int babyId() {
                // The selected baby id is read from the profile manager and parsed as an integer
                // on each call.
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
                return AddWeightView.this.logId;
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
