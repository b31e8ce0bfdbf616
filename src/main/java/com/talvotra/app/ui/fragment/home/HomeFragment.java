/*
 * Drives the home screen: onViewCreated builds a HomeController over four API services that share
 * the stored token, then asks for the subscription status and the list of babies. The babies
 * result decides what happens next. An empty list sends the user to NewChildActivity, and a
 * non-empty one triggers the home-data and article requests, whose results fill the banner pager,
 * the task, game and article recyclers and hide the shimmer placeholders. Most requests are
 * registered through callbackManager, which is told of each attach and detach. Taps on tasks,
 * games and articles become Intents for the matching activity, and an article is first fetched in
 * full by its id.
 */
package com.talvotra.app.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.ArticleApi;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.HomeApi;
import com.talvotra.app.api.v1.SubscriptionApiNew;
import com.talvotra.app.api.v1.dto.ArticleTitle;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.AdTraceToken;
import com.talvotra.app.model.Article;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.model.HomeV2;
import com.talvotra.app.model.TaskType;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.service.impl.apiv1.ApiV1HomeService;
import com.talvotra.app.service.impl.apiv1.ApiV1SubscriptionService;
import com.talvotra.app.service.impl.apiv1.ApiV2ArticleService;
import com.talvotra.app.ui.activity.article.ArticleActivity;
import com.talvotra.app.ui.activity.child.NewChildActivity;
import com.talvotra.app.ui.activity.game.GameActivity;
import com.talvotra.app.ui.activity.growth.GrowthActivity;
import com.talvotra.app.ui.activity.growth.GrowthActivityNew;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.tests.TestListActivity;
import com.talvotra.app.ui.fragment.subscription.SubscriptionFragment;
import com.talvotra.app.ui.view.Dp;
import com.talvotra.app.ui.widget.ToolbarView;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the single callback for home data, banner page changes and clicks from the task, game
 * and article adapters, so the pager and all three adapters report back to this object.
 */
@SuppressWarnings("ConstantConditions")
public class HomeFragment extends Fragment implements AsyncCallback<HomeV2>, ViewPager.OnPageChangeListener,
        TaskRecyclerAdapter.OnTaskClickListener, GameRecyclerAdapter.OnGameClickListener,
        ArticleRecyclerAdapter.OnArticleClickListener {

    /**
     * Set in onViewCreated, which runs before onResume, so onResume and every result callback can
     * use it.
     */
    private HomeController controller;
    private final CallbackManager callbackManager = new CallbackManager();
    private ViewPager bannerPager;
    private ImageView imgRight, imgLeft;
    private ShimmerFrameLayout shimmerPager, shimmerTask, shimmerGame, shimmerArticle;
    private RecyclerView taskRecycler, gamesRecycler, articlesRecycler;
    private ToolbarView toolbar;
    /**
     * Handed to ArticleRecyclerAdapter while empty; handleArticles refills this same list object.
     */
    private final List<ArticleTitle> articles = new ArrayList<>();
    private Snackbar babiesSnackbar, homeSnackbar;
    private AuthenticationManager manager;
    /**
     * Holds the child count as text for the open-the-app analytics event and keeps its initial
     * text until a babies result arrives.
     */
    private String babiesCount = "Error";
    /**
     * Makes the open-the-app event fire once per fragment instance: it starts true and is flipped
     * to false by the first non-empty babies result, after which nothing sets it back.
     */
    private boolean isFirstTime = true;
    private FrameLayout subscriptionLayout;
    /**
     * Guards against a second babies request. It is set before the first request in onViewCreated,
     * so the onResume that follows on first start does not repeat the call. It is reset when the
     * babies result arrives, so later resumes refetch.
     */
    private boolean isFetchingData = false;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    /**
     * Builds a fresh callback for each babies request. An error shows the babies retry snackbar.
     * An empty list opens NewChildActivity in new-user mode with back disabled. A non-empty list
     * records the count, tracks the open event on the first result, then requests home data and
     * homepage articles.
     */
    private AsyncCallback<List<Baby>> getBabiesCallback() {
        return new AsyncUICallback<>((data, error) -> {
            // Cleared before the isAdded check, so a result that arrives after detach still lets
            // the next onResume refetch.
            isFetchingData = false;
            if (!isAdded()) return;
            if (error != null) {
                if (babiesSnackbar != null) {
                    babiesSnackbar.show();
                }
                return;
            }
            if (data.isEmpty()) {
                babiesCount = "0";
                Intent intent = new Intent(requireActivity(), NewChildActivity.class);
                intent.putExtra("action", "NEW");
                intent.putExtra("new_user", true);
                intent.putExtra("can_back", false);
                startActivity(intent);
            } else {

                // Three babies, for example, give "3", which is sent as childs_count.
                babiesCount = String.valueOf(data.size());
                if (isFirstTime) {
                    ProfileManager profileManager = new SharedPrefsProfileManager(requireContext());
                    AdTraceEvent event = new AdTraceEvent(AdTraceToken.openTheApp);
                    event.addEventParameter("childs_count", babiesCount);
                    event.addEventParameter("is_subscribed", String.valueOf(profileManager.isSubscribed()));
                    event.addEventParameter("campaign", "nilo_campaign");
                    AdTrace.trackEvent(event);
                    isFirstTime = !isFirstTime;
                }
                // Home data and articles are requested only after at least one baby exists, so a
                // user with no child never loads them from here.
                controller.getHome(callbackManager.add(new AsyncUICallback<>(this)));
                controller.getHomePageArticle(callbackManager.add(new AsyncUICallback<>(this::handleArticles)));
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Logs, then hands the exception on to the handler that was set before, which ends the process.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Log.e("CRASH", "Uncaught exception: ", e);
            if (previous != null) previous.uncaughtException(t, e);
        });

        // The token is read here, at view creation, and handed to each of the four APIs below.
        manager = new SharedPreferencesAuthenticationManager(requireContext());
        ProfileManager profileManager = new SharedPrefsProfileManager(requireContext());
        controller = new HomeController(
                new ApiV1HomeService(
                        new HomeApi(manager.getToken()),
                        profileManager,
                        new ArticleApi(manager.getToken())
                ),
                new ApiV1BabyService(new BabyApi(manager.getToken()), profileManager),
                new ApiV2ArticleService(new ArticleApi(manager.getToken()), profileManager),
                new ApiV1SubscriptionService(new SubscriptionApiNew(manager.getToken()))
        );

        //binding views
        bannerPager = view.findViewById(R.id.frm_home_banner_recycler);
        taskRecycler = view.findViewById(R.id.frm_home_tasks_recycler);
        gamesRecycler = view.findViewById(R.id.frm_home_games_recycler);
        articlesRecycler = view.findViewById(R.id.frm_home_articles_recycler);
        imgRight = view.findViewById(R.id.frm_home_img_right);
        imgLeft = view.findViewById(R.id.frm_home_img_left);
        toolbar = view.findViewById(R.id.frm_home_toolbar);
        shimmerGame = view.findViewById(R.id.shimmer_game);
        shimmerTask = view.findViewById(R.id.shimmer_task);
        shimmerArticle = view.findViewById(R.id.shimmer_article);
        shimmerPager = view.findViewById(R.id.shimmer_pager);
        subscriptionLayout = view.findViewById(R.id.frm_subscription);

        toolbar.setTitle(getString(R.string.txt_home));
        // The parent fragment must implement ToolbarView.OnToolbarClickListener, or this cast
        // throws ClassCastException.
        toolbar.setOnToolbarClickListener((ToolbarView.OnToolbarClickListener) getParentFragment());

        //setting up recyclers
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        gamesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        articlesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        articlesRecycler.setAdapter(new ArticleRecyclerAdapter(articles, this));

        // When the container exists and state is being restored, the method returns here. The
        // snackbars, the subscription and babies requests and the page event below are then
        // skipped, and the fragment manager restores the child fragment added earlier.
        if (view.findViewById(R.id.frm_subscription_container) != null) {
            if (savedInstanceState != null) {
                return;
            }
            SubscriptionFragment firstFragment = new SubscriptionFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frm_subscription_container, firstFragment).commit();
        }

        // Retry builds a new babies callback and repeats the babies request through
        // callbackManager.
        babiesSnackbar = Snackbar.make(articlesRecycler, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                .setAction("تلاش مجدد", (v) -> controller.getBabies(callbackManager.add(getBabiesCallback())));
        // Retry repeats only the home request; articles have their own retry in handleArticles.
        homeSnackbar = Snackbar.make(articlesRecycler, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                .setAction("تلاش مجدد", (v) -> controller.getHome(callbackManager.add(new AsyncUICallback<>(this))));

        // A null subscription means the user is not subscribed. An error leaves the layout and
        // stored flag unchanged, and a result after the fragment is detached is dropped.
        controller.getSubscription(callbackManager.add(new AsyncUICallback<>((data, error) -> {
            if (error != null || !isAdded()) return;
            if (data == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.frm_subscription, new SubscriptionFragment())
                        .commitAllowingStateLoss();
                profileManager.setSubscription(false);
                subscriptionLayout.setVisibility(View.VISIBLE);
            } else {
                subscriptionLayout.setVisibility(View.GONE);
                profileManager.setSubscription(true);
            }
        })));

        if (!isFetchingData) {
            isFetchingData = true;
            controller.getBabies(getBabiesCallback());
        }

        // Tracked on every view creation that gets this far, whatever the babies result turns out
        // to be.
        AdTrace.trackEvent(new AdTraceEvent(AdTraceToken.homePage));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only an authenticated user refetches babies on resume. Coming back from another screen
        // therefore reloads the home data through the babies callback.
        if (manager.isAuthenticated()) {
            if (!isFetchingData) {
                controller.getBabies(callbackManager.add(getBabiesCallback()));
            }
        }
    }

    /**
     * On error the shimmers keep running and the home retry snackbar shows. On success all four
     * placeholders are hidden, and the pager and both recyclers get new adapters built from the
     * result.
     */
    @Override
    public void onResult(HomeV2 data, Error error) {

        if (error != null) {
            if (homeSnackbar != null) {
                homeSnackbar.show();
            }
            return;
        }

        shimmerArticle.stopShimmer();
        shimmerArticle.setVisibility(View.GONE);

        shimmerPager.stopShimmer();
        shimmerPager.setVisibility(View.GONE);

        shimmerGame.stopShimmer();
        shimmerGame.setVisibility(View.GONE);

        shimmerTask.stopShimmer();
        shimmerTask.setVisibility(View.GONE);

        // Each banner tap tracks an event whose banner_id is the banner's title.
        bannerPager.setAdapter(new BannerPagerAdapter(data.getBanners(), (b) -> {
            AdTraceEvent event = new AdTraceEvent(AdTraceToken.homePageBanner);
            event.addEventParameter("banner_id", b.getTitle());
            AdTrace.trackEvent(event);
        }));
        // Opens on the last banner: with two banners the pager starts at index 1.
        bannerPager.setCurrentItem(data.getBanners().size() - 1);
        // Removed first, so the listener stays registered once over repeated home results.
        bannerPager.removeOnPageChangeListener(this);
        bannerPager.addOnPageChangeListener(this);
        // 10 dp converted to pixels for the current screen density.
        bannerPager.setPageMargin(new Dp(10.0F).toPixel(getContext()));

        taskRecycler.setAdapter(new TaskRecyclerAdapter(data.getTasks(), this));
        gamesRecycler.setAdapter(new GameRecyclerAdapter(data.getGames(), this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only two indicator images exist. Page 1 fills the right dot and outlines the left, and
        // any other page does the reverse, so with three banners pages 0 and 2 look the same.
        if (position == 1) {
            imgRight.setImageDrawable(ContextCompat.getDrawable(imgRight.getContext(), R.drawable.ic_circle));
            imgLeft.setImageDrawable(ContextCompat.getDrawable(imgRight.getContext(), R.drawable.ic_circle_stroke));
        } else {
            imgRight.setImageDrawable(ContextCompat.getDrawable(imgRight.getContext(), R.drawable.ic_circle_stroke));
            imgLeft.setImageDrawable(ContextCompat.getDrawable(imgRight.getContext(), R.drawable.ic_circle));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(TaskType task) {
        if (task == TaskType.ASQ) {
            Intent intent = new Intent(getActivity(), TestListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "home");
            intent.putExtras(bundle);
            ((MainActivity) requireActivity()).getNavigationResultLauncher().launch(intent);
            return;
        }

        Intent intent = new Intent(getActivity(), GrowthActivity.class);
        Intent growthNewIntent = new Intent(getActivity(), GrowthActivityNew.class);

        Bundle bundle = new Bundle();
        if (task == TaskType.DIAPER) {
            // The type is sent as an enum ordinal, so reordering GrowthTypes changes the numbers
            // the growth screens receive.
            bundle.putInt("type", GrowthTypes.DIAPER.ordinal());
        } else if (task == TaskType.HEAD_CIRCUMFERENCE) {
            intent = growthNewIntent;
            bundle.putInt("type", GrowthTypes.HEAD.ordinal());
        } else if (task == TaskType.HEIGHT) {
            intent = growthNewIntent;
            bundle.putInt("type", GrowthTypes.HEIGHT.ordinal());
        } else if (task == TaskType.MILK) {
            bundle.putInt("type", GrowthTypes.MILK.ordinal());
        } else if (task == TaskType.SLEEP) {
            bundle.putInt("type", GrowthTypes.SLEEP.ordinal());
        } else if (task == TaskType.WEIGHT) {
            intent = growthNewIntent;
            bundle.putInt("type", GrowthTypes.WEIGHT.ordinal());
        }
        bundle.putString("from", "home");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onGameClicked(String id, String categoryId) {
        // Passes the game and category ids as received, with no check for null.
        Intent intent = new Intent(getActivity(), GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("game_id", id);
        bundle.putString("category_id", categoryId);
        bundle.putString("from", "home");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onArticleClicked(String id) {
        // The id must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise. The full article is fetched first, and
        // handleArticleWithId then starts ArticleActivity.
        controller.getArticleWithId(Integer.parseInt(id), callbackManager.add(new AsyncUICallback<>(this::handleArticleWithId)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Forwarded to callbackManager, which holds the callbacks passed to add; onAttach forwards
        // the matching attach.
        callbackManager.onDetach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callbackManager.onAttach();
    }

    private void handleArticles(List<ArticleTitle> data, Error error) {
        // On error a retry snackbar repeats only the article request. Objects.requireNonNull
        // throws if the view is already gone.
        if (error != null) {
            Snackbar.make(Objects.requireNonNull(getView()), "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", v -> controller.getHomePageArticle(callbackManager.add(new AsyncUICallback<>(this::handleArticles))))
                    .show();
            return;
        }
        // Refilled in place because the adapter was built on this list object, and shuffled so the
        // order can change on each load.
        articles.clear();
        articles.addAll(data);
        Collections.shuffle(articles);
        //notify articles list changed
        articlesRecycler.getAdapter().notifyDataSetChanged();
    }

    private void handleArticleWithId(Article data, Error error) {
        if (error != null) {
            Snackbar snackbar = Snackbar.make(Objects.requireNonNull(getView()), "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE);
            // The only action dismisses the snackbar; to try again the user must tap the article
            // again.
            snackbar.setAction("بستن", v -> snackbar.dismiss());
            snackbar.show();
            return;
        }
        startActivity(articleIntent(data));
    }

    /**
     * Copies the title, HTML, cover and tags into extras. Each tag is followed by a comma, so tags
     * a and b give "a,b,", and no tags give an empty string.
     */
    private Intent articleIntent(Article article) {
        Intent intent = new Intent(getActivity(), ArticleActivity.class);
        Bundle bundle = new Bundle();
        StringBuilder tags = new StringBuilder();
        for (String tag : article.getTags()) {
            tags.append(tag).append(",");
        }
        bundle.putString("title", article.getTitle());
        bundle.putString("html", article.getHtml());
        bundle.putString("cover", article.getCover());
        bundle.putString("tags", tags.toString());
        intent.putExtras(bundle);
        return intent;
    }
}
