/*
 * Shows one game for the selected baby and lets the user mark it as done or not done, or bookmark
 * it. In onCreate, GameController fetches the game and its category in parallel. Each callback is
 * wrapped in AsyncUICallback and registered with the CallbackManager. Because either reply can
 * arrive first, loadGame and loadCategory each fill the shared title row only when the other's
 * data is already present. Viewing the game and answering it each send a tracking event whose page
 * and category parameters come from the intent extras read at creation.
 */
package com.talvotra.app.ui.activity.game;

import android.content.res.ColorStateList;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.analytics.impl.MatomoAnalytics;
import com.talvotra.app.api.v1.BabyGameApi;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.model.GameResult;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1GameService;
import com.talvotra.app.svg.GlideApp;
import com.talvotra.app.ui.view.Dp;
import com.talvotra.app.ui.widget.LoadingButton;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

/**
 * Also serves as the callback for the game fetch itself, so onResult handles both the first
 * request and every retry from the error snackbar.
 */
public class GameActivity extends AppCompatActivity implements AsyncCallback<Game>, View.OnClickListener {

    /**
     * Every callback handed to the controller is registered here, and onDetach is called when the
     * window detaches.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    private TextView txtTitle;
    private AppCompatToggleButton toggleBookmark;
    private LinearLayoutCompat lytTitle;
    private AppCompatImageView imgGame;
    private TextView txtGameTitleCat;
    private TextView txtGameTitleAge;
    private TextView txtGameTitleName;
    private ImageView imgBanner;
    private RecyclerView recyclerView;
    private TextView txtGameDescription;
    private EditText edtNote;
    private Button btnAddNote;
    private LoadingButton btnCant;
    private LoadingButton btnCan;
    private GameController gameController;
    /**
     * Null until the category fetch succeeds; loadGame fills the title row only when it is set.
     */
    private GameCategory gameCategory;
    /**
     * Null until a game fetch succeeds; the answer buttons and the bookmark toggle do nothing
     * while it is null.
     */
    private Game game;
    private ProfileManager profileManager;
    /**
     * Sent as the page parameter of both tracking events.
     */
    private String fromPage = "";
    private String categoryId = "";
    private String gameId = "";
    /**
     * Sent as the category parameter of both tracking events.
     */
    private String categoryName = "";
    /**
     * Copied from the game on each successful fetch and reported in the view event; the bookmark
     * toggle does not update it.
     */
    private boolean isBookmarked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Kept for the subscription check in loadGame.
        profileManager = new SharedPrefsProfileManager(this);
        // Analytics errors are swallowed so the game still loads.
        try {
            String deviceId = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            MatomoAnalytics matomoAnalytics = new MatomoAnalytics(getApplication());

            matomoAnalytics.trackScreen("game", deviceId);

        } catch (Exception ignore) {

        }
        AuthenticationManager manager = new SharedPreferencesAuthenticationManager(this);
        // Both APIs get the token read here once, at creation.
        BabyGameApi babyGameApi = new BabyGameApi(manager.getToken());
        BabyTestApi babyTestApi = new BabyTestApi(manager.getToken());

        gameController = new GameController(new ApiV1GameService(babyGameApi, babyTestApi,
                new SharedPrefsProfileManager(this)));

        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        txtTitle = findViewById(R.id.txt_title);
        toggleBookmark = findViewById(R.id.bookmark_toggle);
        lytTitle = findViewById(R.id.lyt_title);
        imgGame = findViewById(R.id.img_game);
        txtGameTitleCat = findViewById(R.id.txt_game_title_cat);
        txtGameTitleAge = findViewById(R.id.txt_game_title_age);
        txtGameTitleName = findViewById(R.id.txt_game_title_name);
        imgBanner = findViewById(R.id.banner_image);
        recyclerView = findViewById(R.id.recycler);
        txtGameDescription = findViewById(R.id.txt_game_description);
        edtNote = findViewById(R.id.edt_note);
        btnAddNote = findViewById(R.id.btn_add_note);
        btnCant = findViewById(R.id.btn_cant);
        btnCan = findViewById(R.id.btn_can);

        // Both answer buttons share onClick, which tells them apart by identity.
        btnCan.setOnClickListener(this);
        btnCant.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // With no extras there is no game id, so the screen closes before any request.
        if (extras == null) {
            finish();
            return;
        }

        gameId = extras.getString("game_id");
        categoryId = extras.getString("category_id");
        // A missing from extra becomes unknown Page.
        fromPage = extras.getString("from") != null ? extras.getString("from") : "unknown Page";

        // Analytics name of the category the game was opened from
        switch (String.valueOf(categoryId)) {
            // A missing categoryId, like ids outside 0 to 3, leaves categoryName empty, and it is
            // sent as is.
            case "0":
                categoryName = "personalized_games";
                break;
            case "1":
                categoryName = "sensory\u0640motor\u0640games";
                break;
            case "2":
                categoryName = "cognitive\u0640games";
                break;
            case "3":
                categoryName = "emotional\u0640social\u0640games";
                break;
            default:
                break;
        }
        // Game and category are requested together, with no ordering between the two replies.
        gameController.getGameById(gameId, callbackManager.add(new AsyncUICallback<>(this)));
        gameController.getGameCategory(categoryId, callbackManager.add(new AsyncUICallback<>(
                (gameCategory, error) -> {
                    // A failed category fetch is dropped with no message; the header keeps its
                    // layout defaults and loadGame then never fills the title row.
                    if (gameCategory == null) {
                        return;
                    }
                    this.gameCategory = gameCategory;
                    loadCategory();
                })));
        // The toggle flips its own checked state; the request is sent with no callback, and
        // nothing here reacts to its outcome.
        toggleBookmark.setOnClickListener(v -> {
            if (game == null) {
                return;
            }
            ProfileManager profileManager = new SharedPrefsProfileManager(this);
            gameController.bookmarkGame(game.getId(), profileManager.selectedBabyId());
        });
    }

    @Override
    public void onResult(Game game, Error error) {
        // On error the game id is read again from the extras. The retry action registers this
        // activity as the callback again, so a later success takes the normal path below.
        if (error != null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
                return;
            }
            String gameId = extras.getString("game_id");
            // An indefinite snackbar stays until its action is tapped or it is dismissed.
            Snackbar.make(recyclerView, "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", v -> gameController.getGameById(gameId, callbackManager.add(new AsyncUICallback<>(this)))).show();
            return;
        }
        this.game = game;
        this.isBookmarked = game.isBookmarked();
        // Styling runs in order. A COULD result first styles the can button as selected. Then a
        // COULD_NOT result styles the cant button, and any other result, COULD included, sets the
        // can button's background to the round drawable after the COULD styling.
        if (game.getResult().equals(GameResult.COULD)) {
            btnCan.setBackgroundTintColor(ContextCompat.getColor(this, R.color.primary_lighter));
            btnCan.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.primary)));
            btnCan.setStrokeWidth(1);
            btnCan.setIconTintColor(ContextCompat.getColor(this, R.color.primary));

        }
        if (game.getResult().equals(GameResult.COULD_NOT)) {
            btnCant.setBackgroundTintColor(ContextCompat.getColor(this, R.color.primary_lighter));
            btnCant.setBackgroundResource(R.drawable.drw_primary_stroke);
            btnCant.setIconTintColor(ContextCompat.getColor(this, R.color.primary));

        } else {
            btnCan.setBackgroundResource(R.drawable.drw_round_game_btn);
        }

        // Runs on every successful fetch, so the view event below is sent again after a retry.
        loadGame();
    }

    private void loadGame() {

        txtTitle.setText(game.getTitle());
        txtGameDescription.setText(game.getDescription());

        // Center crop runs before the corner transform, so the 16 dp radius, converted to pixels
        // for this display, rounds the cropped image.
        Glide.with(imgBanner)
                .load(game.getImage())
                .centerCrop()
                .transition(new DrawableTransitionOptions())
                .apply(new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners(new Dp(16).toPixel(this))
                ))
                .into(imgBanner);
        // The checked state is reset from the fetched game each time loadGame runs.
        toggleBookmark.setChecked(game.isBookmarked());
        if (gameCategory != null) {
            txtGameTitleCat.setText(gameCategory.getTitle());
            // The age text is the range in months followed by a fixed suffix string.
            txtGameTitleAge.setText(game.getRange().inMonth() + " \u0645\u0627\u0647 ");
            txtGameTitleName.setText(game.getBabyName());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(new GameFeatureRecyclerAdapter(game.getFeatures()));

        // The view event reports the page, the category name, and the bookmark and subscription
        // flags as true or false text.
        AdTraceEvent event = new AdTraceEvent("nx26mw");
        String stringIsBookmarked = isBookmarked ? "true" : "false";
        String stringIsSub = profileManager.isSubscribed() ? "true" : "false";
        event.addEventParameter("page", fromPage);
        event.addEventParameter("category", categoryName);

        event.addEventParameter("is_bookmarked", stringIsBookmarked);
        event.addEventParameter("is_subscribed", stringIsSub);
        event.addEventParameter("campaign", "nilo_campaign");
        AdTrace.trackEvent(event);
    }

    private void loadCategory() {
        // The title background is the category color blended halfway toward opaque white. For
        // example, 0xFF2060A0 becomes 0xFF8FAFCF, since each channel moves to the truncated
        // midpoint, such as (0x20 + 0xFF) / 2 = 0x8F.
        int colorHex = gameCategory.getColor();
        int titleColor = ColorUtils.blendARGB(colorHex, 0xffffffff, 0.5f);
        lytTitle.setBackgroundColor(titleColor);

        // The icon is decoded as a PictureDrawable through the app's generated Glide entry point,
        // rather than plain Glide.
        GlideApp.with(imgGame)
                .as(PictureDrawable.class)
                .load(gameCategory.getIcon())
                .into(imgGame);

        // The icon background and the bookmark foreground are tinted with the raw category color,
        // not the blended one.
        imgGame.setBackgroundTintList(ColorStateList.valueOf(gameCategory.getColor()));
        toggleBookmark.setForegroundTintList(ColorStateList.valueOf(gameCategory.getColor()));
        // Fills the title row only if the game reply already arrived; otherwise loadGame does it.
        if (game != null) {
            txtGameTitleCat.setText(gameCategory.getTitle());
            txtGameTitleAge.setText(game.getRange().inMonth() + " \u0645\u0627\u0647 ");
            txtGameTitleName.setText(game.getBabyName());
        }
    }

    @Override
    public void onClick(View v) {
        // Answers are ignored until the game has loaded.
        if (game == null) {
            return;
        }
        ProfileManager manager = new SharedPrefsProfileManager(this);
        // Any view other than btnCan counts as COULD_NOT; only the two answer buttons use this
        // listener.
        String result = v == btnCan ? "COULD" : "COULD_NOT";
        ((LoadingButton) v).setStatus(1);
        gameController.answerGame(manager.selectedBabyId(), game.getId(), result, callbackManager.add(new AsyncUICallback<>(
                (game, error) -> {
                    // When a game comes back, the answer event is sent and the screen closes. When
                    // the game is null, the pressed button's status goes back from 1 to 0.
                    if (game != null) {
                        String isDone = v == btnCan ? "true" : "false";

                        AdTraceEvent event = new AdTraceEvent("k8pbe8");
                        event.addEventParameter("done_or_not", isDone);
                        event.addEventParameter("page", fromPage);
                        // String.valueOf gives the same true or false text as the ternary used in
                        // loadGame.
                        event.addEventParameter("is_subscribed", String.valueOf(manager.isSubscribed()));
                        event.addEventParameter("category", categoryName);

                        event.addEventParameter("campaign", "nilo_campaign");
                        AdTrace.trackEvent(event);
                        finish();
                        return;
                    }
                    ((LoadingButton) v).setStatus(0);
                })));
    }

    @Override
    public void onDetachedFromWindow() {
        // The callback manager is told the window is gone, after the superclass handling.
        super.onDetachedFromWindow();
        callbackManager.onDetach();
    }
}
