/*
 * Makes a fixed set of toggle buttons act as a single choice that may also be empty.
 * onCheckedChangeListener matches the checked-change callback shape and, when wired to each
 * button, unchecks the others once one is checked. The query methods read each button's live
 * checked state.
 */
package com.talvotra.app.ui.activity.growth;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatToggleButton;

import java.util.ArrayList;
import java.util.List;

public class ToggleGroup {
    private final AppCompatToggleButton[] buttons;

    public ToggleGroup(AppCompatToggleButton... buttons) {
        this.buttons = buttons;
    }

    /**
     * Check events from buttons outside the group are ignored. If the other buttons share this
     * listener, the setChecked(false) calls below re-enter it with isChecked false and do nothing.
     */
    public void onCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            boolean contained = false;
            for (AppCompatToggleButton button : buttons) {
                if (button == buttonView) {
                    contained = true;
                    break;
                }
            }

            if (!contained) return;

            for (AppCompatToggleButton button : buttons) {
                if (buttonView != button) button.setChecked(false);
            }
        }
    }

    /**
     * True only for a check event, not an uncheck event, coming from a member button.
     */
    public boolean isSelected(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) return false;
        for (AppCompatToggleButton button : buttons) {
            if (button == buttonView) return true;
        }

        return false;
    }

    public boolean isNoneSelected() {
        return getSelected() == null;
    }

    public List<AppCompatToggleButton> getNotSelected() {
        List<AppCompatToggleButton> notSelected = new ArrayList<>();
        for (AppCompatToggleButton button : buttons) {
            if (!button.isChecked()) notSelected.add(button);
        }

        return notSelected;
    }

    /**
     * Returns the first checked button in constructor order, or null when none is checked.
     */
    public AppCompatToggleButton getSelected() {
        for (AppCompatToggleButton button : buttons) if (button.isChecked()) return button;

        return null;
    }

    /**
     * Returns the internal array itself, so changes to it change the group.
     */
    public AppCompatToggleButton[] getButtons() {
        return buttons;
    }
}
