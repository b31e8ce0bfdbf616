/*
 * Shows a locked premium game: it loads the game and its category in parallel through a
 * GameController and renders both in greyscale, with a button that opens the subscription plans.
 * onCreate reads the game_id and category_id extras and starts both requests. The game arrives
 * through onResult and the category through an inline callback. Each loader fills the shared title
 * rows only when the other result is already stored in its field, so whichever arrives second
 * completes the header. Both callbacks are registered with callbackManager, which is told to
 * detach when the window detaches.
 */
package com.talvotra.app.ui.activity.game;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyGameApi;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1GameService;
import com.talvotra.app.svg.GlideApp;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.view.Dp;

public class GameActivityPremium extends AppCompatActivity implements AsyncCallback<Game>, View.OnClickListener {

    private final CallbackManager callbackManager = new CallbackManager();
    /**
     * Built in onCreate around a service that uses the stored auth token; its calls run on the
     * controller's own pool, not the main thread.
     */
    private GameController gameController;

    private TextView txtTitle;
    private TextView txtGameTitleCat;
    private TextView txtGameTitleAge;
    private TextView txtGameTitleName;
    private AppCompatToggleButton toggleBookmark;
    private LinearLayoutCompat lytTitle;
    private AppCompatImageView imgGame;
    private ImageView imgBanner;
    private AppCompatButton btnShowPlans;
    /**
     * Null until onResult succeeds; onClick and loadCategory test it to know whether the game has
     * arrived.
     */
    private Game game;
    /**
     * Null until the category callback delivers a non-null category; loadGame checks it before
     * filling the title rows.
     */
    private GameCategory gameCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_premium);

        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(this);
        String token = authenticationManager.getToken();
        BabyGameApi babyGameApi = new BabyGameApi(token);
        BabyTestApi babyTestApi = new BabyTestApi(token);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        gameController = new GameController(
                new ApiV1GameService(
                        babyGameApi,
                        babyTestApi,
                        new SharedPrefsProfileManager(this)
                )
        );

        txtTitle = findViewById(R.id.txt_title);
        toggleBookmark = findViewById(R.id.bookmark_toggle);
        lytTitle = findViewById(R.id.lyt_title);
        imgGame = findViewById(R.id.img_game);
        txtGameTitleCat = findViewById(R.id.txt_game_title_cat);
        txtGameTitleAge = findViewById(R.id.txt_game_title_age);
        txtGameTitleName = findViewById(R.id.txt_game_title_name);
        imgBanner = findViewById(R.id.banner_image);
        btnShowPlans = findViewById(R.id.btn_show_plans);
        btnShowPlans.setOnClickListener(this);

        // Extras are required: with none there are no ids to request, so the activity closes
        // before any request starts.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        String gameId = bundle.getString("game_id");
        String categoryId = bundle.getString("category_id");

        // The game and category requests start back to back with no ordering between them, so
        // either may finish first.
        gameController.getGameById(
                gameId,
                callbackManager.add(
                        new AsyncUICallback<>(this)
                )
        );

        // A null category, which the controller passes on error, is dropped silently and leaves
        // the header rows empty.
        gameController.getGameCategory(categoryId, callbackManager.add(new AsyncUICallback<>((category, error) -> {
            if (category == null)
                return;
            gameCategory = category;

            loadCategory();
        })));
    }

    @Override
    public void onResult(Game game, Error error) {
        // On error the game field stays null, so the plans button stays inert; the activity only
        // closes when it has no extras.
        if (error != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                finish();
                return;
            }
            return;
        }

        this.game = game;
        loadGame();
    }

    /**
     * Fills the header from game; onResult assigns game just before calling this, so it is
     * non-null here.
     */
    private void loadGame() {
        txtTitle.setText(game.getTitle());
        // The banner is center-cropped and given 16dp rounded corners, converted to pixels for
        // this screen's density.
        Glide.with(imgBanner).load(game.getImage()).centerCrop()
                .transition(new DrawableTransitionOptions())
                .apply(
                        new RequestOptions()
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(new Dp(16).toPixel(this))
                                )
                ).into(imgBanner);
        // Saturation 0 removes all colour, so the banner is drawn in greyscale whatever the image.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imgBanner.setColorFilter(filter);

        toggleBookmark.setChecked(game.isBookmarked());
        // Runs only when the category arrived first; otherwise loadCategory fills these rows
        // later.
        if (gameCategory != null) {
            txtGameTitleCat.setText(gameCategory.getTitle());
            // The age text is the range's month value, a space, then a fixed suffix.
            txtGameTitleAge.setText(game.getRange().inMonth() + " " + "ماه ");
            txtGameTitleName.setText(game.getBabyName());
        }
    }

    /**
     * Styles the header in light greys and loads the category icon through GlideApp as a
     * PictureDrawable; gameCategory is set just before this is called.
     */
    private void loadCategory() {
        int color = Color.rgb(220, 220, 220);

        lytTitle.setBackgroundColor(color);

        String url = gameCategory.getIcon();

        RequestBuilder<PictureDrawable> requestBuilder = GlideApp.with(imgGame)
                .as(PictureDrawable.class);

        // Same zero-saturation filter as the banner, set on the icon view before the load starts.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imgGame.setColorFilter(filter);

        requestBuilder.load(url).into(imgGame);

        imgGame.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(240, 240, 240)));

        toggleBookmark.setForegroundTintList(ColorStateList.valueOf(Color.rgb(240, 240, 240)));

        // Mirror of the check in loadGame: fills the rows only if the game is already here.
        if (game != null) {
            txtGameTitleCat.setText(gameCategory.getTitle());
            txtGameTitleAge.setText(game.getRange().inMonth() + " " + "ماه ");
            txtGameTitleName.setText(game.getBabyName());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the game has loaded are ignored, including the plans button.
        if (game == null)
            return;
        if (v == btnShowPlans) {
            Intent intent = new Intent(this, SubscriptionActivity.class);
            Bundle bundle = new Bundle();
            // The from extra is fixed to personalized_games, whichever screen opened this game.
            bundle.putString("from", "personalized_games");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every request callback in this activity was registered with callbackManager, so it is
        // told once the window goes away.
        callbackManager.onDetach();
    }
}
