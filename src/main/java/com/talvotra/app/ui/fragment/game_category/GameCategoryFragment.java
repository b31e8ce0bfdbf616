/*
 * Shows the game categories in a vertical list, with an extra premium "special games" entry placed
 * first. Setting up the view builds the controller from the stored token and profile and requests
 * the categories once. onResult either shows a retry snackbar, or inserts the special entry, hides
 * the shimmer and installs the adapter. Tapping a category opens the games screen with the
 * category's id and premium flag. Callbacks go through a CallbackManager that is kept in step with
 * attach and detach.
 */
package com.talvotra.app.ui.fragment.game_category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1GameService;
import com.talvotra.app.ui.activity.games.GamesActivity;

import java.util.List;

public class GameCategoryFragment extends Fragment implements AsyncCallback<List<GameCategory>>, GameCategoryRecyclerAdapter.OnCategorySelected {

    private final CallbackManager callbackManager = new CallbackManager();
    private GameCategoryController controller;
    private RecyclerView gamesRecycler;
    private Snackbar snackbar;
    private ShimmerFrameLayout shimmer;
    private ProfileManager manager;

    public GameCategoryFragment() {
        super(R.layout.fragment_game);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the bookmarks tab, the controller is built here, and categories are fetched once
        // per view rather than on every resume.
        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(requireContext());
        manager = new SharedPrefsProfileManager(requireContext());
        BabyGameApi api = new BabyGameApi(authenticationManager.getToken());
        BabyTestApi testApi = new BabyTestApi(authenticationManager.getToken());

        controller = new GameCategoryController(new ApiV1GameService(api, testApi, manager));

        gamesRecycler = view.findViewById(R.id.frm_game_recycler);

        shimmer = view.findViewById(R.id.shimmer);

        // The retry action sends the same request through a newly registered callback.
        snackbar = Snackbar.make(gamesRecycler, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                .setAction("تلاش مجدد", v -> controller.getCategories(callbackManager.add(new AsyncUICallback<>(this))));

        controller.getCategories(callbackManager.add(new AsyncUICallback<>(this)));
    }

    @Override
    public void onResult(List<GameCategory> result, Error error) {
        // The success branch inserts a premium category with id "0" at index 0, titled with the
        // baby's name and coloured gold, so it always appears first. This requires result to be
        // non-null and to allow insertion.
        if (error != null) {
            // On error the shimmer keeps running until a retry succeeds.
            if (snackbar != null) snackbar.show();
        } else {
            // Add special games category.
            result.add(0, new GameCategory(
                    "0",
                    "https://api.gameapp.example/v1/client/file/resource/1784",
                    "بازی‌های اختصاصی برای " + manager.getBabyName(),
                    "بر‌مبنای ارزیابی و اطلاعات رشد",
                    ContextCompat.getColor(requireContext(), R.color.gold),
                    true
            ));

            // The shimmer placeholder is stopped and hidden only once data has arrived.
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);

            gamesRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter gets the same list, now including the special entry, so row 0 is that
            // entry.
            gamesRecycler.setAdapter(new GameCategoryRecyclerAdapter(result, this));
        }
    }

    @Override
    public void onCategorySelected(String id, boolean premium) {
        // Every category opens GamesActivity, including the special entry, which is sent with id
        // "0" and premium set to true.
        Intent intent = new Intent(getActivity(), GamesActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("category_id", id);
        bundle.putBoolean("is_premium", premium);
        bundle.putString("from", "game_categories");
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detach is forwarded after super, and attach is forwarded the same way below.
        callbackManager.onDetach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callbackManager.onAttach();
    }
}
