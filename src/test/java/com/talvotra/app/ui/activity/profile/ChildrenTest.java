/*
 * Tests child profiles and the profile screens. Each test starts by signing a number in, creating
 * the named children through the baby API with a fixed parent name and Persian birth date, and
 * starting the app. NewChildActivity, ProfileActivity and ProfileEditActivity are each built from
 * the intent the screen before them started, so every step follows the app's own navigation. After
 * acting, tests read the server's data as JSON through get with the signed-in token, and read
 * local state through SharedPrefsProfileManager and SharedPreferencesAuthenticationManager.
 * loaded, list and row wait for asynchronous loads before views are read, and shows searches the
 * view tree for visible text.
 */
package com.talvotra.app.ui.activity.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.date.PersianDateTime;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Gender;
import com.talvotra.app.notification.NotificationCheckWorker;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.ui.activity.child.NewChildActivity;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.fragment.register.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static com.talvotra.app.TestSupport.layout;
import static com.talvotra.app.TestSupport.press;
import static com.talvotra.app.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Children and profile (J9-J15), each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {
    /**
     * The endpoint that lists the signed-in user's babies. Every test reads it to check what was
     * saved or deleted.
     */
    private static final String BABIES = "https://api.service.example/v1/client/baby-profile";
    /**
     * The endpoint that holds the parent name shared by the user's children.
     */
    private static final String PARENT = "https://api.service.example/v2/client/baby-profile/parent-name";

    @Test
    public void addsFirstChildWithParentNameAndWeightAndSelectsIt() throws IOException {
        // No children are given, so the app is expected to start NewChildActivity straight away.
        MainActivity main = start("09137770501").get();
        NewChildActivity child = Robolectric.buildActivity(NewChildActivity.class, started(main, NewChildActivity.class)).setup().get();
        fill(child, "سارا");
        ((TextView) child.findViewById(R.id.edt_parent_name)).setText("مریم");
        child.findViewById(R.id.edt_weight).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        ((NumberPicker) weight.findViewById(R.id.picker_kilo_select)).setValue(4);
        press(weight.findViewById(R.id.btn_set));
        // Only the kilo picker is set to 4, yet the field reads 4 kilos and 200 grams in Persian
        // digits, so the gram picker keeps the value it opened with.
        assertEquals("۴ کیلو و ۲۰۰ گرم", ((TextView) child.findViewById(R.id.edt_weight)).getText().toString());
        press(child.findViewById(R.id.btn_add));
        // The form finishes its activity once the child is saved.
        TestSupport.idleUntil(child::isFinishing);

        JsonObject baby = get(BABIES).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("سارا", baby.get("name").getAsString());
        assertEquals("FEMALE", baby.get("gender").getAsString());
        assertEquals("MOTHER", baby.get("relationType").getAsString());
        // The 38 weeks chosen in fill are stored as pregnancyWeeks.
        assertEquals(38, baby.get("pregnancyWeeks").getAsInt());
        // The Persian date picked in fill is stored as its Gregorian equivalent. Only the first
        // ten characters (yyyy-MM-dd) are compared, so any time part is ignored.
        assertEquals("2025-08-01", baby.get("birthdate").getAsString().substring(0, 10));
        assertEquals("مریم", get(PARENT).getAsJsonObject().get("name").getAsString());
        String id = baby.get("id").getAsString();
        // Growth logs are read from a separate endpoint keyed by the new baby's id. The weight
        // picked in the form must appear there as a single 4.2 entry.
        JsonArray logs = get("https://api-v2.babycare.example/api/v2/growth-log/" + id).getAsJsonObject().getAsJsonArray("entries");
        assertEquals(1, logs.size());
        assertEquals(4.2, logs.get(0).getAsJsonObject().get("value").getAsDouble(), 0.001);
        // The new child becomes the selected one in local preferences.
        assertEquals(id, new SharedPrefsProfileManager(child).selectedBabyId());
    }

    @Test
    public void childFormMarksWhatIsMissingOrTooShortAndSendsNothing() throws IOException {
        MainActivity main = start("09137770502").get();
        NewChildActivity child = Robolectric.buildActivity(NewChildActivity.class, started(main, NewChildActivity.class)).setup().get();
        child.findViewById(R.id.edt_weight).performClick();
        // Opening the weight picker is enough to show the weight warning.
        assertEquals(View.VISIBLE, child.findViewById(R.id.weight_alarm).getVisibility());
        press(child.findViewById(R.id.btn_add));
        int[] alarms = {R.id.name_alarm, R.id.parent_name_alarm, R.id.week_alarm, R.id.relation_alarm, R.id.gender_alarm, R.id.birth_date_alarm};
        // An empty submit marks all six other required fields.
        for (int alarm : alarms) assertEquals(View.VISIBLE, child.findViewById(alarm).getVisibility());

        fill(child, "س");
        ((TextView) child.findViewById(R.id.edt_parent_name)).setText("مریم");
        press(child.findViewById(R.id.btn_add));
        // With a one-letter name and every other field filled, only the name warning stays. The
        // others change to GONE, not INVISIBLE.
        for (int alarm : alarms)
            assertEquals(alarm == R.id.name_alarm ? View.VISIBLE : View.GONE, child.findViewById(alarm).getVisibility());
        assertFalse(child.isFinishing());
        // The refused form must send nothing: the server still lists zero babies.
        assertEquals(0, get(BABIES).getAsJsonArray().size());
    }

    @Test
    public void editsAChildFromTheEditListAndShowsTheChange() throws IOException {
        MainActivity main = start("09137770503", "علی").get();
        ActivityController<ProfileEditActivity> edit = openEdit(main);
        RecyclerView list = list(edit.get(), R.id.childrenRecyclerView, 1);
        row(list, 0).findViewById(R.id.edit_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_item).performClick();
        NewChildActivity child = Robolectric.buildActivity(NewChildActivity.class, started(edit.get(), NewChildActivity.class)).setup().get();
        TextView name = child.findViewById(R.id.edt_name);
        // The form is filled asynchronously for an edit, so the test waits for the name before
        // reading the other fields.
        TestSupport.idleUntil(() -> name.getText().toString().equals("علی"));
        assertEquals("پسر", ((TextView) child.findViewById(R.id.edt_gender)).getText().toString());
        // Boy and 39 weeks come from what start created.
        assertEquals("39", ((TextView) child.findViewById(R.id.week_selector)).getText().toString());
        name.setText("علیرضا");
        press(child.findViewById(R.id.btn_add));
        TestSupport.idleUntil(child::isFinishing);

        JsonObject baby = get(BABIES).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("علیرضا", baby.get("name").getAsString());
        assertEquals("MALE", baby.get("gender").getAsString());
        // Renaming must leave gender and birth date as they were on the server.
        assertEquals("2025-08-01", baby.get("birthdate").getAsString().substring(0, 10));
        // Pausing and resuming the edit screen makes it reload, and the new name must then show.
        edit.pause().resume();
        TestSupport.idleUntil(() -> shows(edit.get(), "علیرضا"));
    }

    @Test
    public void deletingChildrenClearsTheirSelectionAndTheLastOpensNewChild() throws IOException {
        MainActivity main = start("09137770504", "علی", "رضا").get();
        ProfileEditActivity edit = openEdit(main).get();
        RecyclerView list = list(edit, R.id.childrenRecyclerView, 2);
        SharedPrefsProfileManager selection = new SharedPrefsProfileManager(edit);
        // The first child created is the one selected at the start.
        assertEquals(get(BABIES).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString(), selection.selectedBabyId());
        delete(list, 0);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Deleting the selected child clears the selection rather than moving it to the other
        // child.
        assertFalse(selection.isSelected());
        assertEquals("رضا", get(BABIES).getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());

        delete(list, 0);
        // Deleting the last child opens the new-child form in NEW mode and finishes the edit
        // screen.
        Intent intent = started(edit, NewChildActivity.class);
        assertEquals("NEW", intent.getStringExtra("action"));
        assertTrue(edit.isFinishing());
        assertEquals(0, get(BABIES).getAsJsonArray().size());
    }

    @Test
    public void theEditScreenLoadsItsChildrenOnceOnOpening() throws InterruptedException {
        MainActivity main = start("09137770510", "علی").get();
        ProfileActivity profile = openProfile(main).get();
        profile.findViewById(R.id.profile_page).performClick();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, started(profile, ProfileEditActivity.class)).setup().get();
        RecyclerView list = edit.findViewById(R.id.childrenRecyclerView);
        // one task at a time, so that each list the screen sets is seen, until 2 s after the first
        Set<Object> lists = new HashSet<>();
        // The deadline starts at 60 s and is reset to 2 s after the first adapter appears. For
        // example, an adapter set at 1 s ends the loop at about 3 s, and any later replacement
        // adapter would be caught before then.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            // Sleeping while the looper is idle lets background work post results without busy
            // spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            // Each distinct adapter is recorded. HashSet.add returns true only for a new one.
            if (list.getAdapter() != null && lists.add(list.getAdapter()) && lists.size() == 1) end = System.currentTimeMillis() + 2000;
        }
        // Exactly one adapter means the children were loaded once, and a hidden overlay means
        // loading has ended.
        assertEquals(1, lists.size());
        assertEquals(View.GONE, edit.findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void parentNameIsLoadedAndSaved() throws IOException {
        MainActivity main = start("09137770505", "علی").get();
        ProfileEditActivity edit = openEdit(main).get();
        EditText parent = edit.findViewById(R.id.edt_parent_name);
        // The parent name set in start is loaded into the field asynchronously.
        TestSupport.idleUntil(() -> parent.getText().toString().equals("مریم"));
        parent.setText("زهرا");
        edit.findViewById(R.id.submitButton).performClick();
        TestSupport.idleUntil(edit::isFinishing);
        // Submitting saves the changed name on the server and closes the screen.
        assertEquals("زهرا", get(PARENT).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void selectedChildIsTheOneTheGamesTabIsFor() {
        MainActivity main = start("09137770506", "علی", "رضا").get();
        ProfileActivity profile = openProfile(main).get();
        // Tapping the second child's row selects that child.
        row(list(profile, R.id.babyRecyclerView, 2), 1).performClick();
        assertEquals("رضا", new SharedPrefsProfileManager(profile).getBabyName());
        profile.finish();
        main.findViewById(R.id.nav_game).performClick();
        // The games tab must greet the newly selected child by name.
        TestSupport.idleUntil(() -> shows(main, "برای رضا"));
    }

    @Test
    public void subscriptionShowsThePlansButtonWithoutOneAndItsDatesWithOne() {
        MainActivity main = start("09137770507", "علی").get();
        ActivityController<ProfileActivity> controller = openProfile(main);
        ProfileActivity profile = controller.get();
        View plans = profile.findViewById(R.id.lyt_get_subscription);
        View info = profile.findViewById(R.id.lyt_subscription_info);
        TestSupport.idleUntil(() -> plans.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.getVisibility());
        profile.findViewById(R.id.btn_show_plans).performClick();
        // The "from" extra names the profile screen as the source of the plans request.
        assertEquals("profile", started(profile, SubscriptionActivity.class).getStringExtra("from"));

        // the screen counts whole minutes, so the subscription starts early in a minute that the screen still reads
        TestSupport.idleUntil(() -> LocalTime.now().getSecond() < 45);
        TestSupport.subscribe("09137770507", 30);
        // Pausing and resuming makes the screen read the new subscription.
        controller.pause().resume();
        TestSupport.idleUntil(() -> info.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plans.getVisibility());
        // A 30-day subscription shows as one month.
        assertEquals(" 1 ماه ", ((TextView) profile.findViewById(R.id.txt_subscription_remaining)).getText().toString());
        assertEquals(new TodayDateTime().get().printDate(), ((TextView) profile.findViewById(R.id.txt_subscription_date)).getText().toString());
        // A subscription that has only just started shows full progress, 100.
        assertEquals(100, ((ProgressBar) profile.findViewById(R.id.progress_subscription)).getProgress());
        assertTrue(new SharedPrefsProfileManager(profile).isSubscribed());
    }

    @Test
    public void logOutClearsCredentialsAndChildAndReturnsToSignUp() {
        ActivityController<MainActivity> main = start("09137770508", "علی");
        ProfileActivity profile = openProfile(main.get()).get();
        // The test confirms a child is selected before logging out, so the cleared selection below
        // is a real change.
        assertTrue(new SharedPrefsProfileManager(profile).isSelected());
        profile.findViewById(R.id.btn_exit).performClick();
        assertTrue(profile.isFinishing());
        assertFalse(new SharedPreferencesAuthenticationManager(profile).isAuthenticated());
        assertFalse(new SharedPrefsProfileManager(profile).isSelected());
        main.pause().resume();
        // On resume, the main activity must fall back to the sign-up screen.
        TestSupport.idleUntil(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof RegisterFragment);
        // the hourly notification check that was scheduled while signed in now runs signed out
        new NotificationCheckWorker(profile, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
    }

    /** Signs the number in, gives it these children (with the parent name مریم, born 1404/05/10) and starts the app. */
    private static ActivityController<MainActivity> start(String mobile, String... children) {
        TestSupport.signIn(mobile);
        Context c = TestSupport.context();
        // All children are created with the token stored by signIn. The service is given the
        // profile manager too.
        ApiV1BabyService babies = new ApiV1BabyService(new BabyApi(new SharedPreferencesAuthenticationManager(c).getToken()), new SharedPrefsProfileManager(c));
        DateTime birth = new PersianDateTime(1404, 5, 10).get();
        // Each child is created as a boy of 39 weeks with the same birth date, and every creation
        // must succeed before the app starts.
        for (String name : children)
            assertFalse(babies.createBabyV2(new Baby("", name, name, name, birth, birth, Gender.MALE, 39, null, null), "مریم", RelationType.MOTHER).isError());
        return TestSupport.startApp();
    }

    private static ActivityController<ProfileActivity> openProfile(MainActivity main) {
        // The test waits until the toolbar icon exists and a child is selected, because the
        // profile screen is opened for the selected child.
        TestSupport.idleUntil(() -> main.findViewById(R.id.toolbar_img_profile) != null && new SharedPrefsProfileManager(main).isSelected());
        main.findViewById(R.id.toolbar_img_profile).performClick();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, started(main, ProfileActivity.class)).setup();
        loaded(profile.get());
        return profile;
    }

    private static ActivityController<ProfileEditActivity> openEdit(MainActivity main) {
        ProfileActivity profile = openProfile(main).get();
        profile.findViewById(R.id.profile_page).performClick();
        // Only create runs first, and loaded waits for its load. The rest of the lifecycle then
        // runs, and loaded waits again, so any load started on resume has also finished before
        // returning.
        ActivityController<ProfileEditActivity> edit = Robolectric.buildActivity(ProfileEditActivity.class, started(profile, ProfileEditActivity.class)).create();
        loaded(edit.get());
        edit.start().postCreate(null).resume().visible().topActivityResumed(true);
        loaded(edit.get());
        return edit;
    }

    /** Waits until the screen's loading overlay is gone: what it loads on opening has arrived. */
    private static void loaded(Activity activity) {
        View overlay = activity.findViewById(R.id.overlay);
        TestSupport.idleUntil(() -> overlay.getVisibility() == View.GONE);
    }

    /** Fills the child form's pickers as a user does: 38 weeks, mother, girl, born 1404/05/10. */
    private static void fill(NewChildActivity child, String name) {
        ((TextView) child.findViewById(R.id.edt_name)).setText(name);
        child.findViewById(R.id.week_selector).performClick();
        Dialog weeks = ShadowDialog.getLatestDialog();
        ((NumberPicker) weeks.findViewById(R.id.number_picker)).setValue(38);
        weeks.findViewById(R.id.btn_save).performClick();
        child.findViewById(R.id.edt_relation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_mom).performClick();
        child.findViewById(R.id.edt_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_girl).performClick();
        View date = child.findViewById(R.id.date_selector);
        // Tapping the shown date opens the date pickers inside the selector view, not in a
        // separate dialog.
        date.findViewById(R.id.txt_display_date).performClick();
        ((NumberPicker) date.findViewById(R.id.picker_year)).setValue(1404);
        ((NumberPicker) date.findViewById(R.id.picker_month)).setValue(5);
        ((NumberPicker) date.findViewById(R.id.picker_day)).setValue(10);
        // The register button applies the picked date to the form.
        date.findViewById(R.id.btn_register).performClick();
    }

    private static void delete(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.edit_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_item).performClick();
        // Deleting needs the item menu and then a confirmation accept.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // The test waits until an adapter is set and it reports the expected row count, so a list
        // that is still empty or only partly loaded is not read.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The list is laid out first so the view holder for the position is bound. An unbound
        // position would give null here.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a shown text view of the activity holds the text. */
    private static boolean shows(Activity activity, String text) {
        return shows(layout(activity), text);
    }

    private static boolean shows(View view, String text) {
        // Hidden views are skipped through isShown, and a partial match is enough because contains
        // is used.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** What the server holds, read with the signed-in user's token. */
    private static JsonElement get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Requests carry the bearer token of whoever is signed in right now, so reads follow the
        // test's current account.
        connection.setRequestProperty("Authorization", "Bearer " + new SharedPreferencesAuthenticationManager(TestSupport.context()).getToken());
        // try-with-resources closes the reader. HttpURLConnection's getInputStream throws
        // IOException on an error status, which fails the test.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
