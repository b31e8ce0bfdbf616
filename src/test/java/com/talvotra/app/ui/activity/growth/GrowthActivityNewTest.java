/*
 * Drives the weight screen of the growth section end to end under Robolectric. Each test gets a
 * fresh screen from openWeight, which signs a number in, creates a child ten weeks old through the
 * baby API, logs the given weights for today, optionally subscribes the number, and opens the
 * screen from the main activity's Ruler tab. The tests then act through dialogs and read the
 * timeline list with rows and row. Loading is asynchronous, so every check waits with
 * TestSupport.idleUntil instead of asserting at once. Each test uses its own mobile number, so no
 * test sees another's children or logs.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.api.v1.GrowthLogApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Gender;
import com.talvotra.app.model.GrowthLogType;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.talvotra.app.TestSupport.layout;
import static com.talvotra.app.TestSupport.open;
import static com.talvotra.app.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrowthActivityNewTest {

    @Test
    public void loggedWeightIsStoredAndListed() {
        // No weights are passed, so the loop in openWeight logs nothing and the empty-state view
        // shows.
        GrowthActivityNew growth = openWeight("09171616001", Gender.MALE, false);
        assertEquals(View.VISIBLE, growth.findViewById(R.id.nothing_found).getVisibility());

        // The add button opens a sheet, and getLatestDialog returns it because it is the dialog
        // shown most recently.
        growth.findViewById(R.id.fab_add_growth_data).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.picker_kilo_select)).setValue(5);
        ((NumberPicker) sheet.findViewById(R.id.picker_gram_select)).setValue(25);
        // A kilo picker of 5 and a gram picker of 25 must give the row "5 kg and 250 g", so each
        // step of the gram picker is ten grams (25 × 10 = 250).
        submit(sheet);

        TestSupport.idleUntil(() -> rows(growth).contains("وزن : 5 کیلوگرم و 250 گرم"));
        // The sheet is expected to close once the new log is saved.
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void weightsDatedBeforeBirthAreRefusedWithTheServersMessage() {
        // One 4.5 kg log gives exactly one timeline row, so the refused attempts below can be
        // checked against it.
        GrowthActivityNew growth = openWeight("09171616005", Gender.MALE, false, 4.5f);
        TestSupport.idleUntil(() -> rows(growth).size() == 1);
        growth.findViewById(R.id.fab_add_growth_data).performClick();
        // The child was born ten weeks ago, so moving the date back a year puts it before birth,
        // and the server's refusal text must reach the snackbar unchanged.
        assertEquals("تاریخ اندازه‌گیری نمی‌تواند پیش از تولد باشد", submitLastYear(growth));

        // row returns the last row, which here is the only measurement, so the same refusal is
        // checked on the edit path too.
        row(growth, R.id.recycler_timeline_history).findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_item).performClick();
        assertEquals("تاریخ اندازه‌گیری نمی‌تواند پیش از تولد باشد", submitLastYear(growth));
        // The list is unchanged after both refused submits: no new row and no changed value.
        assertEquals(Collections.singletonList("وزن : 4 کیلوگرم و 500 گرم"), rows(growth));
    }

    @Test
    public void subscriberSeesChartAgainstReferenceAndComparison() {
        // This test uses a girl with a subscription and a single 4.4 kg log at ten weeks.
        GrowthActivityNew growth = openWeight("09171616002", Gender.FEMALE, true, 4.4f);
        View warning = growth.findViewById(R.id.warning_container);
        // The description view is looked up inside the warning container, and the wait ends once
        // that view exists.
        TestSupport.idleUntil(() -> warning.findViewById(R.id.txt_description) != null);

        // Data set 0 is expected to start at 3.2 on the y axis. Data set 5 holds the child's
        // point, at x = 10 (the ten weeks set up by openWeight) and y = 4.4.
        List<ILineDataSet> sets = ((LineChart) growth.findViewById(R.id.line_chart)).getLineData().getDataSets();
        assertEquals(3.2f, sets.get(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(10f, sets.get(5).getEntryForIndex(0).getX(), 0f);
        assertEquals(4.4f, sets.get(5).getEntryForIndex(0).getY(), 0.001f);
        String alert = ((TextView) warning.findViewById(R.id.txt_description)).getText().toString();
        // The alert text is passed as the assertion message, so a failure prints what the screen
        // said. The text must open with the "a bit low" wording.
        assertTrue(alert, alert.startsWith("وزن کودک کمی پایین"));
    }

    @Test
    public void nonSubscriberGetsThePlansPrompt() {
        GrowthActivityNew growth = openWeight("09171616003", Gender.MALE, false, 5f);
        // The test waits until the plans button exists, because the screen adds it only after
        // loading.
        TestSupport.idleUntil(() -> growth.findViewById(R.id.btn_show_plans) != null);

        growth.findViewById(R.id.btn_show_plans).performClick();
        // Robolectric records the started intent rather than launching it, so its target and
        // extras can be read directly.
        Intent plans = shadowOf(growth).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        // The "from" extra tells the subscription screen which screen sent the user.
        assertEquals("growth_chart", plans.getStringExtra("from"));
    }

    @Test
    public void measurementsAreEditedAndDeletedOnTheTimelineAndInHistory() {
        // Two equal 4.5 kg logs are used, so the list must show one edited row and one untouched
        // row.
        GrowthActivityNew growth = openWeight("09171616004", Gender.MALE, false, 4.5f, 4.5f);
        TestSupport.idleUntil(() -> rows(growth).size() == 2);

        row(growth, R.id.recycler_timeline_history).findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_item).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        NumberPicker kilos = edit.findViewById(R.id.picker_kilo_select);
        // The edit dialog opens already filled: 4.5 kg shows as 4 on the kilo picker.
        assertEquals(4, kilos.getValue());
        kilos.setValue(5);
        submit(edit);
        // Both rows are required: the edited row at 5.5 kg and the other still at 4.5 kg.
        TestSupport.idleUntil(() -> rows(growth).contains("وزن : 5 کیلوگرم و 500 گرم") && rows(growth).contains("وزن : 4 کیلوگرم و 500 گرم"));

        row(growth, R.id.recycler_timeline_history).findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_item).performClick();
        // Deleting takes two dialogs: the item menu, then a confirmation whose accept button
        // performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        TestSupport.idleUntil(() -> rows(growth).size() == 1);

        growth.findViewById(R.id.txt_history_button).performClick();
        // open builds the history activity from the intent the tap started.
        GrowthActivity history = open(growth, GrowthActivity.class);
        TestSupport.idleUntil(() -> row(history, R.id.growth_milk_recycler) != null);
        row(history, R.id.growth_milk_recycler).findViewById(R.id.img_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        // Deleting the only measurement left in history must switch the screen to its empty
        // layout.
        TestSupport.idleUntil(() -> history.findViewById(R.id.growth_milk_lyt_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyThatFailedToLoadLoadsItsMeasurementsOnRetry() {
        GrowthActivityNew growth = openWeight("09171616006", Gender.MALE, false, 4.5f);
        TestSupport.idleUntil(() -> rows(growth).size() == 1);
        // With refuseToken on for this number, the history screen's first load is expected to fail
        // and offer a snackbar action.
        TestSupport.refuseToken("09171616006", true);
        growth.findViewById(R.id.txt_history_button).performClick();
        GrowthActivity history = open(growth, GrowthActivity.class);
        TestSupport.idleUntil(() -> history.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        // Refusal is switched off before the retry, so only the retry can load the data.
        TestSupport.refuseToken("09171616006", false);
        TestSupport.pressSnackbarAction(history);
        // The test waits for either a row or the empty layout, so a retry that loads nothing fails
        // on the next assertion instead of a timeout.
        TestSupport.idleUntil(() -> row(history, R.id.growth_milk_recycler) != null || history.findViewById(R.id.growth_milk_lyt_empty).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.find(layout(history), "وزن : 4 کیلوگرم و 500 گرم") != null);
    }

    /** Signs in with a child ten weeks old and the given weights logged today, and opens the weight screen from the Ruler tab. */
    private static GrowthActivityNew openWeight(String mobile, Gender gender, boolean subscribed, float... kilos) {
        Context context = TestSupport.context();
        TestSupport.signIn(mobile);
        String token = new SharedPreferencesAuthenticationManager(context).getToken();
        // The birth date is ten weeks before today, which fixes the chart's x value and the
        // before-birth case above.
        LocalDate born = LocalDate.now().minusWeeks(10), today = LocalDate.now();
        // The child is created with a null parent name and the mother relation, and the returned
        // Baby supplies the id used for the logs.
        Baby baby = new ApiV1BabyService(new BabyApi(token), new SharedPrefsProfileManager(context)).createBabyV2(new Baby(null, "سارا", "سارا", "سارا",
                new DateTime(born.getYear(), born.getMonthValue(), born.getDayOfMonth()), null, gender, 40, null, null), null, RelationType.MOTHER).getResponse();
        // Each weight is logged as a WEIGHT entry dated today. The baby id arrives as a string and
        // is parsed to an int here.
        for (float kg : kilos)
            new GrowthLogApi(token).createGrowthLog(Integer.parseInt(baby.getId()), new DateTime(today.getYear(), today.getMonthValue(), today.getDayOfMonth()), GrowthLogType.WEIGHT, kg);
        if (subscribed) TestSupport.subscribe(mobile, 30);

        MainActivity main = TestSupport.startApp().get();
        ProfileManager profile = new SharedPrefsProfileManager(context);
        // The test waits until a child is selected and the stored subscription flag matches the
        // one requested, so the screen reads the intended state.
        TestSupport.idleUntil(() -> profile.isSelected() && profile.isSubscribed() == subscribed && main.findViewById(R.id.nav_ruler) != null);
        main.findViewById(R.id.nav_ruler).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.frm_ruler_btn_weight) != null);
        main.findViewById(R.id.frm_ruler_btn_weight).performClick();
        GrowthActivityNew growth = open(main, GrowthActivityNew.class);
        // A visible chart is taken as the sign that the screen has finished its first load.
        TestSupport.idleUntil(() -> growth.findViewById(R.id.line_chart).getVisibility() == View.VISIBLE);
        return growth;
    }

    /** Taps the dialog's LoadingButton. */
    private static void submit(Dialog dialog) {
        press(dialog.findViewById(R.id.btn_set));
    }

    /** Moves the open dialog's date a year back, submits it and returns the message shown. */
    private static String submitLastYear(Activity activity) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        NumberPicker year = sheet.findViewById(R.id.picker_year);
        year.setValue(year.getValue() - 1);
        submit(sheet);
        TestSupport.idleUntil(() -> !sheet.isShowing());
        View message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return ((TextView) message).getText().toString();
    }

    private static List<String> rows(Activity activity) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = layout(activity).findViewById(R.id.recycler_timeline_history);
        // Only the list's attached child views are read, so the titles are those of rows currently
        // laid out.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        return titles;
    }

    private static View row(Activity activity, int listId) {
        ViewGroup list = layout(activity).findViewById(listId);
        // Returns null on an empty list, so it can serve as a wait condition, as in the history
        // test.
        return list.getChildCount() == 0 ? null : list.getChildAt(list.getChildCount() - 1);
    }
}
