/*
 * Robolectric tests that drive the developmental questionnaire screens end to end against the
 * backend, reached through the app's own API classes, plus one plain check of the progress
 * percentage. The static helpers are steps the tests share. child signs in and creates a child,
 * and start launches the main screen and waits until a child is selected. row lays an activity out
 * until a recycler row containing some text appears, and tab reads the fragment shown inside the
 * main screen. Screens started by a click are opened with TestSupport.open or by building the
 * recorded intent, because Robolectric records a started activity instead of launching it.
 */
package com.talvotra.app.ui.activity.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.api.v1.dto.response.GetTestResponse;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.AnswerOptions;
import com.talvotra.app.model.TestQuestion;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.test_category.TestCategoryActivity;
import com.talvotra.app.ui.activity.tests.TestListActivity;
import com.talvotra.app.ui.activity.tests.TestPercentage;
import com.talvotra.app.ui.fragment.mykid.MyKidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.StubBackend;

import static com.talvotra.app.TestSupport.layout;
import static com.talvotra.app.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevelopmentTestTest {

    /** Signs the number in and adds a child of the given age in days through the app's BabyApi; returns its id. */
    public static int child(String mobile, int ageDays) {
        // Sign-in must come first so that token() returns this session's token, which BabyApi then
        // uses to create the child as this user.
        TestSupport.signIn(mobile);
        // The birth date is today minus ageDays, printed by LocalDate as year-month-day and joined
        // with a midnight UTC time; for ageDays 60 the child is born sixty days before today.
        return new BabyApi(token()).addBaby("آوا", "راد", "MOTHER", LocalDate.now().minusDays(ageDays) + "T00:00:00.000Z", "FEMALE", 0, null, null).getId();
    }

    public static String token() {
        // Reads the token stored by the most recent sign-in, so the tests can query the server as
        // the same user the app is signed in as.
        return new SharedPreferencesAuthenticationManager(TestSupport.context()).getToken();
    }

    public static MainActivity start() {
        MainActivity main = TestSupport.startApp().get();
        // The wait needs both the inflated bottom navigation and a non-empty selected baby id, so
        // tests tap home tasks only after a child has been chosen.
        TestSupport.idleUntil(() -> main.findViewById(R.id.nav_mykid) != null && !new SharedPrefsProfileManager(main).selectedBabyId().isEmpty());
        return main;
    }

    /** Lays the screen out until the recycler shows a row with this text, and returns that row. */
    public static View row(Activity activity, int recyclerId, String text) {
        // The list collects matches across polling rounds; only the first entry is used, so
        // matches added again on later rounds do no harm.
        ArrayList<View> found = new ArrayList<>();
        TestSupport.idleUntil(() -> {
            // Each round lays the screen out again so the recycler binds rows whose data arrived
            // since the last pass.
            layout(activity);
            RecyclerView recycler = activity.findViewById(recyclerId);
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the search string, ignoring
            // case, so the opening words of a question are enough to find its row.
            if (recycler != null) recycler.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The match is normally a text view inside the row; findContainingItemView climbs to the
        // row's item view so that a click reaches the row's own listener.
        return ((RecyclerView) activity.findViewById(recyclerId)).findContainingItemView(found.get(0));
    }

    static Fragment tab(MainActivity main) {
        // The main screen nests fragments: frame_main holds a container whose child manager shows
        // the current bottom-navigation tab in frm_main_frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_main).getChildFragmentManager().findFragmentById(R.id.frm_main_frame);
    }

    @Test
    public void answersWithCommentsAreStoredThenTheCategoryEndsAndGoToReportOpensTheReportTab() {
        int babyId = child("09120000251", 60);
        MainActivity main = start();
        row(main, R.id.frm_home_tasks_recycler, "پرسشنامه رشد و تکامل این دوره").performClick();
        // The intent is kept because receiveResult at the end must be given the same intent that
        // started the list.
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class, listIntent).setup().get();
        row(list, R.id.recycler, "پرسشنامه رشد و تکامل").performClick();
        TestCategoryActivity categories = open(list, TestCategoryActivity.class);
        row(categories, R.id.recycler, "آیا کودک شما غیر از گریه").performClick();
        TestActivity test = open(categories, TestActivity.class);

        TextView question = test.findViewById(R.id.txt_description);
        EditText comment = test.findViewById(R.id.edt_comment);
        // Typing and answering wait until the first question's text is actually on screen.
        TestSupport.idleUntil(() -> question.getText().toString().startsWith("آیا کودک شما غیر از گریه"));
        // The comment is entered before the answer so that it is sent with it; the server check
        // below finds it as that answer's description.
        comment.setText("بیشتر صبح‌ها");
        test.findViewById(R.id.btn_yes).performClick();
        TestSupport.idleUntil(() -> {
            // Each round advances the main looper clock by 100 ms so that a delayed move to the
            // next question gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return question.getText().toString().startsWith("آیا وقتی با او حرف می‌زنید");
        });
        // The comment box is emptied on moving on, so a comment never carries over to the next
        // question.
        assertEquals("", comment.getText().toString());
        test.findViewById(R.id.btn_sometimes).performClick();
        // Answering the second question ends the category and opens the continue dialog; the wait
        // lasts until that dialog's text view exists.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.continue_dialog_txt) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.continue_dialog_txt)).getText().toString().contains("ارتباطات"));

        // The server returns one entry per question, in order, each with its own answer list:
        // index 0 holds the first answer with its comment, and index 1 holds the second.
        List<GetTestResponse> stored = new BabyTestApi(token()).getBabyTest(babyId);
        assertEquals("YES", stored.get(0).getTestAnswer().get(0).getAnswer());
        assertEquals("بیشتر صبح‌ها", stored.get(0).getTestAnswer().get(0).getDescription());
        assertEquals("SOMETIMES", stored.get(1).getTestAnswer().get(0).getAnswer());

        // Rejecting the continue dialog closes both the question screen and the category list,
        // leaving the test list on top.
        done.findViewById(R.id.btn_reject).performClick();
        assertTrue(test.isFinishing() && categories.isFinishing());
        list.findViewById(R.id.go_to_report_btn).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not deliver activity results itself; feeding RESULT_OK for the list's
        // intent is what lets the main screen switch to the report tab.
        shadowOf(main).receiveResult(listIntent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> tab(main) instanceof MyKidFragment);
    }

    @Test
    public void aChildTooYoungForAnyTestGetsTheNotAvailableLayout() {
        // A child only 10 days old is expected to have no test available.
        child("09120000252", 10);
        MainActivity main = start();
        // The periodic-test button sits on the ruler tab, so that tab is opened and waited for
        // first.
        main.findViewById(R.id.nav_ruler).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.frm_ruler_btn_periodic_test) != null);
        main.findViewById(R.id.frm_ruler_btn_periodic_test).performClick();
        TestListActivity list = open(main, TestListActivity.class);
        TestSupport.idleUntil(() -> list.findViewById(R.id.not_available_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAnswerBeforeTheTestLoadsIsIgnoredAndAFailedAnswerIsRetriedForItsOwnQuestion() {
        int babyId = child("09120000253", 60);
        MainActivity main = start();
        row(main, R.id.frm_home_tasks_recycler, "پرسشنامه رشد و تکامل این دوره").performClick();
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        row(list, R.id.recycler, "پرسشنامه رشد و تکامل").performClick();
        TestCategoryActivity categories = open(list, TestCategoryActivity.class);
        row(categories, R.id.recycler, "آیا کودک شما غیر از گریه").performClick();
        // The screen opens and yes is tapped while this backend object's monitor is held, so the
        // tap lands before the screen has loaded its test.
        Object state = StubBackend.running();
        TestActivity test;
        synchronized (state) { // the stand-in answers once the tap is made
            test = open(categories, TestActivity.class);
            test.findViewById(R.id.btn_yes).performClick();
        }
        TextView question = test.findViewById(R.id.txt_description);
        // The early tap is ignored: once loading ends, the first question is still on screen.
        TestSupport.idleUntil(() -> question.getText().toString().startsWith("آیا کودک شما غیر از گریه"));

        // the answer fails while the server refuses the session, and the user steps on before retrying
        TestSupport.refuseToken("09120000253", true);
        // With the token refused the answer request fails, and a snackbar with a retry action
        // appears.
        test.findViewById(R.id.btn_yes).performClick();
        // The decor view is kept so the snackbar can still be found after the screen has moved to
        // the next question.
        View retry = test.getWindow().getDecorView();
        TestSupport.idleUntil(() -> retry.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        // The assertion shows that img_prev steps on to the second question while the failed
        // answer is still pending.
        test.findViewById(R.id.img_prev).performClick();
        assertTrue(question.getText().toString().startsWith("آیا وقتی با او حرف می‌زنید"));
        TestSupport.refuseToken("09120000253", false);
        retry.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        BabyTestApi api = new BabyTestApi(token());
        // The test polls until some entry has an answer; index 0 then holds YES and index 1 is
        // empty, so the retry stored the answer for the question it was made on, not the one now
        // shown.
        TestSupport.idleUntil(() -> api.getBabyTest(babyId).stream().anyMatch(t -> !t.getTestAnswer().isEmpty()));
        List<GetTestResponse> stored = api.getBabyTest(babyId);
        assertEquals("YES", stored.get(0).getTestAnswer().get(0).getAnswer());
        assertTrue(stored.get(1).getTestAnswer().isEmpty());
    }

    @Test
    public void progressCountsOnlyAnswersInTheCountedCategories() {
        TestQuestion answered = new TestQuestion("1", "7", "q1", null, null, 1);
        TestQuestion open = new TestQuestion("2", "7", "q2", null, null, 2);
        TestQuestion uncounted = new TestQuestion("3", "7", "q3", null, null, 6);
        answered.setAnswer("7", AnswerOptions.YES, "");
        uncounted.setAnswer("7", AnswerOptions.YES, "");
        // Two of the three questions are answered, yet 50 is expected: one answered out of two
        // counted. That works only if the question whose last constructor argument is 6 is left
        // out of both counts; counting all three would give 2 of 3, about 66.
        assertEquals(50, new TestPercentage(new com.talvotra.app.model.Test(null, "t", "7", "1", Arrays.asList(answered, open, uncounted))).progressPercentage());
    }
}
