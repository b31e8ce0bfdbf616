/*
 * Shows the selected baby's bookmarked games in a vertical list. Each onResume builds a fresh
 * controller from the stored token and profile, then requests the bookmarks for the selected baby.
 * The reply comes back through onResult, which either shows a retry snackbar, or hides the shimmer
 * placeholder, sends an analytics event and installs the adapter. Row taps return through
 * onBookmarkClick, which opens either the subscription screen or the game. Every request callback
 * is registered with a CallbackManager that is told when the fragment attaches and detaches.
 */
package com.talvotra.app.ui.fragment.bookmarked_games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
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
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.fragment.game_category.GameCategoryController;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;

/**
 * The fragment is both the bookmark request's callback and the row-click listener it hands to the
 * adapter.
 */
public class BookmarkedGamesFragment extends Fragment implements AsyncCallback<List<Game>>, BookmarkedGamesRecyclerAdapter.OnBookmarkClicked {

    /**
     * One manager per fragment instance; each callback is registered here before it is passed to
     * the controller.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    private RecyclerView gamesRecycler;
    private GameCategoryController controller;
    private Snackbar snackbar;
    private ShimmerFrameLayout shimmer;
    private ProfileManager manager;

    public BookmarkedGamesFragment() {
        super(R.layout.fragment_bookmark);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gamesRecycler = view.findViewById(R.id.frm_game_recycler);

        shimmer = view.findViewById(R.id.shimmer);

        // The snackbar is built once per view and shown only on error. Its retry action uses
        // controller and manager, which are assigned in onResume, so it relies on onResume having
        // run before the user can tap it.
        snackbar = Snackbar.make(gamesRecycler, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                .setAction("تلاش مجدد", v ->
                        controller.getBookmarks(manager.selectedBabyId(), callbackManager.add(new AsyncUICallback<>(this))));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The APIs and controller are rebuilt on every resume, so the token is read again each
        // time the fragment comes back.
        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(requireContext());
        BabyGameApi api = new BabyGameApi(authenticationManager.getToken());
        BabyTestApi testApi = new BabyTestApi(authenticationManager.getToken());
        controller = new GameCategoryController(new ApiV1GameService(api, testApi, new SharedPrefsProfileManager(requireContext())));

        // manager is assigned before the request is sent, because onResult passes it to the
        // adapter and onBookmarkClick reads it.
        manager = new SharedPrefsProfileManager(requireContext());

        // The list is fetched again on every resume, so coming back from a game reloads the
        // bookmarks and their result marks.
        controller.getBookmarks(manager.selectedBabyId(), callbackManager.add(new AsyncUICallback<>(this)));
    }

    @Override
    public void onResult(List<Game> result, Error error) {
        if (error != null) {
            // On error the shimmer keeps running, any earlier list stays in place, and only the
            // indefinite snackbar appears.
            if(snackbar != null) snackbar.show();
        } else {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);

            // A null result is counted as zero; a list of three games is sent as "3".
            String bookmarksCount = result != null ? String.valueOf(result.size()) : "0";
            AdTraceEvent adTraceEvent = new AdTraceEvent("YOUR_EVENT_TOKEN");
            adTraceEvent.addEventParameter("bookmarks_count", bookmarksCount);
            adTraceEvent.addEventParameter("campaign", "nilo_campaign");
            AdTrace.trackEvent(adTraceEvent);

            // A new layout manager and adapter are set on each successful reply, replacing the
            // previous list.
            gamesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            gamesRecycler.setAdapter(new BookmarkedGamesRecyclerAdapter(result, this, manager));
        }
    }

    @Override
    public void onBookmarkClick(String gameId, String categoryId, boolean isPremium) {
        // A premium game opens the subscription screen instead of the game when the profile is not
        // subscribed. The adapter greys out rows using the same test, so a greyed row is exactly
        // one that lands here.
        if (isPremium && !manager.isSubscribed()) {
            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);

            Bundle bundle = new Bundle();
            // The "from" extra differs per entry point: this branch and the game branch below send
            // different values.
            bundle.putString("from", "personalized_games");
            intent.putExtras(bundle);

            startActivity(intent);
            return;
        }

        Intent intent = new Intent(getActivity(), GameActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("category_id", categoryId);
        bundle.putString("from", "bookmark");
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Forwarding attach and detach keeps the callback manager in step with the fragment's
        // attached state.
        callbackManager.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbackManager.onDetach();
    }
}
