/*
 * Builds the symptom-picking page of the diaper dialog. The constructor inflates a layout, titles
 * it by diaper kind, and fills a flex layout with one toggle per symptom for that kind. Each
 * toggle is mapped back to its symptom in signs. Every check change recalculates whether Next is
 * allowed, and the constructor starts Next disabled. sign() later reads the checked toggles into
 * the result object.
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

public class AddDiaperSignView extends AddSign implements CompoundButton.OnCheckedChangeListener {
  /**
   * Maps each created toggle to the symptom it stands for; it is filled only in the constructor
   * and read when toggles change and in sign().
   */
  private final Map<AppCompatToggleButton, com.talvotra.app.model.DiaperSign> signs;
  /**
   * Symptoms offered when the kind is DIAPER_PP; DIAPER_BOTH offers every enum value instead.
   */
  private final com.talvotra.app.model.DiaperSign[] ppSigns = new com.talvotra.app.model.DiaperSign[]{
      com.talvotra.app.model.DiaperSign.LETHARGIC,
      com.talvotra.app.model.DiaperSign.NOT_DRINKING_MILK,
      com.talvotra.app.model.DiaperSign.BRIGHT_YELLOW_GREEN_VOMIT,
      com.talvotra.app.model.DiaperSign.BELLY_SWELLING,
      com.talvotra.app.model.DiaperSign.BLOOD_IN_POOP,
      com.talvotra.app.model.DiaperSign.FRESH_BLOOD,

  };
  /**
   * Symptoms offered when the kind is DIAPER_PEE.
   */
  private final com.talvotra.app.model.DiaperSign[] peeSigns = new com.talvotra.app.model.DiaperSign[]{
      com.talvotra.app.model.DiaperSign.DISQUIET_DURING_URINE,
      com.talvotra.app.model.DiaperSign.SMELLY_URINE,
      com.talvotra.app.model.DiaperSign.GUTTY_URINE,
      com.talvotra.app.model.DiaperSign.BLOOD_IN_URINE,
      com.talvotra.app.model.DiaperSign.LOW_VOLUME_URINE,
  };
  private final TextView txtTitle;
  private final FlexboxLayout flex;

  public AddDiaperSignView(Context context, EventDialogListener dialogListener, String logId, GrowthType type) {
    super(context, dialogListener, logId, type);
    signs = new HashMap<>();
    final View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_diaper_sign
        , this, false);
    txtTitle = view.findViewById(R.id.txt_title);
    flex = view.findViewById(R.id.flex);
    // Each of the three kinds sets its own title; any other kind leaves the layout's title text
    // and, below, adds no toggles.
    if (type == GrowthType.DIAPER_PP)
      txtTitle.setText("افزودن علائم بعد از پی‌پی");
    if (type == GrowthType.DIAPER_BOTH)
      txtTitle.setText("افزودن علائم بعد از جیش و پی‌پی");
    if (type == GrowthType.DIAPER_PEE)
      txtTitle.setText("افزودن علائم بعد از جیش");
    final FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
        FlexboxLayout.LayoutParams.WRAP_CONTENT,
        FlexboxLayout.LayoutParams.WRAP_CONTENT);
    // One params object is shared by every toggle; equal grow values split the spare width of each
    // flex line evenly among its toggles.
    layoutParams.setFlexGrow(250);
    layoutParams.setMargins(
        new Dp(5).toPixel(context),
        new Dp(5).toPixel(context),
        new Dp(5).toPixel(context),
        new Dp(5).toPixel(context)
    );
    // The three branches differ only in where the symptoms come from: all enum values, ppSigns, or
    // peeSigns.
    if (type == GrowthType.DIAPER_BOTH) {
      for (final com.talvotra.app.model.DiaperSign sign :
          com.talvotra.app.model.DiaperSign.values()) {
        final AppCompatToggleButton toggleButton = generateToggleButton(sign);
        flex.addView(toggleButton);
        toggleButton.setLayoutParams(layoutParams);
        toggleButton.invalidate();
        signs.put(toggleButton, sign);
      }
    }
    if (type == GrowthType.DIAPER_PP) {
      for (final com.talvotra.app.model.DiaperSign sign :
          ppSigns) {
        final AppCompatToggleButton toggleButton = generateToggleButton(sign);
        flex.addView(toggleButton);
        toggleButton.setLayoutParams(layoutParams);
        toggleButton.invalidate();
        signs.put(toggleButton, sign);
      }
    }
    if (type == GrowthType.DIAPER_PEE) {
      for (final com.talvotra.app.model.DiaperSign sign :
          peeSigns) {
        final AppCompatToggleButton toggleButton = generateToggleButton(sign);
        flex.addView(toggleButton);
        toggleButton.setLayoutParams(layoutParams);
        toggleButton.invalidate();
        signs.put(toggleButton, sign);
      }
    }
    flex.invalidate();
    // Next starts disabled and is enabled by onCheckedChanged once at least one toggle is checked.
    dialogListener.register();
    dialogListener.disableNext();
    addView(view);
  }

  @Override
  void next() {

  }

  @Override
  int step() {
    return 0;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Scans every toggle rather than trusting the changed one, so unchecking one sign keeps Next
    // enabled while another stays checked; with no toggles at all Next ends disabled.
    for (final AppCompatToggleButton toggleButton : signs.keySet()) {
      if (toggleButton.isChecked()) {
        flow.enableNext();
        return;
      }
    }
    flow.disableNext();
  }

  private AppCompatToggleButton generateToggleButton(com.talvotra.app.model.DiaperSign sign) {
    AppCompatToggleButton chkSign = new AppCompatToggleButton(getContext());
    chkSign.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drw_signs_toggle_background));
    chkSign.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
    // Giving the on, off and current text the same label keeps the caption from changing when the
    // toggle flips.
    chkSign.setTextOn(sign.getText());
    chkSign.setTextOff(sign.getText());
    chkSign.setText(sign.getText());
    chkSign.setPadding(
        new Dp(9).toPixel(getContext()),
        new Dp(9).toPixel(getContext()),
        new Dp(9).toPixel(getContext()),
        new Dp(9).toPixel(getContext())
    );
    chkSign.setOnCheckedChangeListener(this);
    return chkSign;
  }

  @Override
  Sign sign() {
    // The list is a snapshot taken now, so toggles changed later do not alter the returned object;
    // its order follows the HashMap's iteration, not the on-screen order.
    final List<com.talvotra.app.model.DiaperSign> selectedSigns = new ArrayList<>();
    for (final AppCompatToggleButton toggleButton : signs.keySet()) {
      if (toggleButton.isChecked()) {
        selectedSigns.add(signs.get(toggleButton));
      }
    }
    // The unqualified DiaperSign here is the same-package type, distinct from the model enum,
    // which is why the enum is always written with its full name.
    return new DiaperSign() {
      @Override
      public GrowthType type() {
        return type;
      }

      @Override
      public List<com.talvotra.app.model.DiaperSign> signs() {
        return selectedSigns;
      }

      @Override
      public String id() {
        return id;
      }
    };
  }
}
