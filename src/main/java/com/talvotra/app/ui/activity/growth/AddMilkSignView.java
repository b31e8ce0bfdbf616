/*
 * Collects the signs that go with a vomit entry: a color, a yes or no answer on blood, then one or
 * more accompanying symptoms, and builds a MilkSign from them. Every toggle reports to
 * onCheckedChanged, which forwards the change to two ToggleGroups, keeps the none option apart
 * from the other symptoms, and calls setLayout. setLayout reveals each question only once the one
 * before it is answered, and the dialog's Next stays disabled until color, blood and at least one
 * symptom are all set.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.talvotra.app.R;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.Vomit;
import com.talvotra.app.model.VomitSign;

import java.util.ArrayList;
import java.util.List;

public class AddMilkSignView extends AddSign implements CompoundButton.OnCheckedChangeListener {

    private final AppCompatToggleButton vomitWhite;
    private final AppCompatToggleButton vomitYellow;
    private final AppCompatToggleButton vomitGreen;
    private final AppCompatToggleButton toggleYes;
    private final AppCompatToggleButton toggleNo;
    private final AppCompatToggleButton toggleLethargic;
    private final AppCompatToggleButton toggleRefuse;
    private final AppCompatToggleButton togglePale;
    private final AppCompatToggleButton toggleBelly;
    private final AppCompatToggleButton toggleUrine;
    private final AppCompatToggleButton toggleNone;
    private final TextView txtAfterVomit;
    private final TextView txtContainBlood;
    private final View flex;
    /**
     * setLayout checks the color and blood groups for emptiness to decide which questions to show.
     */
    private final ToggleGroup toggleColor;
    private final ToggleGroup toggleBlood;

    public AddMilkSignView(Context context, EventDialogListener flow, String id, GrowthType type) {
        super(context, flow, id, type);
        View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_milk_sign, this, false);

        vomitWhite = view.findViewById(R.id.chk_vomit_white);
        vomitYellow = view.findViewById(R.id.chk_vomit_dark_yellow);
        vomitGreen = view.findViewById(R.id.chk_vomit_green);
        toggleYes = view.findViewById(R.id.toggle_yes);
        toggleNo = view.findViewById(R.id.toggle_no);
        toggleLethargic = view.findViewById(R.id.toggle_lethargic);
        toggleRefuse = view.findViewById(R.id.toggle_refuse);
        togglePale = view.findViewById(R.id.toggle_pale);
        toggleBelly = view.findViewById(R.id.toggle_belly);
        toggleUrine = view.findViewById(R.id.toggle_urine);
        toggleNone = view.findViewById(R.id.toggle_none);

        txtAfterVomit = view.findViewById(R.id.txt_after_vomit);
        txtContainBlood = view.findViewById(R.id.txt_contain_blood);
        flex = view.findViewById(R.id.flex);


        vomitWhite.setOnCheckedChangeListener(this);
        vomitYellow.setOnCheckedChangeListener(this);
        vomitGreen.setOnCheckedChangeListener(this);

        toggleYes.setOnCheckedChangeListener(this);
        toggleNo.setOnCheckedChangeListener(this);

        toggleLethargic.setOnCheckedChangeListener(this);
        toggleRefuse.setOnCheckedChangeListener(this);
        togglePale.setOnCheckedChangeListener(this);
        toggleBelly.setOnCheckedChangeListener(this);
        toggleUrine.setOnCheckedChangeListener(this);
        toggleNone.setOnCheckedChangeListener(this);

        toggleColor = new ToggleGroup(vomitGreen, vomitWhite, vomitYellow);
        toggleBlood = new ToggleGroup(toggleYes, toggleNo);

        // Next starts disabled; only the last block of setLayout can enable it again.
        flow.disableNext();
        setLayout();
        addView(view);
    }

    /**
     * The four checks run in order, and later ones overwrite earlier visibility; e.g. a color
     * picked but no blood answer skips the first block, the second hides the symptom area, and the
     * third shows the blood question while leaving the symptom area hidden.
     */
    private void setLayout() {

        if (toggleColor.isNoneSelected()) {
            txtContainBlood.setVisibility(GONE);
            txtAfterVomit.setVisibility(GONE);
            flex.setVisibility(GONE);
            toggleYes.setVisibility(GONE);
            toggleNo.setVisibility(GONE);
            flow.disableNext();
        }

        if (toggleBlood.isNoneSelected()) {
            txtAfterVomit.setVisibility(GONE);
            flex.setVisibility(GONE);
            flow.disableNext();
        }

        if (!toggleColor.isNoneSelected()) {
            txtContainBlood.setVisibility(VISIBLE);
            txtAfterVomit.setVisibility(GONE);
            flex.setVisibility(GONE);
            toggleYes.setVisibility(VISIBLE);
            toggleNo.setVisibility(VISIBLE);
            flow.disableNext();
        }

        // flow.register runs on every layout pass once both answers are set; Next is enabled only
        // if any symptom toggle is also on.
        if (!toggleBlood.isNoneSelected() && !toggleColor.isNoneSelected()) {
            txtContainBlood.setVisibility(VISIBLE);
            txtAfterVomit.setVisibility(VISIBLE);
            flex.setVisibility(VISIBLE);
            toggleYes.setVisibility(VISIBLE);
            toggleNo.setVisibility(VISIBLE);
            flow.register();
            if (toggleBelly.isChecked() || toggleLethargic.isChecked() || togglePale.isChecked() || toggleRefuse.isChecked() || toggleUrine.isChecked() || toggleNone.isChecked())
                flow.enableNext();
        }

    }

    @Override
    int step() {
        return 0;
    }

    @Override
    void next() {
    }

    @Override
    Sign sign() {

        // The color falls back to green when neither yellow nor white is checked.
        final Vomit vomit = vomitYellow.isChecked() ? Vomit.BRIGHT_YELLOW : vomitWhite.isChecked() ? Vomit.WHITE_VOMIT : Vomit.GREEN_VOMIT;

        // Symptoms are added in this fixed order, not in the order they were tapped.
        List<VomitSign> list = new ArrayList<>();
        if (toggleNone.isChecked()) list.add(VomitSign.NONE);
        if (toggleUrine.isChecked()) list.add(VomitSign.DECREASE_URINE);
        if (toggleRefuse.isChecked()) list.add(VomitSign.BREASTFEED_REFUSAL);
        if (toggleBelly.isChecked()) list.add(VomitSign.BELLY_SWELLING);
        if (togglePale.isChecked()) list.add(VomitSign.PALE_BRUISE);
        if (toggleLethargic.isChecked()) list.add(VomitSign.LETHARGIC);

        return new MilkSign() {
            @Override
            public Vomit vomitType() {
                return vomit;
            }

            @Override
            public List<VomitSign> signs() {
                return list;
            }

            @Override
            public GrowthType type() {
                return type;
            }

            @Override
            public boolean containsBlood() {
                // Read at call time, unlike the vomit type and symptom list, which are fixed when
                // sign() runs.
                return toggleYes.isChecked();
            }

            @Override
            public String id() {
                return id;
            }
        };
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both groups see the change before the symptom rules below, and setLayout runs last so
        // visibility and Next follow the final toggle states.
        toggleBlood.onCheckedChangeListener(compoundButton, b);
        toggleColor.onCheckedChangeListener(compoundButton, b);

        // Checking none clears the five symptom toggles; each setChecked(false) on a checked
        // toggle re-enters this listener with b false and runs setLayout again.
        if (b && compoundButton == toggleNone) {
            toggleLethargic.setChecked(false);
            toggleBelly.setChecked(false);
            togglePale.setChecked(false);
            toggleRefuse.setChecked(false);
            toggleUrine.setChecked(false);
        }

        // The reverse rule: checking any of the five symptoms unchecks none.
        if (b && (compoundButton == toggleBelly || compoundButton == toggleLethargic || compoundButton == togglePale || compoundButton == toggleRefuse || compoundButton == toggleUrine)) {
            toggleNone.setChecked(false);
        }

        setLayout();
    }
}
