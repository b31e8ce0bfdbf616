/*
 * Compound view that lets the user pick an hour and a minute on two NumberPicker wheels inflated
 * from a layout and preset to the current time. Each constructor runs initView, which must finish
 * before setTime or time() is called, since both use the picker fields it assigns. setTime pushes
 * a Time's hour and minute into the wheels, and time() builds a new Time from their current
 * values.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talvotra.app.R;
import com.talvotra.app.date.CurrentTime;
import com.talvotra.app.date.Time;

public class TimeSelector extends LinearLayout {

    private NumberPicker pickerHour;
    private NumberPicker pickerMinute;

    public TimeSelector(Context context) {
        super(context);
        initView();
    }

    public TimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TimeSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        // Inflated with no parent, so its layout params are set by hand next and it is attached
        // only at the end through addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_time_select, null);

        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pickerHour = view.findViewById(R.id.picker_hour);
        pickerMinute = view.findViewById(R.id.picker_minute);

        // Hours use a 24-hour range, 0 through 23.
        pickerHour.setMinValue(0);
        pickerHour.setMaxValue(23);

        pickerMinute.setMaxValue(0);
        pickerMinute.setMaxValue(59);

        // Runs after the ranges are set, so the current time is applied to wheels that already
        // have their limits.
        setTime(new CurrentTime().get());

        addView(view);
    }

    public void setTime(Time time) {
        pickerHour.setValue(time.hour());
        pickerMinute.setValue(time.minute());
    }

    public Time time() {
        return new Time(pickerHour.getValue(), pickerMinute.getValue());
    }

}
