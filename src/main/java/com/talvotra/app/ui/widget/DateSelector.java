/*
 * Persian-calendar date field with a collapsed row that shows the chosen date and an expanded
 * panel of day, month and year pickers. Opening the panel records the current date in oldDateTime;
 * Reject restores it unless disableSetOldDate was called, and Register builds a new date from the
 * pickers. setDateTime is the one place that updates the texts and picker values, and together
 * with onValueChange it keeps the picker limits from passing today. External click listeners run
 * after the date is applied and before the panel collapses.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.talvotra.app.R;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.date.Month;
import com.talvotra.app.date.PersianDateTime;
import com.talvotra.app.date.TodayDateTime;

import java.util.Locale;

public class DateSelector extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private TextView txtDayOfWeek;
    private TextView txtDate;
    private DateTime dateTime;
    private TextView txtToday;
    private TextView txtDisplayDate;
    private NumberPicker pickerDay;
    private NumberPicker pickerMonth;
    private NumberPicker pickerYear;
    private MaterialButton btnReject;
    private MaterialButton btnRegister;
    private ImageView imgEdit;
    private LinearLayout lytExpanded;
    private LinearLayout lytShrink;
    private View.OnClickListener externalRejectOnClickListener;
    private View.OnClickListener externalRegisterOnClickListener;

    private boolean useOldDate = true;
    private boolean isExpanded = false;
    private DateTime oldDateTime;

    /**
     * The month picker shows these in place of its values 1 to 12, so their order must follow the
     * calendar.
     */
    private static final String[] PERSIAN_MONTHS = new String[]{
            "فروردین",
            "اردیبهشت",
            "خرداد",
            "تیر",
            "مرداد",
            "شهریور",
            "مهر",
            "آبان",
            "آذر",
            "دی",
            "بهمن",
            "اسفند",
    };

    public DateSelector(Context context) {
        super(context);
        initView();
    }

    public DateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DateSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DateSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        dateTime = new TodayDateTime().get();
        oldDateTime = dateTime;
        // Inflating with a null parent drops the layout root's params, so they are set explicitly
        // below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_date_select, null);

        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        lytExpanded = view.findViewById(R.id.lyt_expanded);
        lytShrink = view.findViewById(R.id.lyt_shrink);
        txtDayOfWeek = view.findViewById(R.id.txt_day_of_week);
        txtDate = view.findViewById(R.id.txt_date);
        txtToday = view.findViewById(R.id.txt_today);
        txtDisplayDate = view.findViewById(R.id.txt_display_date);
        pickerDay = view.findViewById(R.id.picker_day);
        pickerMonth = view.findViewById(R.id.picker_month);
        pickerYear = view.findViewById(R.id.picker_year);
        btnReject = view.findViewById(R.id.btn_reject);
        btnRegister = view.findViewById(R.id.btn_register);
        imgEdit = view.findViewById(R.id.img_edit);

        txtDisplayDate.setOnClickListener(v -> setExpanded(true));

        imgEdit.setOnClickListener(v -> setExpanded(true));

        txtToday.setOnClickListener(v -> {
            // This changes the date without closing the panel, and Reject can still restore the
            // earlier date.
            setDateTime(new TodayDateTime().get(), false);
        });

        btnReject.setOnClickListener(v -> {
            // With useOldDate off, the texts keep the last date passed to setDateTime, and the
            // pickers keep whatever was scrolled to.
            if (useOldDate)
                setDateTime(oldDateTime, false);

            if (externalRejectOnClickListener != null)
                externalRejectOnClickListener.onClick(v);
            setExpanded(false);
        });

        btnRegister.setOnClickListener(v -> {
            // The picker values are applied again, so the picker limits follow the chosen year and
            // month.
            setDateTime(getDateTime(), true);
            if (externalRegisterOnClickListener != null)
                externalRegisterOnClickListener.onClick(v);
            setExpanded(false);
        });

        pickerDay.setMinValue(1);
        pickerDay.setMaxValue(31);
        pickerDay.setWrapSelectorWheel(false);
        pickerDay.setOnValueChangedListener(this);
        // 1404 is only a starting bound; setDateTime resets the maximum to today's year.
        pickerYear.setMinValue(1300);
        pickerYear.setMaxValue(1404);
        pickerYear.setOnValueChangedListener(this);
        pickerYear.setWrapSelectorWheel(false);
        pickerMonth.setMinValue(1);
        pickerMonth.setMaxValue(12);
        pickerMonth.setDisplayedValues(PERSIAN_MONTHS);
        pickerMonth.setWrapSelectorWheel(false);
        pickerMonth.setOnValueChangedListener(this);
        // isExpanded is false here, so the widget starts collapsed; setDateTime then needs all the
        // views found above.
        setExpanded(isExpanded);
        setDateTime(dateTime, false);

        addView(view);


    }


    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
        if (expanded) {
            // Each opening overwrites the saved date, so the restore point is the date shown at
            // the latest opening.
            oldDateTime = dateTime;
            lytExpanded.setVisibility(View.VISIBLE);
            lytShrink.setVisibility(View.GONE);
        } else {
            lytExpanded.setVisibility(View.GONE);
            lytShrink.setVisibility(View.VISIBLE);
        }
    }

    public void setDateTime(DateTime dateTime, boolean isSet) {
        DateTime today = new TodayDateTime().get();
        this.dateTime = dateTime;

        txtDayOfWeek.setText(dateTime.getWeekDayName());
        txtDate.setText(dateTime.printDate());
        String isToday = new TodayDateTime().get().isSameDay(dateTime) ? "(امروز)" : "";
        txtDisplayDate.setText(String.format(Locale.getDefault(), "%s %s %s", dateTime.getWeekDayName(), dateTime.printDate(), isToday));

        // With or without isSet, the year is capped at today's; the month and day at today's only
        // within today's year and month, and the day otherwise at its month's length.
        pickerYear.setMaxValue(today.year());
        // Example: with today at 1403/05/10, a date in 1403/05 allows months up to 5 and days up
        // to 10, while a date in 1402/12 allows all 12 months and Month's length for that month.
        pickerMonth.setMaxValue(dateTime.year() == today.year() ? today.month() : 12);
        pickerDay.setMaxValue(dateTime.year() == today.year() && dateTime.month() == today.month() ? today.day() : new Month(dateTime.year(), dateTime.month()).length());

        // The limits are set before the values because NumberPicker keeps its value inside its
        // current range.
        pickerDay.setValue(dateTime.day());
        pickerMonth.setValue(dateTime.month());
        pickerYear.setValue(dateTime.year());

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        DateTime today = new TodayDateTime().get();
        // Leaving today's year lifts the month cap to 12, and entering it caps months at today's
        // month.
        if (picker == pickerYear && oldVal == today.year())
            pickerMonth.setMaxValue(12);
        if (picker == pickerYear && newVal == today.year())
            pickerMonth.setMaxValue(today.month());
        // The month read here has already been clamped by the new cap, because lowering a
        // NumberPicker's maximum pulls its value down.
        if (picker == pickerYear)
            pickerDay.setMaxValue(new Month(pickerYear.getValue(), pickerMonth.getValue()).length());
        if (picker == pickerMonth)
            pickerDay.setMaxValue(new Month(pickerYear.getValue(), newVal).length());
        // Today's day cap comes after the month length, so it wins in today's year and month.
        // Example: with today at 1403/05/10, moving the month to 5 in 1403 first sets Month's
        // length and then 10.
        if (picker == pickerMonth && newVal == today.month())
            if (pickerYear.getValue() == today.year())
                pickerDay.setMaxValue(today.day());
        if (picker == pickerYear && newVal == today.year())
            if (pickerMonth.getValue() == today.month())
                pickerDay.setMaxValue(today.day());
    }

    public DateTime getDateTime() {
        // This reads the current picker values whether or not Register has been pressed.
        return new PersianDateTime(pickerYear.getValue(), pickerMonth.getValue(), pickerDay.getValue()).get();
    }

    /**
     * The pickers and the today link are disabled, the buttons are hidden, and the edit icon is
     * hidden as well.
     */
    public void setReadOnly(boolean readOnly) {

        pickerDay.setEnabled(!readOnly);
        pickerMonth.setEnabled(!readOnly);
        pickerYear.setEnabled(!readOnly);
        btnRegister.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        btnReject.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        imgEdit.setVisibility(!readOnly ? View.VISIBLE : View.GONE);
        txtToday.setEnabled(!readOnly);
    }

    public void disableSetOldDate() {
        useOldDate = false;
    }

    /**
     * Register comes first among the parameters, the reverse of the field order; a null listener
     * adds no extra action.
     */
    public void setListener(View.OnClickListener onClickListenerRegister, View.OnClickListener onClickListenerReject) {
        this.externalRejectOnClickListener = onClickListenerReject;
        this.externalRegisterOnClickListener = onClickListenerRegister;
    }
}
