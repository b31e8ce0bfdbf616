/*
 * Screen that loads the user's growth reports and lists them. onViewCreated wires a
 * ReportController to the API-backed report service, using the stored auth token and profile,
 * starts the first fetch and logs a screen view. The result comes back through onResult, since
 * this fragment is the callback, wrapped in AsyncUICallback and registered with the callback
 * manager. A failed fetch shows a persistent snackbar whose action repeats the same request.
 */
package com.talvotra.app.ui.fragment.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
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
import com.talvotra.app.analytics.impl.MatomoAnalytics;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Report;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1ReportService;

import java.util.List;

public class ReportFragment extends Fragment implements AsyncCallback<List<Report>> {

    //region fields
    private RecyclerView recyclerView;
    private ReportController controller;
    private Snackbar snackbar;
    private final CallbackManager callbackManager = new CallbackManager();
    //endregion

    public ReportFragment() {
        super(R.layout.fragment_report);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.frm_report_recycler);

        SharedPrefsProfileManager manager = new SharedPrefsProfileManager(getContext());
        controller = new ReportController(new ApiV1ReportService(
                new BabyTestApi(new SharedPreferencesAuthenticationManager(getContext()).getToken()),
                manager
        ));

        // Built before the first request so onResult can show it on failure; LENGTH_INDEFINITE
        // keeps it visible until the retry action is tapped.
        snackbar = Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                .setAction("تلاش مجدد", v -> controller.getReports(callbackManager.add(new AsyncUICallback<>(this))));

        controller.getReports(callbackManager.add(new AsyncUICallback<>(this)));

        // Analytics is best effort: any failure reading the device id or tracking is swallowed so
        // it cannot break the screen.
        try {
            @SuppressLint("HardwareIds") String androidDeviceId = Settings.Secure.getString(requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

            MatomoAnalytics matomoAnalytics = new MatomoAnalytics(requireActivity().getApplication());
            matomoAnalytics.trackScreen("report_page", androidDeviceId);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResult(List<Report> response, Error error) {
        // On error the list is left as it was and only the retry snackbar appears.
        if (error != null) {
            if(snackbar != null){
                snackbar.show();
            }
            return;
        }


        // The layout manager and adapter are set only on success; an empty list still gets an
        // adapter, which then shows its single placeholder row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new ReportRecyclerAdapter(new SharedPrefsProfileManager(requireContext()), response));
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
