/*
 * Walks the user through recording a feed in three steps: pick one of three feed toggles, pick a
 * breast side where it applies, then choose date, time and amount. The step field drives
 * setStepLayout, which shows the matching panels and switches Next on or off. onCheckedChanged
 * moves to step 1 as soon as any feed toggle is checked, and next() advances one step from there.
 * event() reads the toggles, selectors and picker to build a MilkEvent with type, side, amount and
 * timestamp.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.talvotra.app.R;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.Side;
import com.talvotra.app.ui.widget.DateSelector;
import com.talvotra.app.ui.widget.TimeSelector;

public class AddMilkView extends AddEvent implements CompoundButton.OnCheckedChangeListener {

    private final LinearLayout firstStep;
    private final LinearLayout secondStep;
    private final LinearLayout whichSide;
    private final LinearLayout selectSide;

    private final DateSelector dateSelector;
    private final TimeSelector timeSelector;

    private final AppCompatToggleButton chkMotherMilk;
    private final TextView txtMotherMilk;

    private final AppCompatToggleButton chkMilked;
    private final TextView txtMilked;
    private final TextView txtMuchValue;

    private final AppCompatToggleButton chkPowderMilk;
    private final TextView txtPowderMilk;

    private final TextView txtWhichSideOptional;
    private final AppCompatToggleButton chkLeft;
    private final AppCompatToggleButton chkRight;
    private final AppCompatToggleButton chkBoth;

    private final NumberPicker valuePicker;

    private final ToggleGroup firstStepToggle;
    private final ToggleGroup sideToggle;
    /**
     * Current step, 0 to 2; written by setStepLayout and onCheckedChanged and read by step().
     */
    private int step = 0;

    public AddMilkView(Context context, EventDialogListener flow) {
        super(context, flow);
        View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_milk, this, false);

        firstStep = view.findViewById(R.id.lyt_first_step);
        secondStep = view.findViewById(R.id.lyt_second_step);

        whichSide = view.findViewById(R.id.lyt_which_side);
        selectSide = view.findViewById(R.id.select_side);

        dateSelector = view.findViewById(R.id.date_selector);
        timeSelector = view.findViewById(R.id.time_selector);

        chkMotherMilk = view.findViewById(R.id.chk_mother_milk);
        txtMotherMilk = view.findViewById(R.id.txt_mother_milk);
        chkMotherMilk.setOnCheckedChangeListener(this);

        chkMilked = view.findViewById(R.id.chk_milked);
        txtMilked = view.findViewById(R.id.txt_milked);
        txtMuchValue = view.findViewById(R.id.txt_much_value);
        chkMilked.setOnCheckedChangeListener(this);

        chkPowderMilk = view.findViewById(R.id.chk_powder_milk);
        txtPowderMilk = view.findViewById(R.id.txt_powder_milk);
        chkPowderMilk.setOnCheckedChangeListener(this);

        txtWhichSideOptional = view.findViewById(R.id.lyt_which_side_optional);
        chkLeft = view.findViewById(R.id.chk_left);
        chkLeft.setOnCheckedChangeListener(this);
        chkRight = view.findViewById(R.id.chk_right);
        chkRight.setOnCheckedChangeListener(this);
        chkBoth = view.findViewById(R.id.chk_both);
        chkBoth.setOnCheckedChangeListener(this);

        valuePicker = view.findViewById(R.id.picker_milli_liter);

        firstStepToggle = new ToggleGroup(chkMotherMilk, chkPowderMilk, chkMilked);
        sideToggle = new ToggleGroup(chkLeft, chkRight, chkBoth);

        // The view starts at step 0 with Next disabled until a feed toggle is checked.
        flow.disableNext();
        setStepLayout(step);
        addView(view);
    }

    /**
     * Blocks run in order, later ones overriding; at step 1, chkPowderMilk hides the side panels,
     * chkMotherMilk leaves Next off until a side is picked, and chkMilked shows the optional label
     * and enables Next at once.
     */
    private void setStepLayout(int step) {
        this.step = step;
        if(step == 0){
            firstStep.setVisibility(VISIBLE);
            secondStep.setVisibility(GONE);
            whichSide.setVisibility(GONE);
            selectSide.setVisibility(GONE);
            flow.disableNext();
        }

        if(step == 1){
            firstStep.setVisibility(VISIBLE);
            secondStep.setVisibility(GONE);
            whichSide.setVisibility(VISIBLE);
            selectSide.setVisibility(VISIBLE);
            flow.disableNext();
        }

        if(step == 1 && chkPowderMilk.isChecked()){
            whichSide.setVisibility(GONE);
            selectSide.setVisibility(GONE);
        }

        if(step == 1 && chkMotherMilk.isChecked()){
            txtWhichSideOptional.setVisibility(GONE);
            flow.disableNext();
        }

        if(step == 1 && chkMilked.isChecked()){
            txtWhichSideOptional.setVisibility(VISIBLE);
            flow.enableNext();
        }

        if(step == 2){
            firstStep.setVisibility(GONE);
            secondStep.setVisibility(VISIBLE);
            whichSide.setVisibility(GONE);
            selectSide.setVisibility(GONE);
            txtMuchValue.setText(R.string.txt_how_much_milli_liter);
            // The amount picker holds indexes 0 to 19 shown as 10, 20 and so on up to 200; event()
            // parses the shown label, so index 4 gives 50.
            String[] numbers = new String[20];
            for (int i = 1; i < 21; i++) {
                numbers[i - 1] = String.valueOf(i*10);
            }
            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(19);
            valuePicker.setDisplayedValues(numbers);
            flow.register();
        }

        // For chkMotherMilk, the picker is replaced with 12 labels 5, 10 and so on up to 60; index
        // 3 gives 20.
        if(step == 2 && chkMotherMilk.isChecked()){
            txtMuchValue.setText(R.string.txt_how_much_took);
            String[] numbers = new String[12];
            for (int i = 1; i < 13; i++) {
                numbers[i - 1] = String.valueOf(i*5);
            }
            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(11);
            valuePicker.setDisplayedValues(numbers);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked before the groups update, so it uses the toggle states from before this change.
        if(step == 1 && chkMotherMilk.isChecked() && !chkBoth.isChecked() && !chkLeft.isChecked() && !chkRight.isChecked()){
            flow.disableNext();
        }
        firstStepToggle.onCheckedChangeListener(compoundButton, b);
        sideToggle.onCheckedChangeListener(compoundButton, b);
        if(!chkMotherMilk.isChecked() && !chkPowderMilk.isChecked() && !chkMilked.isChecked()){
            flow.disableNext();
        }

        // Any checked feed toggle forces step 1 and relays out, on every toggle change including
        // the side toggles.
        if(chkMotherMilk.isChecked() || chkPowderMilk.isChecked() || chkMilked.isChecked()){
            step = 1;
            setStepLayout(step);
        }

        // chkPowderMilk and chkMilked need no side, so Next turns on at once; chkMotherMilk waits
        // for the check below.
        if(chkPowderMilk.isChecked() || chkMilked.isChecked()){
            flow.enableNext();
        }

        // With chkMotherMilk, any one of the three side toggles is enough to allow Next.
        if(step == 1 && chkMotherMilk.isChecked() && (chkBoth.isChecked() || chkLeft.isChecked() || chkRight.isChecked())){
            flow.enableNext();
        }
    }

    @Override
    public void next() {
        // Pre-increment so setStepLayout gets the new step; from step 1 this shows the date, time
        // and amount panel.
        setStepLayout(++step);
    }

    @Override
    public int step() {
        return step;
    }

    @Override
    public Event event() {

        // chkMilked wins over chkMotherMilk; with neither, the type is POWDER_MILK.
        final GrowthType growthType = chkMilked.isChecked() ? GrowthType.MILKED : chkMotherMilk.isChecked() ? GrowthType.MILK : GrowthType.POWDER_MILK;

        // Date and time are taken from the selectors at the moment event() runs.
        final DateTime dateTime = new DateTime(
                dateSelector.getDateTime().plainYear(),
                dateSelector.getDateTime().plainMonth(),
                dateSelector.getDateTime().plainDay(),
                timeSelector.time().hour(),
                timeSelector.time().minute()
        );

        // Side is NONE for chkPowderMilk; with no side toggle checked it falls back to BOTH.
        final Side side = chkPowderMilk.isChecked() ? Side.NONE : chkLeft.isChecked() ? Side.LEFT : chkRight.isChecked() ? Side.RIGHT :  Side.BOTH;

        // getValue is an index, so the shown label is parsed to get the amount; e.g. index 0 gives
        // 10 in the general list but 5 in the chkMotherMilk list.
        final int value = Integer.parseInt(valuePicker.getDisplayedValues()[valuePicker.getValue()]);

        return new MilkEvent() {

            @Override
            public Side side() {
                return side;
            }

            @Override
            public int value() {
                return value;
            }

            @Override
            public DateTime dateTime() {
                return dateTime;
            }

            @Override
            public GrowthType type() {
                return growthType;
            }

            @Override
            public String logId() {
                return null;
            }
        };
    }

}
