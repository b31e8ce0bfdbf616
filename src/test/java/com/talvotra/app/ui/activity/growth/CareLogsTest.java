/*
 * Drives the growth log screens the way a user would, using Robolectric against the stub backend.
 * Each test signs in a distinct number and adds a two-month-old daughter through the app's
 * services. It then taps a Home task to open GrowthActivity and works the add sheet's pickers and
 * checkboxes. Finally it checks both the row shown and what BabyEventApi returns for that baby.
 * Other tests seed entries through GrowthService first and then exercise signs, warnings,
 * deletion, the date picker and date-range filtering.
 */
package com.talvotra.app.ui.activity.growth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.BabyEventApi;
import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.api.v1.dto.response.BabyEventGetMilkHistoryResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetSleepResponse;
import com.talvotra.app.api.v1.dto.response.BreastFeedingEvent;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.DiaperColor;
import com.talvotra.app.model.DiaperSign;
import com.talvotra.app.model.Gender;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.model.PPType;
import com.talvotra.app.model.Side;
import com.talvotra.app.model.SleepSign;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.GrowthService;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.service.impl.apiv1.ApiV1GrowthService;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.widget.DateSelector;
import com.talvotra.app.ui.widget.TimeSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static com.talvotra.app.TestSupport.find;
import static com.talvotra.app.TestSupport.layout;
import static com.talvotra.app.TestSupport.press;
import static com.talvotra.app.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CareLogsTest {
    /**
     * Titles of Home's tasks that open the feeding, diaper and sleep logs; open matches them as
     * exact text.
     */
    private static final String MILK = "تغذیه امروز را ثبت کنید", DIAPER = "تعویض پوشک امروز را ثبت کنید", SLEEP = "خواب امروز را ثبت کنید";
    /**
     * A range wide enough to take every entry when a test reads all stored events back.
     */
    private static final DateTime ALL_FROM = new DateTime(2000, 1, 1), ALL_TO = new DateTime(2100, 1, 1);

    @Test
    public void feedingIsLoggedWithItsSideAndMinutes() {
        child("09120000701");
        GrowthActivity growth = open(MILK, () -> true);
        growth.findViewById(R.id.growth_milk_btn_add_milk).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View next = ((ViewGroup) sheet.findViewById(R.id.btn_set)).getChildAt(0);
        // The sheet's next step starts disabled.
        assertFalse(next.isEnabled());
        ((NumberPicker) sheet.findViewById(R.id.picker_hour)).setValue(9);
        ((NumberPicker) sheet.findViewById(R.id.picker_minute)).setValue(5);
        sheet.findViewById(R.id.chk_mother_milk).performClick();
        // Mother's milk without a side still blocks the step; picking the left side unlocks it.
        assertFalse(next.isEnabled());
        sheet.findViewById(R.id.chk_left).performClick();
        assertTrue(next.isEnabled());
        // The first press moves to the duration page, where the picker with the millilitre id
        // shows minutes and ends at 60.
        next.performClick();
        NumberPicker minutes = sheet.findViewById(R.id.picker_milli_liter);
        assertEquals("60", minutes.getDisplayedValues()[minutes.getMaxValue()]);
        // Index 3 of this picker is what is stored as a duration of 20.
        minutes.setValue(3);
        next.performClick();

        // The row for the new feed shows the picked hour 9 and minute 5 as 09:05.
        assertEquals("09:05", ((TextView) row(growth, "شیر مادر - چپ").findViewById(R.id.txt_time)).getText().toString());
        BreastFeedingEvent stored = api().babyEventGetMilkHistory(babyId(), ALL_FROM, ALL_TO).getBreastFeedingEvent().get(0);
        assertEquals(20, stored.getDuration());
        assertEquals("LEFT", stored.getBreastType());
    }

    @Test
    public void formulaAndExpressedMilkTakeMillilitresInRange() {
        child("09120000702");
        GrowthActivity growth = open(MILK, () -> true);
        growth.findViewById(R.id.growth_milk_btn_add_milk).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.chk_powder_milk).performClick();
        // Formula hides the side choice, and pressing the LoadingButton reaches the amount page
        // without a side.
        assertEquals(View.GONE, sheet.findViewById(R.id.lyt_which_side).getVisibility());
        press(sheet.findViewById(R.id.btn_set));
        NumberPicker amount = sheet.findViewById(R.id.picker_milli_liter);
        // For formula, the displayed amounts run from 10 to 200.
        assertEquals("10", amount.getDisplayedValues()[0]);
        assertEquals("200", amount.getDisplayedValues()[amount.getMaxValue()]);
    }

    @Test
    public void poopNeedsAColourAndATypeBeforeItIsLogged() {
        child("09120000703");
        GrowthActivity growth = open(DIAPER, () -> true);
        growth.findViewById(R.id.growth_milk_btn_add_milk).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View next = ((ViewGroup) sheet.findViewById(R.id.btn_set)).getChildAt(0);
        sheet.findViewById(R.id.chk_pp).performClick();
        sheet.findViewById(R.id.chk_pp_green).performClick();
        // A poop colour without a poop type keeps the step disabled.
        assertFalse(next.isEnabled());
        sheet.findViewById(R.id.img_pp_type).performClick();
        // The type icon opens PPTypeDialog on top of the sheet; closing it picks nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PPTypeDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        sheet.findViewById(R.id.chk_normal_pp).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // Two presses: the first leaves the sign page, the second saves.
        next.performClick();

        TestSupport.idleUntil(() -> find(layout(growth), "پی\u200cپی") != null);
        // A poop-only change reads back with diaper type DRY.
        assertEquals("DRY", api().babyEventGetDiaperChange(babyId(), ALL_FROM, ALL_TO).get(0).getDiaperType());
    }

    @Test
    public void poopTakesItsOwnColourWhenPeeAndAPeeColourWerePickedFirst() {
        child("09120000708");
        GrowthActivity growth = open(DIAPER, () -> true);
        growth.findViewById(R.id.growth_milk_btn_add_milk).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Pee and its yellow colour are picked before poop and black. The stored black-stool
        // warning shows that the poop colour was kept apart from the pee colour.
        for (int id : new int[]{R.id.chk_pee, R.id.chk_pee_yellow, R.id.chk_pp, R.id.chk_pp_black, R.id.chk_normal_pp})
            sheet.findViewById(id).performClick();
        press(sheet.findViewById(R.id.btn_set));
        press(sheet.findViewById(R.id.btn_set));

        TestSupport.idleUntil(() -> find(layout(growth), "پی\u200cپی") != null);
        assertEquals("مدفوع سیاه پس از روزهای اول تولد را به پزشک اطلاع دهید.",
                api().babyEventGetDiaperChange(babyId(), ALL_FROM, ALL_TO).get(0).getWarnings().get(0).getMessage());
    }

    @Test
    public void sleepIsLoggedWithItsStartAndDuration() {
        child("09120000704");
        GrowthActivity growth = open(SLEEP, () -> true);
        growth.findViewById(R.id.growth_milk_btn_add_milk).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.picker_hour_select)).setValue(2);
        ((NumberPicker) sheet.findViewById(R.id.picker_minute_select)).setValue(30);
        press(sheet.findViewById(R.id.btn_set));

        TestSupport.idleUntil(() -> find(layout(growth), "خواب") != null);
        BabyEventGetSleepResponse stored = api().babyEventGetSleep(babyId(), ALL_FROM, ALL_TO).get(0);
        // Hour 2 and minute 30 on the pickers give 150 minutes between the stored start and end,
        // i.e. 150 × 60000 ms.
        assertEquals(150 * 60000L, stored.getEndSleeping().getTime() - stored.getStartSleeping().getTime());
    }

    @Test
    public void yellowWarningIsReadBySubscribersAndOffersPlansToOthers() {
        String mobile = "09120000705";
        GrowthService service = child(mobile);
        // Seeds a sleep from yesterday and then adds snoring to it, finding its id as the first
        // entry of the SLEEP history.
        service.addSleep(GrowthType.SLEEP, at(LocalDateTime.now().minusDays(1)), new com.talvotra.app.date.Time(1, 0));
        service.addSleepSign(service.getGrowth(GrowthTypes.SLEEP).getResponse().get(0).getId(), Collections.singletonList(SleepSign.SNORING));

        GrowthActivity growth = open(SLEEP, () -> true);
        View row = row(growth, "خواب");
        // For an unsubscribed user the warning is covered by the premium layout, whose button
        // opens the plans with from=growth_warnings.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_warning_premium).getVisibility());
        row.findViewById(R.id.btn_show_subscription).performClick();
        Intent plans = started(growth, SubscriptionActivity.class);
        assertEquals("growth_warnings", plans.getStringExtra("from"));

        TestSupport.subscribe(mobile, 30);
        // subscribe writes the period into the server's state. The second open waits until the
        // profile reports a subscription, so the screen is built as a subscriber's and the cover
        // is gone.
        GrowthActivity again = open(SLEEP, () -> new SharedPrefsProfileManager(TestSupport.context()).isSubscribed());
        View yellow = row(again, "خواب");
        assertEquals(View.GONE, yellow.findViewById(R.id.layout_warning_premium).getVisibility());
        yellow.findViewById(R.id.img_yellow_continue_reading).performClick();
        // The warning screen is built from the very intent the growth screen started, so its title
        // and text come from that row's warning.
        YellowWarningActivity warning = Robolectric.buildActivity(YellowWarningActivity.class, started(again, YellowWarningActivity.class)).setup().get();
        assertEquals("خرخر کردن در خواب", ((TextView) warning.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("این نشانه را زیر نظر بگیرید و اگر ادامه یافت با پزشک مشورت کنید.", ((TextView) warning.findViewById(R.id.txt_description)).getText().toString());
    }

    @Test
    public void signsAddedToADiaperChangeRaiseTheirWarning() {
        GrowthService service = child("09120000706");
        service.addDiaper(GrowthType.DIAPER_PEE, at(LocalDateTime.now().minusDays(1)), DiaperColor.YELLOW, PPType.NONE);
        GrowthActivity growth = open(DIAPER, () -> true);
        row(growth, "جیش").findViewById(R.id.btn_signs).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View next = ((ViewGroup) sheet.findViewById(R.id.btn_set)).getChildAt(0);
        // With no sign picked the step is disabled; tapping a sign's text enables it.
        assertFalse(next.isEnabled());
        find(sheet.getWindow().getDecorView(), "خون در جیش").performClick();
        assertTrue(next.isEnabled());
        next.performClick();

        // Saving is asynchronous, so the test polls until the row's danger layout shows. It then
        // checks the red text, the sign chip and the stored sign list.
        TestSupport.idleUntil(() -> row(growth, "جیش").findViewById(R.id.layout_danger).getVisibility() == View.VISIBLE);
        View row = row(growth, "جیش");
        assertEquals("وجود خون در ادرار باید فوراً توسط پزشک بررسی شود.", ((TextView) row.findViewById(R.id.txt_red_text)).getText().toString());
        assertTrue(find(row.findViewById(R.id.flex_signs), "خون در جیش") != null);
        assertEquals(Collections.singletonList(DiaperSign.BLOOD_IN_URINE), api().babyEventGetDiaperChange(babyId(), ALL_FROM, ALL_TO).get(0).getSigns());
    }

    @Test
    public void breastFeedingAndExpressedMilkAreDeletedFromTheHistory() {
        GrowthService service = child("09120000707");
        DateTime yesterday = at(LocalDateTime.now().minusDays(1));
        service.addMilk(GrowthType.MILK, Side.RIGHT, yesterday, 15);
        service.addMilk(GrowthType.MILKED, Side.BOTH, yesterday, 60);
        GrowthActivity growth = open(MILK, () -> true);
        for (String title : new String[]{"شیر مادر - راست", "شیر دوشیده"}) {
            // Each delete goes through the more menu and a confirm dialog. The loop waits until
            // that title is gone before it deletes the next entry.
            row(growth, title).findViewById(R.id.img_more).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.delete_item).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
            TestSupport.idleUntil(() -> find(layout(growth), title) == null);
        }
        BabyEventGetMilkHistoryResponse history = api().babyEventGetMilkHistory(babyId(), ALL_FROM, ALL_TO);
        // Both the breast-feeding and the expressed-milk lists come back empty.
        assertTrue(history.getBreastMilkEvent().isEmpty() && history.getBreastFeedingEvent().isEmpty());
    }

    @Test
    public void theFormsDateKeepsARegisteredDayAndOffersOnlyRealDaysAndHours() {
        child("09120000709");
        GrowthActivity growth = open(MILK, () -> true);
        growth.findViewById(R.id.growth_milk_btn_add_milk).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        DateSelector date = sheet.findViewById(R.id.date_selector);
        NumberPicker year = date.findViewById(R.id.picker_year), day = date.findViewById(R.id.picker_day);
        // Opens the editor, moves the year back one and the month to 7, then registers.
        date.findViewById(R.id.img_edit).performClick();
        scroll(date, year, year.getValue() - 1);
        scroll(date, date.findViewById(R.id.picker_month), 7);
        date.findViewById(R.id.btn_register).performClick();
        date.findViewById(R.id.img_edit).performClick();
        // Reopens the editor and picks the last day offered; in month 7 (Mehr) that is the 30th.
        day.setValue(day.getMaxValue());
        date.findViewById(R.id.btn_register).performClick();
        String lastDayOfMehr = year.getValue() + "/07/30";
        assertEquals(lastDayOfMehr, date.getDateTime().printDate());
        date.findViewById(R.id.img_edit).performClick();
        // Rejecting an edit keeps the registered date unchanged.
        date.findViewById(R.id.btn_reject).performClick();
        assertEquals(lastDayOfMehr, date.getDateTime().printDate());

        NumberPicker hour = sheet.findViewById(R.id.picker_hour);
        hour.setValue(hour.getMaxValue());
        // The hour picker's top value is hour 23.
        assertEquals(23, ((TimeSelector) sheet.findViewById(R.id.time_selector)).time().hour());
    }

    /** Turns the picker to the value as a user's scroll does, which tells the date selector. */
    private static void scroll(DateSelector date, NumberPicker picker, int value) {
        // NumberPicker.setValue doesn't fire the change listener, so the old and new values are
        // passed to the date selector by hand.
        int old = picker.getValue();
        picker.setValue(value);
        date.onValueChange(picker, old, value);
    }

    @Test
    public void feedingJustAfterMidnightShowsItsHour() {
        GrowthService service = child("09120000710");
        // a winter day of the past year: the time library's zone rules still give Tehran summer time
        LocalDate day = LocalDate.now().minusDays(1);
        while (day.getMonthValue() > 2 && day.getMonthValue() < 11) day = day.minusMonths(1);
        // A quarter past midnight; a shift across midnight would show a different hour in the row.
        service.addMilk(GrowthType.MILK, Side.LEFT, at(day.atTime(0, 15)), 15);
        GrowthActivity growth = open(MILK, () -> true);
        assertEquals("00:15", ((TextView) row(growth, "شیر مادر - چپ").findViewById(R.id.txt_time)).getText().toString());
    }

    @Test
    public void loggedEntriesComeBackAsTheirOwnKindAndMeasure() {
        GrowthService service = child("09120000711");
        DateTime yesterday = at(LocalDateTime.now().minusDays(1));
        // Each add returns the entry with the kind it was sent as, covering feed, expressed milk,
        // weight and head.
        assertEquals(GrowthType.MILK, service.addMilk(GrowthType.MILK, Side.LEFT, yesterday, 10).getResponse().getType());
        assertEquals(GrowthType.MILKED, service.addMilk(GrowthType.MILKED, Side.BOTH, yesterday, 60).getResponse().getType());
        assertEquals(GrowthType.WEIGHT, service.addWeight(yesterday, 5, 250).getResponse().getType());
        assertEquals(GrowthType.HEAD, service.addHead(yesterday, 38, 3).getResponse().getType());
        // Head 38 and 3 is titled with both its centimetres and its millimetres.
        assertEquals("دور سر:38 سانتیمتر و 3میلیمتر", service.getGrowth(GrowthTypes.HEAD).getResponse().get(0).getTitle());
    }

    @Test
    public void diaperAndMilkHistoriesHoldOnlyTheAskedDays() {
        GrowthService service = child("09120000712");
        LocalDateTime now = LocalDateTime.now();
        // Adds entries 1 and 3 days ago. The range of the last 2 days takes only the 1-day-old
        // ones, so each history holds exactly one.
        for (int days : new int[]{1, 3}) {
            service.addDiaper(GrowthType.DIAPER_PEE, at(now.minusDays(days)), DiaperColor.YELLOW, PPType.NONE);
            service.addMilk(GrowthType.MILKED, Side.BOTH, at(now.minusDays(days)), 60);
        }
        DateTime from = at(now.minusDays(2)), to = at(now);
        assertEquals(1, api().babyEventGetDiaperChange(babyId(), from, to).size());
        assertEquals(1, api().babyEventGetMilkHistory(babyId(), from, to).getBreastMilkEvent().size());
    }

    /** Signs the number in and adds a two-month-old child through the app's own services. */
    private static GrowthService child(String mobile) {
        TestSupport.signIn(mobile);
        Context context = TestSupport.context();
        SharedPrefsProfileManager profile = new SharedPrefsProfileManager(context);
        ApiV1BabyService babies = new ApiV1BabyService(new BabyApi(new SharedPreferencesAuthenticationManager(context).getToken()), profile);
        // The birth date is the start of the day two months before today.
        DateTime birth = at(LocalDate.now().minusMonths(2).atStartOfDay());
        assertNull(babies.createBabyV2(new Baby(null, "سارا", "سارا", "سارا", birth, birth, Gender.FEMALE, 40, null, null), null, RelationType.MOTHER).getError());
        // Both calls go through a service that holds the same profile babyId later reads the
        // selected id from.
        assertNull(babies.getBabies().getError());
        return new ApiV1GrowthService(api(), profile);
    }

    /** Starts the app, taps Home's task with this title once ready holds, and opens the screen it starts. */
    private static GrowthActivity open(String task, BooleanSupplier ready) {
        MainActivity main = TestSupport.startApp().get();
        // ready gates the tap; the yellow-warning test uses it to wait for the subscription to
        // reach the profile.
        TestSupport.idleUntil(() -> ready.getAsBoolean() && find(layout(main), task) != null);
        View item = find(layout(main), task);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        // Robolectric records the started activity without launching it, so the test builds
        // GrowthActivity from that intent.
        GrowthActivity growth = Robolectric.buildActivity(GrowthActivity.class, started(main, GrowthActivity.class)).setup().get();
        // The screen is ready once the list has an adapter or the empty layout shows.
        TestSupport.idleUntil(() -> ((RecyclerView) growth.findViewById(R.id.growth_milk_recycler)).getAdapter() != null
                || growth.findViewById(R.id.growth_milk_lyt_empty).getVisibility() == View.VISIBLE);
        return growth;
    }

    /**
     * Waits for the title, then climbs to the RecyclerView child that holds it.
     */
    private static View row(Activity activity, String title) {
        TestSupport.idleUntil(() -> find(layout(activity), title) != null);
        View view = find(layout(activity), title);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * Copies the local fields as they are, with no zone change; seconds and below are dropped.
     */
    private static DateTime at(LocalDateTime time) {
        return new DateTime(time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(), time.getMinute());
    }

    /**
     * Builds a fresh client with the current token on each call, so it follows whichever number
     * the test signed in.
     */
    private static BabyEventApi api() {
        return new BabyEventApi(new SharedPreferencesAuthenticationManager(TestSupport.context()).getToken());
    }

    private static int babyId() {
        // Integer.parseInt throws NumberFormatException if no baby id is stored.
        return Integer.parseInt(new SharedPrefsProfileManager(TestSupport.context()).selectedBabyId());
    }
}
