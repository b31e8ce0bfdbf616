/*
 * Drives a two-step diaper entry. On step 0 the user picks pee, pp or both, then a color and, for
 * pp or both, a consistency; step 1 shows the second layout. Every toggle reports to
 * onCheckedChanged, which forwards the change to the four ToggleGroups, redraws the visible
 * sections through setStepLayout and enables Next only when the choices for the picked kind are
 * complete. next() advances step and registers the listener on reaching step 1. event() reads the
 * toggles, date and time into a DiaperEvent.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.google.android.material.textview.MaterialTextView;
import com.talvotra.app.R;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.DiaperColor;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.PPType;
import com.talvotra.app.ui.widget.DateSelector;
import com.talvotra.app.ui.widget.TimeSelector;

public class AddDiaperView extends AddEvent implements CompoundButton.OnCheckedChangeListener {
  private final DateSelector dateSelector;
  private final TimeSelector timeSelector;
  private final AppCompatToggleButton chkPeeWhite;
  private final AppCompatToggleButton chkPeeYellow;
  private final AppCompatToggleButton chkPeeDarkYellow;
  private final AppCompatToggleButton chkPeeBrown;
  private final AppCompatToggleButton chkPeeRed;
  private final AppCompatToggleButton chkPPBrown;
  private final AppCompatToggleButton chkPPDarkBlack;
  private final AppCompatToggleButton chkPPYellow;
  private final AppCompatToggleButton chkPPGreen;
  private final AppCompatToggleButton chkPeeAndPp;
  private final ToggleGroup firstStepToggles;
  private final ToggleGroup ppTypeToggles;
  private final ToggleGroup peeToggles;
  private final ToggleGroup ppToggles;
  /**
   * Current page index: 0 is the choice page and 1 the second page, and only next() raises it.
   */
  private int step = 0;
  private final AppCompatToggleButton chkPee;
  private final AppCompatToggleButton chkPp;
  private final TextView txtWhichColor;
  private final LinearLayout lytWhichColorPee;
  private final LinearLayout lytWhichColorPp;
  private final LinearLayout lytPPType;
  private final MaterialTextView txtPPType;
  private final AppCompatToggleButton chkNormalPP;
  private final AppCompatToggleButton chkDiarrheaPP;
  private final AppCompatToggleButton chkConstipationPP;
  private final LinearLayout lytFirstStep;
  private final LinearLayout lytSecondStep;
  private final ImageView imgPPType;

  public AddDiaperView(Context context, EventDialogListener dialogListener) {
    super(context, dialogListener);
    final View view = LayoutInflater.from(context).inflate(R.layout.lyt_add_diapper
        , this, false);
    imgPPType = view.findViewById(R.id.img_pp_type);
    // Tapping the image next to the pp type opens a new dialog each time.
    imgPPType.setOnClickListener(v -> new PPTypeDialog(context).show());
    lytFirstStep = view.findViewById(R.id.lyt_first_step);
    lytSecondStep = view.findViewById(R.id.lyt_second_step);
    chkPee = view.findViewById(R.id.chk_pee);
    chkPp = view.findViewById(R.id.chk_pp);
    chkPeeAndPp = view.findViewById(R.id.chk_pee_and_pp);
    chkPee.setOnCheckedChangeListener(this);
    chkPp.setOnCheckedChangeListener(this);
    chkPeeAndPp.setOnCheckedChangeListener(this);
    txtWhichColor = view.findViewById(R.id.lyt_which_color);
    lytWhichColorPee = view.findViewById(R.id.which_color_pee);
    lytWhichColorPp = view.findViewById(R.id.which_color_pp);
    lytPPType = view.findViewById(R.id.lyt_pp_type);
    txtPPType = view.findViewById(R.id.txt_pp_type);
    chkNormalPP = view.findViewById(R.id.chk_normal_pp);
    chkDiarrheaPP = view.findViewById(R.id.chk_diarrhea_pp);
    chkConstipationPP = view.findViewById(R.id.chk_constipation_pp);
    chkNormalPP.setOnCheckedChangeListener(this);
    chkDiarrheaPP.setOnCheckedChangeListener(this);
    chkConstipationPP.setOnCheckedChangeListener(this);
    dateSelector = view.findViewById(R.id.date_selector);
    timeSelector = view.findViewById(R.id.time_selector);
    chkPeeWhite = view.findViewById(R.id.chk_pee_white);
    chkPeeYellow = view.findViewById(R.id.chk_pee_yellow);
    chkPeeDarkYellow = view.findViewById(R.id.chk_pee_dark_yellow);
    chkPeeBrown = view.findViewById(R.id.chk_pee_brown);
    chkPeeRed = view.findViewById(R.id.chk_pee_red);
    chkPeeWhite.setOnCheckedChangeListener(this);
    chkPeeYellow.setOnCheckedChangeListener(this);
    chkPeeDarkYellow.setOnCheckedChangeListener(this);
    chkPeeRed.setOnCheckedChangeListener(this);
    chkPeeBrown.setOnCheckedChangeListener(this);
    chkPPBrown = view.findViewById(R.id.chk_pp_brown);
    chkPPDarkBlack = view.findViewById(R.id.chk_pp_black);
    chkPPYellow = view.findViewById(R.id.chk_pp_yellow);
    chkPPGreen = view.findViewById(R.id.chk_pp_green);
    chkPPBrown.setOnCheckedChangeListener(this);
    chkPPDarkBlack.setOnCheckedChangeListener(this);
    chkPPYellow.setOnCheckedChangeListener(this);
    chkPPGreen.setOnCheckedChangeListener(this);
    // Each group receives every check change from onCheckedChanged; pee and pp colors sit in
    // separate groups so the two color rows are judged apart.
    firstStepToggles = new ToggleGroup(chkPee, chkPp, chkPeeAndPp);
    ppTypeToggles = new ToggleGroup(chkNormalPP, chkConstipationPP, chkDiarrheaPP);
    peeToggles = new ToggleGroup(chkPeeWhite, chkPeeYellow, chkPeeDarkYellow, chkPeeBrown, chkPeeRed);
    ppToggles = new ToggleGroup(chkPPBrown, chkPPDarkBlack, chkPPYellow, chkPPGreen);
    // Next stays disabled until onCheckedChanged finds a complete choice.
    dialogListener.disableNext();
    setStepLayout();
    addView(view);
  }

  private void setStepLayout() {
    // The blocks run in order and a later match overwrites an earlier one, so if pee and pp were
    // both checked the pee block runs last and its visibilities win. A step above 1 matches no
    // block and leaves the views as they were.
    if (step == 0 && firstStepToggles.isNoneSelected()) {
      lytFirstStep.setVisibility(View.VISIBLE);
      lytSecondStep.setVisibility(View.GONE);
      txtWhichColor.setVisibility(View.GONE);
      lytWhichColorPee.setVisibility(View.GONE);
      lytWhichColorPp.setVisibility(View.GONE);
      lytPPType.setVisibility(View.GONE);
      txtPPType.setVisibility(View.GONE);
      imgPPType.setVisibility(View.GONE);
    }
    // Pp and both show the same sections: the pp color row plus the consistency row and its help
    // image.
    if (step == 0 && (chkPp.isChecked() || chkPeeAndPp.isChecked())) {
      lytFirstStep.setVisibility(View.VISIBLE);
      lytSecondStep.setVisibility(View.GONE);
      txtWhichColor.setVisibility(View.VISIBLE);
      lytWhichColorPee.setVisibility(View.GONE);
      lytWhichColorPp.setVisibility(View.VISIBLE);
      lytPPType.setVisibility(View.VISIBLE);
      txtPPType.setVisibility(View.VISIBLE);
      imgPPType.setVisibility(View.VISIBLE);
    }
    if (step == 0 && (chkPee.isChecked())) {
      lytFirstStep.setVisibility(View.VISIBLE);
      lytSecondStep.setVisibility(View.GONE);
      txtWhichColor.setVisibility(View.VISIBLE);
      lytWhichColorPee.setVisibility(View.VISIBLE);
      lytWhichColorPp.setVisibility(View.GONE);
      lytPPType.setVisibility(View.GONE);
      txtPPType.setVisibility(View.GONE);
      imgPPType.setVisibility(View.GONE);
    }
    // Step 1 hides the whole first page, including the color rows, and shows only the second
    // layout.
    if (step == 1) {
      lytFirstStep.setVisibility(View.GONE);
      lytSecondStep.setVisibility(View.VISIBLE);
      txtWhichColor.setVisibility(View.GONE);
      lytWhichColorPee.setVisibility(View.GONE);
      lytWhichColorPp.setVisibility(View.GONE);
      lytPPType.setVisibility(View.GONE);
      txtPPType.setVisibility(View.GONE);
      imgPPType.setVisibility(View.GONE);
    }
  }

  @Override
  Event event() {
    // Combines the day picked in the date selector with the hour and minute of the time selector;
    // any time part of the date selector's own value is not used.
    final DateTime dateTime = new DateTime(
        dateSelector.getDateTime().plainYear(),
        dateSelector.getDateTime().plainMonth(),
        dateSelector.getDateTime().plainDay(),
        timeSelector.time().hour(),
        timeSelector.time().minute()
    );
    // Pee wins, then pp; when neither is checked, including when nothing is checked, the type
    // falls back to DIAPER_BOTH.
    final GrowthType type = chkPee.isChecked() ? GrowthType.DIAPER_PEE : chkPp.isChecked()
        ?
        GrowthType.DIAPER_PP : GrowthType.DIAPER_BOTH;
    // The first checked toggle in this chain decides the color, and pee and pp toggles of the same
    // shade map to one value. Only the shown group counts, pee colors for pee and pp colors for pp
    // or both, since a color checked before the kind changed stays checked while hidden. GREEN is
    // the fallback when none of the listed toggles is checked.
    final boolean pee = chkPee.isChecked();
    // Example: with pp picked and only the pp brown toggle checked, the yellow and black tests
    // fail, the pee-only tests are skipped, and the brown test yields BROWN. chkPPGreen is never
    // read, so a checked green pp toggle reaches GREEN through the fallback.
    final DiaperColor color = (pee ? chkPeeYellow : chkPPYellow).isChecked() ? DiaperColor.YELLOW :
        !pee && chkPPDarkBlack.isChecked() ? DiaperColor.BLACK : pee && chkPeeDarkYellow.isChecked() ? DiaperColor.DARK_YELLOW :
            (pee ? chkPeeBrown : chkPPBrown).isChecked() ? DiaperColor.BROWN :
                pee && chkPeeRed.isChecked() ? DiaperColor.RED : pee && chkPeeWhite.isChecked() ? DiaperColor.WHITE
                    : DiaperColor.GREEN;
    // Pee gets NONE; otherwise normal and diarrhea are tested, and CONSTIPATION is the result when
    // neither is checked.
    final PPType ppType = chkPee.isChecked() ? PPType.NONE : chkNormalPP.isChecked() ? PPType.NORMAL :
        chkDiarrheaPP.isChecked() ? PPType.DIARRHEA : PPType.CONSTIPATION;
    return new DiaperEvent() {
      @Override
      public PPType ppType() {
        return ppType;
      }

      @Override
      public DiaperColor color() {
        return color;
      }

      @Override
      public DateTime dateTime() {
        return dateTime;
      }

      @Override
      public GrowthType type() {
        return type;
      }

      @Override
      public String logId() {
        // This view has no log id to pass, so the event always returns null here.
        return null;
      }
    };
  }

  @Override
  void next() {
    // step grows on every call, so a third call moves past 1 and no setStepLayout block matches.
    step++;
    setStepLayout();
    // register is called only on entering step 1, not on any later call.
    if (step == 1) {
      //noinspection ConstantConditions
      flow.register();
    }
  }

  @Override
  int step() {
    return step;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Each group gets every change; the order of the enable and disable calls below matters,
    // because the last one run decides Next.
    firstStepToggles.onCheckedChangeListener(compoundButton, b);
    ppTypeToggles.onCheckedChangeListener(compoundButton, b);
    peeToggles.onCheckedChangeListener(compoundButton, b);
    ppToggles.onCheckedChangeListener(compoundButton, b);
    // A change that isSelected does not accept as a first-step choice disables Next at once; the
    // checks below can still re-enable it.
    if (step() == 0 && !firstStepToggles.isSelected(compoundButton, b)) {
      //noinspection ConstantConditions
      flow.disableNext();
    }
    // The layout is refreshed before the Next checks so the visible rows already match the new
    // kind.
    setStepLayout();
    // For pee, Next follows the pee color row alone; this test and the next are exact opposites,
    // so exactly one runs.
    if (step() == 0 && chkPee.isChecked() && !peeToggles.isNoneSelected())
      //noinspection ConstantConditions
      flow.enableNext();
    if (step() == 0 && chkPee.isChecked() && peeToggles.isNoneSelected())
      //noinspection ConstantConditions
      flow.disableNext();
    // For pp or both, Next needs a pp color and a consistency, and the next test is the exact
    // opposite, so Next is disabled as soon as either row is empty. Example: pp with brown checked
    // but no consistency fails this test and matches the next, leaving Next disabled.
    if (step == 0 && (chkPp.isChecked() || chkPeeAndPp.isChecked())) {
      if (!ppToggles.isNoneSelected() && !ppTypeToggles.isNoneSelected()) {
        //noinspection ConstantConditions
        flow.enableNext();
      }
    }
    if (step() == 0 &&
        (chkPp.isChecked() || chkPeeAndPp.isChecked()) &&
        (ppToggles.isNoneSelected() || ppTypeToggles.isNoneSelected())) {
      //noinspection ConstantConditions
      flow.disableNext();
    }
  }
}
