/*
 * Robolectric tests that sign a mobile number in, start MainActivity and check the Home tab and
 * its toolbar against the backend the app calls. A user with no child is first sent to
 * NewChildActivity. The tests then create and select a child through the app's own service
 * classes, pause and resume the activity, and wait for Home's lists to fill before clicking rows
 * and reading the intents those clicks start. Robolectric only records started activities, so each
 * target screen is built from its captured intent. The helpers row and texts find rows by the text
 * they show, with each TextView's text followed by a bar.
 */
package com.talvotra.app.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Gender;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.ui.activity.about.AboutActivity;
import com.talvotra.app.ui.activity.article.ArticleActivity;
import com.talvotra.app.ui.activity.child.NewChildActivity;
import com.talvotra.app.ui.activity.growth.GrowthActivity;
import com.talvotra.app.ui.activity.growth.GrowthActivityNew;
import com.talvotra.app.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static com.talvotra.app.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeSendsANewUserToAddAChildThenShowsTheChildsDay() {
        ActivityController<MainActivity> controller = openMain("09120040601");
        MainActivity main = controller.get();
        // With no child yet, the app starts NewChildActivity; started returns that intent so its
        // extras can be read.
        Intent newChild = started(main, NewChildActivity.class);
        assertEquals("NEW", newChild.getStringExtra("action"));
        // The default of true means this passes only when can_back is present and set to false.
        assertFalse(newChild.getBooleanExtra("can_back", true));

        // The child is created outside the UI, so the activity is paused and resumed before Home
        // is expected to show her content; the waits below poll until that content arrives.
        addChild(20);
        controller.pause().resume();
        RecyclerView tasks = main.findViewById(R.id.frm_home_tasks_recycler);
        // Six task rows are expected for a 20-day-old child; the wait polls until the adapter
        // exists and holds that many.
        TestSupport.idleUntil(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 6);
        String banners = texts(main.findViewById(R.id.frm_home_banner_recycler));
        // Passing the joined banner text as the message shows what was on screen if either
        // expected title is missing.
        assertTrue(banners, banners.contains("ماه اول زندگی") && banners.contains("دو تا سه ماهگی"));
        RecyclerView games = main.findViewById(R.id.frm_home_games_recycler);
        assertEquals(3, games.getAdapter().getItemCount());
        // texts puts a bar after each TextView in layout order, so this checks the first two
        // TextViews of the game list.
        assertTrue(texts(games).startsWith("زمان روی شکم|تقویت عضلات گردن|"));
        // The subscription card and the banner image fill in separately, so each one is waited for
        // on its own.
        TestSupport.idleUntil(() -> texts(main.findViewById(R.id.frm_subscription)).contains("اشتراک یک ساله"));
        ImageView bannerImage = main.findViewById(R.id.banner_image);
        TestSupport.idleUntil(() -> bannerImage.getDrawable() != null);

        row(tasks, "وزن کودک را ثبت کنید").performClick();
        Intent growth = started(main, GrowthActivityNew.class);
        // A default of -1 makes the check fail when the type extra is missing, instead of matching
        // ordinal 0.
        assertEquals(GrowthTypes.WEIGHT.ordinal(), growth.getIntExtra("type", -1));
        // Sleep opens GrowthActivity, while weight above opens GrowthActivityNew.
        row(tasks, "خواب امروز را ثبت کنید").performClick();
        assertEquals(GrowthTypes.SLEEP.ordinal(), started(main, GrowthActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void anArticleFromTheHomeStripOpensWithItsCoverTagsAndBody() {
        ActivityController<MainActivity> controller = openMain("09120040701");
        // Only the NewChildActivity intent is consumed here; the first test already covers its
        // extras.
        started(controller.get(), NewChildActivity.class);
        addChild(20);
        controller.pause().resume();
        MainActivity main = controller.get();
        RecyclerView articles = main.findViewById(R.id.frm_home_articles_recycler);
        // Four articles are expected to match the age of a 20-day-old child.
        TestSupport.idleUntil(() -> articles.getAdapter().getItemCount() == 4);
        row(articles, "خواب ایمن نوزاد").performClick();
        Intent intent = started(main, ArticleActivity.class);
        // Tags arrive joined with a comma after each one, including the last.
        assertEquals("خواب,ایمنی,", intent.getStringExtra("tags"));
        // Only the end of the cover URL is checked, so the server address does not matter; it must
        // end with the file resource path and the article's cover image id.
        assertTrue(intent.getStringExtra("cover").endsWith("/v1/client/file/resource/a2"));

        // Robolectric records the started activity without launching it, so ArticleActivity is
        // built and set up from the captured intent.
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        assertEquals("خواب ایمن نوزاد", ((TextView) article.findViewById(R.id.txt_title)).getText().toString());
        // The body is read from the last loadDataWithBaseURL call on the WebView's shadow, which
        // holds the article wrapped in a right-to-left HTML page.
        String body = shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.startsWith("<html><body dir=\"rtl\"><h3>به پشت بخوابانید</h3><p>سارا را همیشه"));
    }

    @Test
    public void resourcesTabLoadsTheWebsite() {
        MainActivity main = openMain("09120040801").get();
        main.findViewById(R.id.nav_resource).performClick();
        // The resources fragment is added after the click is processed, so the test waits for its
        // WebView instead of reading it at once.
        TestSupport.idleUntil(() -> main.findViewById(R.id.frm_resource_webview) != null);
        WebView web = main.findViewById(R.id.frm_resource_webview);
        // The expected URL comes from the string resource, so the test follows whatever address
        // the app is built with.
        assertEquals(main.getString(R.string.link_app_website), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aboutFromTheHomeToolbarOpensTheVendorsPage() {
        MainActivity main = openMain("09120043601").get();
        main.findViewById(R.id.toolbar_img_about).performClick();
        // started gives the AboutActivity intent, and the About screen is built and set up from
        // it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(main, AboutActivity.class)).setup().get();
        about.findViewById(R.id.btn_more_about).performClick();
        // The link intent is taken from the About activity's own shadow, not from MainActivity's.
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://about.vendor.example/about/", link.getDataString());
    }

    @Test
    public void anUncaughtExceptionAfterHomeOpensReachesTheHandlerSetBefore() {
        // The process-wide default handler is saved first and restored in finally, so later tests
        // keep the handler they had.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passed = new Throwable[1];
        // A recorder is installed before MainActivity opens, so it is the handler that was set
        // before the app started.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
        try {
            openMain("09120041001");
            RuntimeException crash = new RuntimeException("crash");
            // Whatever handler is the default after startup is called directly; the same exception
            // object must reach the recorder, so any handler the app installed has to pass it on.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passed[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Signs the number in, starts the app and waits for the Home tab. */
    private static ActivityController<MainActivity> openMain(String mobile) {
        TestSupport.signIn(mobile);
        ActivityController<MainActivity> controller = TestSupport.startApp();
        // The toolbar is taken as the sign that Home has been inflated.
        TestSupport.idleUntil(() -> controller.get().findViewById(R.id.frm_home_toolbar) != null);
        return controller;
    }

    /** Adds a girl born the given days ago through the app's own baby service and selects her, as NewChildActivity does. */
    private static void addChild(int daysOld) {
        Context context = TestSupport.context();
        SharedPrefsProfileManager profile = new SharedPrefsProfileManager(context);
        // Counting days back from today keeps the child's age at the given number of days whenever
        // the test runs.
        LocalDate day = LocalDate.now().minusDays(daysOld);
        DateTime birth = new DateTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        // The service call runs on the test thread, and getResponse gives the created baby with
        // the id the server assigned, which selectBaby below needs.
        Baby baby = new ApiV1BabyService(new BabyApi(new SharedPreferencesAuthenticationManager(context).getToken()), profile)
                .createBabyV2(new Baby("", "سارا", "مریم", "مریم", birth, birth, Gender.FEMALE, 39, null, null), "مریم", RelationType.MOTHER)
                .getResponse();
        profile.selectBaby(baby.getId(), baby.getName(), baby.getBirthdate(), baby.getPregnancyWeeks(), baby.getGender().getValue());
    }

    /** The row showing this text, scrolling the list to each position in turn. */
    private static View row(RecyclerView list, String text) {
        // Only attached rows exist as child views, so each position is scrolled into view and the
        // main looper idled to lay it out before the attached children are searched; the first
        // child containing the text is returned.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message lists only the rows still attached when the search ends.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static String texts(View v) {
        // A TextView, including subclasses such as Button or CheckBox, yields its text and a bar;
        // other views that are not groups yield nothing, and groups are walked depth first in
        // child order.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
