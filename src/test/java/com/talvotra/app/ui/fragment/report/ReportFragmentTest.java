/*
 * Robolectric tests of the report shown under the my-kid tab, with test answers posted straight to
 * the API rather than through the UI. One test checks that the bar markers move with the scores
 * and that, for a subscribed user, clicking a warning area starts GamesActivity for that area. The
 * other checks that with no answers the report links to the test list, and that after answers are
 * added a warning click sends an unsubscribed user to SubscriptionActivity. The child, token,
 * start and row helpers come from DevelopmentTestTest.
 */
package com.talvotra.app.ui.fragment.report;

import android.content.Intent;
import android.widget.TextView;

import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.ui.activity.games.GamesActivity;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.activity.tests.TestListActivity;
import com.talvotra.app.ui.widget.BarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.talvotra.app.ui.activity.test.DevelopmentTestTest.child;
import static com.talvotra.app.ui.activity.test.DevelopmentTestTest.row;
import static com.talvotra.app.ui.activity.test.DevelopmentTestTest.start;
import static com.talvotra.app.ui.activity.test.DevelopmentTestTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    /** Communication all yes (100), gross motor half (50: warning), the other areas unanswered (0: danger). */
    static void answer(int babyId) {
        // The answers go straight to the API, so the report reflects them only after it loads
        // again.
        BabyTestApi api = new BabyTestApi(token());
        api.postBabyTestResult(1001, babyId, "YES", null);
        api.postBabyTestResult(1002, babyId, "YES", null);
        api.postBabyTestResult(1003, babyId, "YES", null);
        api.postBabyTestResult(1004, babyId, "NOT_YET", null);
    }

    /**
     * Reads the vertical translation of the bar's image, which the test compares against a fixed
     * value for each score.
     */
    static float marker(MainActivity main, int bar) {
        BarView view = main.findViewById(bar);
        return view.findViewById(R.id.bar_img).getTranslationY();
    }

    @Test
    public void barsFollowTheServerScoresAndAWarningOpensTheAreaGamesForASubscriber() {
        answer(child("09120000261", 60));
        TestSupport.subscribe("09120000261", 30);
        MainActivity main = start();
        // Waiting until the profile is marked subscribed makes the warning click take the
        // subscriber path.
        TestSupport.idleUntil(() -> new SharedPrefsProfileManager(main).isSubscribed());
        main.findViewById(R.id.nav_mykid).performClick();
        row(main, R.id.recycler_warnings, "حرکات درشت").performClick();

        // These are the expected translations for the scores set up by answer: 100, 50 and 0.
        assertEquals(16f, marker(main, R.id.communication_bar), 0);
        assertEquals(52f, marker(main, R.id.large_bar), 0);
        assertEquals(104f, marker(main, R.id.personal_bar), 0);
        // This lookup only checks that the communication row is listed; the intent read next is
        // the one started by the warning click above.
        row(main, R.id.frm_report_recycler, "ارتباطات");
        Intent games = shadowOf(main).getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), games.getComponent().getClassName());
        assertEquals(2, games.getIntExtra("category_id", 0));
        assertEquals("warning", games.getStringExtra("warning"));
        // GamesActivity is built from the captured intent to check that the expected game appears
        // in its list.
        row(Robolectric.buildActivity(GamesActivity.class, games).setup().get(), R.id.recycler, "زمان روی شکم");
    }

    @Test
    public void withoutAnswersTheReportLinksToTheTestsAndWithoutSubscriptionAWarningOpensThePlans() {
        int babyId = child("09120000262", 60);
        MainActivity main = start();
        main.findViewById(R.id.nav_mykid).performClick();
        // A non-empty main message marks the state with no answers, and its link opens the test
        // list.
        TestSupport.idleUntil(() -> main.findViewById(R.id.main_message) != null && ((TextView) main.findViewById(R.id.main_message)).getText().length() > 0);
        main.findViewById(R.id.tv_link).performClick();
        assertEquals(TestListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        answer(babyId);
        // Switching to Home and waiting until the warnings list is gone means the report is opened
        // again from scratch and loads the new scores.
        main.findViewById(R.id.nav_home).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.recycler_warnings) == null);
        main.findViewById(R.id.nav_mykid).performClick();
        row(main, R.id.recycler_warnings, "اجتماعی").performClick();
        Intent plans = shadowOf(main).getNextStartedActivity();
        // Checked for null first, so a missing intent fails here instead of throwing on
        // getComponent.
        assertNotNull(plans);
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
    }
}
