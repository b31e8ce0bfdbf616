/*
 * Lists games in one of several modes chosen from the launching intent's extras, and routes taps
 * to the game screens, the test list or the subscription plans. onCreate only binds views.
 * onResume rebuilds the controller and requests data again each time the screen resumes, picking
 * test-category, personalized or category mode. All list results come back to onResult, which
 * offers a retry on error, shows a test prompt on a null list, or fills the RecyclerView and logs
 * an AdTrace event. isWarning, set in onResume, steers onResult, the retry and onBookmarkClick.
 */
package com.talvotra.app.ui.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyGameApi;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Game;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1GameService;
import com.talvotra.app.ui.activity.game.GameActivity;
import com.talvotra.app.ui.activity.game.GameActivityPremium;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.activity.tests.TestListActivity;
import com.talvotra.app.ui.fragment.bookmarked_games.BookmarkedGamesRecyclerAdapter;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;
import java.util.Objects;

public class GamesActivity extends AppCompatActivity implements AsyncCallback<List<Game>>, BookmarkedGamesRecyclerAdapter.OnBookmarkClicked, View.OnClickListener {

    private final CallbackManager callbackManager = new CallbackManager();
    private GamesController gamesController;
    private TextView txtTitle;
    private RecyclerView recyclerView;
    private ProfileManager manager;
    private View dangerLayout;
    private View warningLayout;
    /**
     * True when started with is_warning; onResult and onBookmarkClick read it to pick the retry
     * call, the analytics category and the from extra.
     */
    private boolean isWarning;
    private LinearLayout subscriptionLayout;
    private AppCompatButton btnShowPlans;
    private LinearLayout testNotAnsLayout;
    private Button goToTestBtn;
    private TextView txtGoTotest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);

        // Reset here, then overwritten from the extras on each onResume.
        isWarning = false;

        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        txtTitle = findViewById(R.id.txt_title);
        recyclerView = findViewById(R.id.recycler);
        dangerLayout = findViewById(R.id.lyt_danger);
        warningLayout = findViewById(R.id.lyt_warning);
        subscriptionLayout = findViewById(R.id.lyt_special_game_subscription);
        btnShowPlans = findViewById(R.id.btn_show_plans);
        testNotAnsLayout = findViewById(R.id.lyt_tests_not_answered);
        goToTestBtn = findViewById(R.id.go_to_test_btn);
        txtGoTotest = findViewById(R.id.txt_answer_test);

        btnShowPlans.setOnClickListener(this);
        goToTestBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilt on every resume, so the token and profile are read again each time the user
        // returns to this screen.
        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(this);
        String token = authenticationManager.getToken();
        BabyGameApi babyGameApi = new BabyGameApi(token);
        BabyTestApi babyTestApi = new BabyTestApi(token);
        manager = new SharedPrefsProfileManager(this);

        gamesController = new GamesController(
                new ApiV1GameService(
                        babyGameApi,
                        babyTestApi,
                        manager
                )
        );

        // getExtras is assumed non-null here and throughout the activity, so the screen must be
        // started with extras.
        isWarning = getIntent().getExtras().getBoolean("is_warning", false);
        if (isWarning) {
            // In warning mode category_id is stored as an int, unlike the String used in the other
            // modes.
            int testCategoryId = getIntent().getExtras().getInt("category_id");
            String warning = getIntent().getExtras().getString("warning");

            txtTitle.setText("");

            gamesController.getGamesByTestCategory(
                    testCategoryId,
                    callbackManager.add(
                            new AsyncUICallback<>(this)
                    )
            );

            // Matching ignores case; any other warning value shows neither layout.
            if (warning.equalsIgnoreCase("warning")) warningLayout.setVisibility(View.VISIBLE);

            if (warning.equalsIgnoreCase("danger")) dangerLayout.setVisibility(View.VISIBLE);

            return;
        }


        String categoryId = getIntent().getExtras().getString("category_id");
        boolean isPremium = getIntent().getExtras().getBoolean("is_premium");
        boolean subscribed = manager.isSubscribed();

        // Example: is_premium true, subscribed, and category_id "0" take this branch and fetch the
        // personalized list.
        if (isPremium && subscribed && categoryId.equals("0")) {
            txtTitle.setText("بازی‌های اختصاصی برای " + manager.getBabyName());
            gamesController.getSpecialGames(
                    callbackManager.add(
                            new AsyncUICallback<>(this)
                    )
            );
            return;
        }

        // Example: is_premium true but not subscribed, with category "2", still lands here because
        // the id is not "0"; only category "0" without both flags falls through.
        if ((isPremium && subscribed) || !categoryId.equals("0")) {
            subscriptionLayout.setVisibility(View.GONE);

            gamesController.getGamesByCategory(categoryId,
                    callbackManager.add(
                            new AsyncUICallback<>(this)
                    )
            );

            gamesController.getCategoryDetail(categoryId, callbackManager.add(new AsyncUICallback<>((category, error) -> {
                if (category == null) return;

                txtTitle.setText(category.getTitle());
            })));
            return;
        }

        // Remaining case: category "0" without both premium and a subscription; no request is made
        // and the plans layout is shown instead of a list.
        txtTitle.setText("بازی‌های اختصاصی برای " + manager.getBabyName());
        subscriptionLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResult(List<Game> games, Error error) {
        if (error != null) {
            // Both typed readings of category_id are taken. Only the one that matches the current
            // mode is used by the retry; category "0" was a fetch of the personalized games.
            String categoryId = getIntent().getExtras().getString("category_id");
            int testCategoryId = getIntent().getExtras().getInt("category_id");
            // The retry repeats whichever request onResume made: special or category games here,
            // test-category games below.
            if (!isWarning) {
                Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("تلاش مجدد", v -> {
                            if ("0".equals(categoryId)) gamesController.getSpecialGames(callbackManager.add(new AsyncUICallback<>(this)));
                            else gamesController.getGamesByCategory(categoryId, callbackManager.add(new AsyncUICallback<>(this)));
                        })
                        .show();

                return;
            }

            Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", v -> gamesController.getGamesByTestCategory(testCategoryId, callbackManager.add(new AsyncUICallback<>(this))))
                    .show();

            return;
        }
        // A null list without an error shows the tests-not-answered layout, with the baby's name
        // in its text.
        if(games == null){
            testNotAnsLayout.setVisibility(View.VISIBLE);
            txtGoTotest.setText("برای مشاهده بازی های پیشنهادی "+manager.getBabyName()+"، پرسشنامه رشد و تکامل را تکمیل کنید.");
            return;
        }

        testNotAnsLayout.setVisibility(View.GONE);
        // A fresh layout manager and adapter are set on each result, so a refetch on resume
        // replaces the old list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new BookmarkedGamesRecyclerAdapter(games, this, manager));


        // ترک مشاهده لیست بازی ها
        AdTraceEvent event = new AdTraceEvent("ADTRACE_EVENT_TOKEN");
        // Warning mode is logged as category "0" because its int category_id has no String
        // reading.
        String categoryId = isWarning ? "0" : Objects.requireNonNull(getIntent().getExtras()).getString("category_id");
        String isSubscribed = manager.isSubscribed() ? "true" : "false";
        String category_name = "";
        // Ids "0" to "3" map to fixed analytics names; any other id is logged as unknown.
        switch (Objects.requireNonNull(categoryId)) {
            case "0":
                category_name = "personalized_games";
                break;
            case "1":
                category_name = "sensoryـmotorـgames";
                break;
            case "2":
                category_name = "cognitiveـgames";
                break;
            case "3":
                category_name = "emotionalـsocialـgames";
                break;
            default:
                category_name = "unknown";
        }
        event.addEventParameter("category", category_name);
        event.addEventParameter("is_subscribed", isSubscribed);
        event.addEventParameter("campaign", "nilo_campaign");
        AdTrace.trackEvent(event);
    }

    @Override
    public void onBookmarkClick(String gameId, String categoryId, boolean isPremium) {
        // Premium games open the locked preview unless the user is subscribed; all other games
        // open GameActivity.
        if (isPremium && !manager.isSubscribed()) {
            Intent intent = new Intent(this, GameActivityPremium.class);
            Bundle bundle = new Bundle();
            bundle.putString("game_id", gameId);
            bundle.putString("category_id", categoryId);
            // In warning mode getString on the int category_id returns null, because Bundle
            // returns null on a type mismatch, so this test fails and the next branch tags the
            // growth test report.
            if (getIntent().getExtras().getString("category_id") != null && getIntent().getExtras().getString("category_id").equals("0")) {
                bundle.putString("from", "personalized_games");
            } else if (isWarning) {
                bundle.putString("from", "growth_test_report");
            } else {
                // Otherwise the caller's own from value is passed on, defaulting to game.
                String from = getIntent().getExtras().getString("from");
                bundle.putString("from", from != null ? from : "game");
            }
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, GameActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("category_id", categoryId);
        // This path has no warning branch, so warning-mode taps forward the incoming from value or
        // game.
        if (getIntent().getExtras().getString("category_id") != null && getIntent().getExtras().getString("category_id").equals("0")) {
            bundle.putString("from", "personalized_games");
        } else {
            String from = getIntent().getExtras().getString("from");
            bundle.putString("from", from != null ? from : "game");
        }
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // is_premium is passed on to the test list under the key isPermium.
        boolean isPremium = getIntent().getExtras().getBoolean("is_premium");
        if (v == goToTestBtn) {
            Intent intent = new Intent(this, TestListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPermium", isPremium);
            bundle.putString("from", "personalized_games");
            intent.putExtras(bundle);
            startActivity(intent);
        }

        if(v == btnShowPlans){
            Intent intent = new Intent(this, SubscriptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "personalized_games");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every request callback in this activity, including retries, was registered with
        // callbackManager, so it is told when the window detaches.
        callbackManager.onDetach();
    }
}
