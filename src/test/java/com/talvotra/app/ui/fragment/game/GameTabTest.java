/*
 * Robolectric tests of the Game tab: category icons, premium and personalised games, playing,
 * bookmarking and retrying a failed load, each checked against the backend. Each test calls
 * signInWithChild first, which stores the token and child id in fields. openGameTab then starts a
 * fresh main activity, keeps it in main and opens the tab. page finds a fragment inside the tab,
 * row binds a recycler row at a position, and text reads a label. Screens started by clicks are
 * reached through TestSupport.open or by building the recorded intent. Server state is seeded or
 * checked through the app's API classes, using the same token.
 */
package com.talvotra.app.ui.fragment.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.BabyGameApi;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.AnswerOptions;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1TestService;
import com.talvotra.app.ui.activity.game.GameActivity;
import com.talvotra.app.ui.activity.game.GameActivityPremium;
import com.talvotra.app.ui.activity.games.GamesActivity;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.activity.tests.TestListActivity;
import com.talvotra.app.ui.fragment.bookmarked_games.BookmarkedGamesFragment;
import com.talvotra.app.ui.fragment.game_category.GameCategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static com.talvotra.app.TestSupport.layout;
import static com.talvotra.app.TestSupport.open;
import static com.talvotra.app.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTabTest {

    /**
     * Replaced on every openGameTab call with a new main activity; the row clicks and open calls
     * that follow use it, so openGameTab must run before them.
     */
    private MainActivity main;
    /**
     * Both are filled by signInWithChild and used by the direct API calls that seed or read server
     * state as this user.
     */
    private String token;
    private int babyId;

    @Test
    public void categoriesWithSvgIconsLeadToGamesWhoseFourthIsPremium() {
        signInWithChild("09120002801");
        // Categories live in a page fragment inside the Game tab; position 1 is the sensory-motor
        // category in these tests.
        RecyclerView categories = page(openGameTab(false), GameCategoryFragment.class).requireView().findViewById(R.id.frm_game_recycler);
        View sensory = row(main, categories, 1);
        assertEquals("بازی‌های حسی حرکتی", text(sensory, R.id.category_title));
        ImageView icon = sensory.findViewById(R.id.category_img);
        // Icons arrive asynchronously; the wait lasts until the image holds a PictureDrawable, the
        // form the test expects an SVG icon to take.
        TestSupport.idleUntil(() -> icon.getDrawable() instanceof PictureDrawable);

        sensory.performClick();
        GamesActivity games = open(main, GamesActivity.class);
        TestSupport.idleUntil(() -> "بازی‌های حسی حرکتی".equals(text(games, R.id.txt_title)));
        RecyclerView list = games.findViewById(R.id.recycler);
        // Positions 2 and 3 are the third and fourth games: only the fourth shows the star, and
        // clicking it opens the premium screen instead of the game.
        assertEquals(View.GONE, row(games, list, 2).findViewById(R.id.img_star).getVisibility());
        View fourth = row(games, list, 3);
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.img_star).getVisibility());

        fourth.performClick();
        GameActivityPremium premium = open(games, GameActivityPremium.class);
        TestSupport.idleUntil(() -> "برج‌سازی با مکعب".equals(text(premium, R.id.txt_title)));
        premium.findViewById(R.id.btn_show_plans).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalisedGamesOnlyWithASubscriptionAndAfterTheTest() {
        signInWithChild("09120002901");
        RecyclerView categories = page(openGameTab(false), GameCategoryFragment.class).requireView().findViewById(R.id.frm_game_recycler);
        // Position 0 is the personalised category, whose title includes the child's name.
        View special = row(main, categories, 0);
        assertEquals("بازی‌های اختصاصی برای سارا", text(special, R.id.category_title));
        special.performClick();
        GamesActivity plans = open(main, GamesActivity.class);
        // Without a subscription this screen shows the subscription prompt instead of games.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.lyt_special_game_subscription).getVisibility());
        plans.findViewById(R.id.btn_show_plans).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());

        // After the server records the subscription, the app is started again, and
        // openGameTab(true) waits until the profile reports it, so the next click takes the
        // subscribed path.
        TestSupport.subscribe("09120002901", 30);
        categories = page(openGameTab(true), GameCategoryFragment.class).requireView().findViewById(R.id.frm_game_recycler);
        row(main, categories, 0).performClick();
        // The controller is kept so the same activity can later be paused and resumed, which makes
        // it load again.
        ActivityController<GamesActivity> controller = Robolectric.buildActivity(GamesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        GamesActivity games = controller.get();
        // Subscribed but with no test answers yet, the screen asks for the test first.
        TestSupport.idleUntil(() -> games.findViewById(R.id.lyt_tests_not_answered).getVisibility() == View.VISIBLE);
        games.findViewById(R.id.go_to_test_btn).performClick();
        assertEquals(TestListActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());

        ApiV1TestService tests = new ApiV1TestService(new BabyTestApi(token), new SharedPrefsProfileManager(main));
        // Two questions are answered through the service directly, not the UI; the service reads
        // the selected child from the same shared-preferences profile the app uses.
        tests.answerTest(null, "1001", null, AnswerOptions.YES);
        tests.answerTest(null, "1002", null, AnswerOptions.YES);
        // After pause and resume, the list holds exactly the two games that the answers unlock.
        controller.pause().resume();
        RecyclerView list = games.findViewById(R.id.recycler);
        assertEquals("زمان روی شکم", text(row(games, list, 0), R.id.bookmark_txt));
        assertEquals("آغوش و لالایی", text(row(games, list, 1), R.id.bookmark_txt));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void personalisedGamesThatFailedToLoadAreFetchedAgainOnRetry() {
        signInWithChild("09120003401");
        TestSupport.subscribe("09120003401", 30);
        RecyclerView categories = page(openGameTab(true), GameCategoryFragment.class).requireView().findViewById(R.id.frm_game_recycler);
        ApiV1TestService tests = new ApiV1TestService(new BabyTestApi(token), new SharedPrefsProfileManager(main));
        tests.answerTest(null, "1001", null, AnswerOptions.YES);
        tests.answerTest(null, "1002", null, AnswerOptions.YES);
        View special = row(main, categories, 0);
        // The token is refused only after the category row is found, so the tab loads normally and
        // only the games request fails.
        TestSupport.refuseToken("09120003401", true);
        special.performClick();
        GamesActivity games = open(main, GamesActivity.class);
        TestSupport.idleUntil(() -> games.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        TestSupport.refuseToken("09120003401", false);
        // The retry runs with the token accepted again and fills the list that failed before.
        TestSupport.pressSnackbarAction(games);
        assertEquals("زمان روی شکم", text(row(games, games.findViewById(R.id.recycler), 0), R.id.bookmark_txt));
    }

    @Test
    public void playingAGameStoresTheAnswerAndReturns() {
        signInWithChild("09120003001");
        Intent intent = openFirstSensoryGame();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> "بازی‌های حسی حرکتی".equals(text(game, R.id.txt_game_title_cat)) && "زمان روی شکم".equals(text(game, R.id.txt_title)));
        assertTrue(text(game, R.id.txt_game_description).startsWith("وقتی سارا بیدار"));
        assertEquals("مدت زمان", text(row(game, game.findViewById(R.id.recycler), 0), R.id.txt_name));
        TestSupport.idleUntil(() -> ((ImageView) game.findViewById(R.id.banner_image)).getDrawable() != null);

        // Tapping btn_can stores the answer and finishes the screen; the server then holds COULD
        // for game 101, the game this flow opened.
        press(game.findViewById(R.id.btn_can));
        TestSupport.idleUntil(game::isFinishing);
        assertEquals("COULD", new BabyGameApi(token).getGameById(101, babyId).getAnswers().get(0).getAnswer());

        // With the category_id extra removed, the game screen still loads the game's title.
        intent.removeExtra("category_id");
        GameActivity bare = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> "زمان روی شکم".equals(text(bare, R.id.txt_title)));
    }

    @Test
    public void bookmarkingAGameIsStoredOnTheServer() {
        signInWithChild("09120003101");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, openFirstSensoryGame()).setup().get();
        TestSupport.idleUntil(() -> "زمان روی شکم".equals(text(game, R.id.txt_title)));
        game.findViewById(R.id.bookmark_toggle).performClick();
        // Polls the server until exactly one bookmark exists, then checks that it points at game
        // 101.
        TestSupport.idleUntil(() -> new BabyGameApi(token).getBookmarkedGames(String.valueOf(babyId)).size() == 1);
        assertEquals(101, new BabyGameApi(token).getBookmarkedGames(String.valueOf(babyId)).get(0).getGame().getId());
    }

    @Test
    public void bookmarkedGamesPageOpensTheGame() {
        signInWithChild("09120003201");
        // The bookmark is seeded on the server before the tab opens, so the bookmarked page can
        // show it when it loads.
        new BabyGameApi(token).bookmarkGame(201, babyId, "");
        GameFragment tab = openGameTab(false);
        ((TabLayout) tab.requireView().findViewById(R.id.frm_tab_tab)).getTabAt(1).select();
        View bookmark = row(main, page(tab, BookmarkedGamesFragment.class).requireView().findViewById(R.id.frm_game_recycler), 0);
        assertEquals("گفت‌وگوی صداها", text(bookmark, R.id.bookmark_txt));
        bookmark.performClick();
        GameActivity game = open(main, GameActivity.class);
        TestSupport.idleUntil(() -> "گفت‌وگوی صداها".equals(text(game, R.id.txt_title)));
        // A game opened from the bookmark list starts with its bookmark toggle checked.
        assertTrue(((Checkable) game.findViewById(R.id.bookmark_toggle)).isChecked());
    }

    /** Signs a user in with a daughter 45 days old, made through the app's own baby API. */
    private void signInWithChild(String mobile) {
        TestSupport.signIn(mobile);
        token = new SharedPreferencesAuthenticationManager(TestSupport.context()).getToken();
        // The child is 45 days old; its birth date is printed through DateTime's Gregorian format
        // before it is sent.
        LocalDate birth = LocalDate.now().minusDays(45);
        babyId = new BabyApi(token).addBaby("سارا", "احمدی", "MOTHER",
                new DateTime(birth.getYear(), birth.getMonthValue(), birth.getDayOfMonth()).printGregorianDateTime(), "FEMALE", 0, null, null).getId();
    }

    /** Starts the app as the signed-in user and, once it knows the child and the subscription, opens the Game tab. */
    private GameFragment openGameTab(boolean subscribed) {
        main = TestSupport.startApp().get();
        // The wait also compares the subscription flag with the argument, so a call made right
        // after subscribing lasts until the app has picked up the new state.
        TestSupport.idleUntil(() -> main.findViewById(R.id.nav_game) != null && new SharedPrefsProfileManager(main).isSelected()
                && new SharedPrefsProfileManager(main).isSubscribed() == subscribed);
        main.findViewById(R.id.nav_game).performClick();
        // The main fragment is taken once; after the tap, the Game tab appears in its child
        // manager under frm_main_frame.
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        TestSupport.idleUntil(() -> mainFragment.getChildFragmentManager().findFragmentById(R.id.frm_main_frame) instanceof GameFragment);
        return (GameFragment) mainFragment.getChildFragmentManager().findFragmentById(R.id.frm_main_frame);
    }

    /** The intent with which the first game of the sensory-motor category opens. */
    private Intent openFirstSensoryGame() {
        RecyclerView categories = page(openGameTab(false), GameCategoryFragment.class).requireView().findViewById(R.id.frm_game_recycler);
        row(main, categories, 1).performClick();
        GamesActivity games = open(main, GamesActivity.class);
        row(games, games.findViewById(R.id.recycler), 0).performClick();
        Intent intent = shadowOf(games).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Fragment> T page(GameFragment tab, Class<T> type) {
        // Pages are child fragments that the tab adds after it appears; the wait lasts until one
        // of the wanted type exists, and the first such fragment is returned.
        TestSupport.idleUntil(() -> tab.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(tab.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The row at this position once the list has it, laid out. */
    private static View row(Activity activity, RecyclerView list, int position) {
        // The adapter must hold more items than the position; for example, position 3 needs at
        // least four.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Scrolling and then laying out make sure a holder is bound for the position;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        // The parent must be an Activity or a View, since anything else fails the cast, and the id
        // must name a TextView.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
