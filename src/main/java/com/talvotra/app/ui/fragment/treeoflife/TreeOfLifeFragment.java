/*
 * Shows the tree-of-life milestone groups for the selected baby in a list and measures how long
 * the tab stays visible. When the view is created, it builds the profile and auth managers, wires
 * a controller over the API-backed service using the stored token, and requests the groups through
 * a UI callback added to the CallbackManager. onResult then opens the group that matches the
 * baby's age in months and scrolls to it. onAttach and onDetach are forwarded to the
 * CallbackManager, and onResume and onPause bracket the timing that becomes an analytics event.
 */
package com.talvotra.app.ui.fragment.treeoflife;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.TreeOfLifeApi;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.TreeOfLife;
import com.talvotra.app.model.TreeOfLifeItem;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1TreeOfLife;
import com.talvotra.app.ui.helper.SpaceItemDecoration;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;

public class TreeOfLifeFragment extends Fragment implements AsyncCallback<List<TreeOfLife>> {
    /**
     * Each request's UI callback goes through add, and this manager also receives the fragment's
     * onAttach and onDetach calls below.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    private TreeOfLifeController controller;
    private RecyclerView recyclerView;
    private AuthenticationManager authManager;
    private ProfileManager manager;

    public TreeOfLifeFragment() {
        super(R.layout.fragment_tree_of_life);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.tree_Of_life_recycler);
        recyclerView.addItemDecoration(new SpaceItemDecoration(8));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        manager = new SharedPrefsProfileManager(requireContext());
        authManager = new SharedPreferencesAuthenticationManager(requireContext());
        controller = new TreeOfLifeController(
                new ApiV1TreeOfLife(
                        manager,
                        new TreeOfLifeApi(authManager.getToken())
                )
        );
        // onResult reads recyclerView, manager and controller, so the request is sent only after
        // all three are set above.
        controller.getItems(callbackManager.add(new AsyncUICallback<>(this)));
    }

    @Override
    public void onResult(List<TreeOfLife> result, Error error) {
        // On failure the list is left unchanged and the snackbar stays until acted on. Its action
        // resends the same request with a freshly added callback.
        if (error != null) {
            Snackbar.make(
                    recyclerView,
                    "خطا در دریافت اطلاعات!",
                    Snackbar.LENGTH_INDEFINITE
            ).setAction("تلاش مجدد", (v) -> controller.getItems(
                    callbackManager.add(new AsyncUICallback<>(this))
            )).show();
            return;
        }
        // The baby's age in months between the stored birth date and today decides which group
        // starts expanded.
        int babyAge = Duration.betweenPlain(
                manager.getBirthDate().toGregorianDateTime(),
                new TodayDateTime().get()
        ).months();
        // This is -1 when no item covers that age; the adapter then expands no group, and the
        // scroll below is skipped.
        int expandedPosition = getPositionForAge(result, babyAge);
        recyclerView.setAdapter(
                new TreeRecyclerAdapter(
                        result,
                        controller,
                        Integer.parseInt(manager.selectedBabyId()),
                        expandedPosition,
                        manager.getBabyName()
                )
        );
        if (expandedPosition != -1)
            recyclerView.scrollToPosition(expandedPosition);
    }

    /**
     * Timer state for onResume and onPause. startTime stays 0 until the first resume, and that
     * makes onPause skip the report.
     */
    private long startTime = 0;
    private long elapsedTime = 0;
    private static final String TAG = "TreeOfLifeFragment";

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        Log.d(TAG, "Tab opened, timer started.");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            // Converts to whole seconds by truncation; for example, 20,999 ms gives 20.
            elapsedTime = (endTime - startTime) / 1000;
            // Visits of 5 seconds or less send nothing. Longer ones fall into buckets: 6–20 s
            // gives 1, 21–60 s gives 2, and over 60 s gives 3.
            if (elapsedTime > 5) {
                long segment;

                if (elapsedTime <= 20) {
                    segment = 1;
                } else if (elapsedTime <= 60) {
                    segment = 2;
                } else {
                    segment = 3;
                }

                AdTraceEvent event = new AdTraceEvent("0dvh2t");
                event.addEventParameter("stay_time", String.valueOf(segment));
                AdTrace.trackEvent(event);
            }
        }

    }

    /**
     * Scans groups in list order and returns the index of the first group holding any item whose
     * half-open range [ageFrom, ageTo) contains the age. For example, with items covering 0–3 and
     * 3–6, age 3 matches the second. It returns -1 when nothing matches, including for an empty
     * list.
     */
    public int getPositionForAge(List<TreeOfLife> treeList, int babyAge) {
        for (int i = 0; i < treeList.size(); i++) {
            List<TreeOfLifeItem> items = treeList.get(i).getItems();
            for (TreeOfLifeItem item : items) {
                if (item.getAgeFrom() <= babyAge && item.getAgeTo() > babyAge) {
                    return i;
                }
            }
        }
        return -1;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbackManager.onDetach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callbackManager.onAttach();
    }
}
