/*
 * Builds a picker with one toggle button per SleepSign enum constant, laid out in a flex
 * container, and keeps a map from each button back to its constant. Checking or unchecking any
 * toggle scans all of them and enables the flow's next action only while at least one is checked.
 * sign() later reads the same map to return the checked constants along with the id given to the
 * constructor.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.talvotra.app.R;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.ui.view.Dp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSleepSignView extends AddSign implements CompoundButton.OnCheckedChangeListener {

    private final TextView txtTitle;
    private final TextView txtDescription;
    /**
     * Keys are the generated toggles and values the constant each one shows. Both onCheckedChanged
     * and sign() iterate these keys, so HashMap order, not enum order, decides the order of the
     * returned list.
     */
    private final Map<AppCompatToggleButton, com.talvotra.app.model.SleepSign> signs = new HashMap<>();
    private final FlexboxLayout flex;

    public AddSleepSignView(Context context, EventDialogListener flow, String id, GrowthType type) {
        super(context, flow, id, type);
        View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_diaper_sign, this, false);
        txtTitle = view.findViewById(R.id.txt_title);
        flex = view.findViewById(R.id.flex);
        txtTitle.setText("افزودن علائم حین خواب");

        txtDescription = view.findViewById(R.id.txt_pee_description);
        txtDescription.setVisibility(VISIBLE);
        // One LayoutParams instance is applied to every toggle. Equal flex grow lets the buttons
        // share leftover row width evenly, with a 5 dp margin on each side.
        FlexboxLayout.LayoutParams params =
                new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setFlexGrow(250);
        params.setMargins(new Dp(5).toPixel(context), new Dp(5).toPixel(context), new Dp(5).toPixel(context), new Dp(5).toPixel(context));

        com.talvotra.app.model.SleepSign[] values = com.talvotra.app.model.SleepSign.values();
        for (com.talvotra.app.model.SleepSign sign : values) {
            AppCompatToggleButton button = generateToggleButton(sign);
            flex.addView(button);
            button.setLayoutParams(params);
            button.invalidate();
            signs.put(button, sign);
        }
        flex.invalidate();

        // Next starts disabled because no toggle is checked yet; onCheckedChanged turns it on once
        // one is.
        flow.register();
        flow.disableNext();
        addView(view);
    }

    @Override
    Sign sign() {
        // Collects the constants of the buttons checked at call time; with nothing checked the
        // list is empty.
        List<com.talvotra.app.model.SleepSign> selectedSigns = new ArrayList<>();
        Set<AppCompatToggleButton> buttons = signs.keySet();
        for (AppCompatToggleButton button : buttons) {
            if (button.isChecked()) {
                selectedSigns.add(signs.get(button));
            }
        }
        return new SleepSign() {
            @Override
            public List<com.talvotra.app.model.SleepSign> signs() {
                return selectedSigns;
            }

            @Override
            public String id() {
                return AddSleepSignView.this.id;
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Scans every toggle rather than using isChecked, so unchecking one button keeps next
        // enabled while another is still on.
        Set<AppCompatToggleButton> buttons = signs.keySet();
        for (AppCompatToggleButton button : buttons) {
            if (button.isChecked()) {
                flow.enableNext();
                return;
            }
        }
        flow.disableNext();
    }

    private AppCompatToggleButton generateToggleButton(com.talvotra.app.model.SleepSign sign) {
        AppCompatToggleButton button = new AppCompatToggleButton(getContext());
        button.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drw_signs_toggle_background));
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
        // Giving the same label for on, off and current text keeps the caption fixed whichever
        // state the toggle is in.
        button.setTextOn(sign.getText());
        button.setTextOff(sign.getText());
        button.setText(sign.getText());
        button.setPadding(new Dp(9).toPixel(getContext()),
                new Dp(9).toPixel(getContext()),
                new Dp(9).toPixel(getContext()),
                new Dp(9).toPixel(getContext()));
        // Every toggle reports to this view, which keeps next in step with the selection.
        button.setOnCheckedChangeListener(this);
        return button;
    }
}
