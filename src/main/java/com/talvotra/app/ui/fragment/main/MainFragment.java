/*
 * Hosts a navigation bar that swaps one of five child fragments into a frame, and manages the
 * notification permission and the background check that depends on it. In onCreate it registers
 * three result launchers and at once requests the permission. The permission callback enqueues an
 * hourly periodic job tagged "notification" if no such work exists, and on denial offers a dialog
 * leading to the app's notification settings. The shared `from` field is set by resultProcessor
 * just before it selects tab 4, and select reads it to label an analytics event and then clears
 * it. navigationBar is assigned only in onViewCreated, so goToHome and resultProcessor's callback
 * depend on the view existing.
 */
package com.talvotra.app.ui.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.talvotra.app.R;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.AdTraceToken;
import com.talvotra.app.notification.NotificationCheckWorker;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.ui.activity.about.AboutActivity;
import com.talvotra.app.ui.activity.profile.ProfileActivity;
import com.talvotra.app.ui.fragment.game.GameFragment;
import com.talvotra.app.ui.fragment.home.HomeFragment;
import com.talvotra.app.ui.fragment.mykid.MyKidFragment;
import com.talvotra.app.ui.fragment.resource.ResourceFragment;
import com.talvotra.app.ui.fragment.ruler.RulerFragment;
import com.talvotra.app.ui.widget.NavigationBar;
import com.talvotra.app.ui.widget.ToolbarView;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainFragment extends Fragment implements NavigationBar.OnSelectedListener, View.OnClickListener, ToolbarView.OnToolbarClickListener {
    /**
     * Child fragments indexed by navigation position: 0 home, 1 game, 2 ruler, 3 resource, 4 my
     * kid. The same instances are reused on every selection, so each tab's fragment object lives
     * as long as this fragment.
     */
    private final Fragment[] fragments;
    /**
     * Non-empty only between resultProcessor's OK result and the select(4) call it triggers.
     * select reads it to pick the event's page label and then resets it to empty.
     */
    private String from = "";
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private AuthenticationManager authenticationManager;
    private ActivityResultLauncher<String[]> requestPermissionLauncher;
    private ProfileManager profileManager;

    private final int MY_PERMISSIONS_REQUEST_POST_NOTIFICATION = 100;
    private NavigationBar navigationBar;
    /**
     * Public launcher for other screens. An OK result switches to tab 4 with the event labelled as
     * coming from the growth test.
     */
    public ActivityResultLauncher<Intent> resultProcessor;

    public MainFragment() {
        super(R.layout.fragment_main);

        fragments = new Fragment[]{
                new HomeFragment(),
                new GameFragment(),
                new RulerFragment(),
                new ResourceFragment(),
                new MyKidFragment()};
    }
    /**
     * Set when the notification settings screen returns with RESULT_CANCELED.
     */
    boolean isReturningFromSettings = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the notification settings screen from the dialog. RESULT_OK repeats the permission
        // request, and RESULT_CANCELED only sets the flag above.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                       if (result.getResultCode() == Activity.RESULT_OK) {
                            checkForPermissions();
                           return;
                       }
                       if (result.getResultCode() == Activity.RESULT_CANCELED) {
                           isReturningFromSettings = true;
                       }
                    }
                });
        authenticationManager = new SharedPreferencesAuthenticationManager(requireContext());
        // All launchers are registered in onCreate because registration has to happen before the
        // fragment is started.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (result) -> {
            // A result without this key counts as a denial. Below Android 13 notifications need no
            // runtime permission, so they count as granted there.
            Boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || result.getOrDefault(Manifest.permission.POST_NOTIFICATIONS, false);
            WorkManager workManager = WorkManager.getInstance(requireContext());
            // Looks up work tagged "notification". A new periodic request is enqueued only when
            // the list is null or empty and permission is granted. Once the work exists, later
            // grants find it and do not add another job.
            workManager.getWorkInfosByTagLiveData("notification").observe(getViewLifecycleOwner(), workInfos -> {
                if (workInfos == null || workInfos.isEmpty()) {
                    if (granted) {
                        // Runs NotificationCheckWorker about once an hour, first after five
                        // minutes. The tag lets the lookup above find the job next time.
                        PeriodicWorkRequest workReq =
                                new PeriodicWorkRequest.Builder(NotificationCheckWorker.class, 1, TimeUnit.HOURS)
                                        .addTag("notification")
                                        .setInitialDelay(5, TimeUnit.MINUTES)
                                        .build();
                        workManager.enqueue(workReq);
                    }
                }
            });
            // Shown on each denial, including after a permission request that repeats on returning
            // from settings.
            if (Boolean.FALSE.equals(granted)) {
                openAlertDialog();
            }
        });
        // Requests the permission on every creation of this fragment. Below Android 13 the
        // callback counts the result as granted, so scheduling still happens there.
        checkForPermissions();
        // requireNonNull fails fast if the fragment has no context. select needs profileManager on
        // the first tab-4 visit.
        profileManager = new SharedPrefsProfileManager(Objects.requireNonNull(getContext()));
        resultProcessor = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        from = "growth_test";
                        navigationBar.select(4);
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navigationBar = view.findViewById(R.id.frm_main_navigation);
        navigationBar.setOnSelectedListener(this);
        // Selects index 0 through the navigation bar once the view exists.
        goToHome();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void select(int idx, String txt) {
        // Replace keeps a single child in the frame, and setReorderingAllowed lets the manager
        // optimise the swap.
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.frm_main_frame, fragments[idx]);
        // Every visit to tab 4 logs one event. Its page is "growth_test" when the visit came
        // through resultProcessor and "navigation" otherwise, and the subscription flag is sent as
        // the string "true" or "false".
        if (idx == 4) {
            AdTraceEvent event = new AdTraceEvent(AdTraceToken.progressAccessed);
            String isSubs = profileManager.isSubscribed() ? "true" : "false";
            event.addEventParameter("page", from.isEmpty() ? "navigation" : "growth_test");
            event.addEventParameter("is_subscribed", isSubs);
            event.addEventParameter("campaign", "nilo_campaign");
            AdTrace.trackEvent(event);
            // Cleared before commit, so the next plain visit to tab 4 is labelled "navigation".
            from = "";

        }
        transaction.commit();
    }

    @Override
    public void onProfileClicked() {
        startActivity(new Intent(getActivity(), ProfileActivity.class));
    }

    @Override
    public void onAboutClicked() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }


    /**
     * Reads the first child, which is the only one after a replace, to tell whether the home
     * fragment is showing. If no child has been added yet, get(0) throws, so call this only after
     * the first selection.
     */
    public boolean isInHome() {
        return getChildFragmentManager().getFragments().get(0).getClass() == HomeFragment.class;
    }

    public void goToHome() {
        navigationBar.select(0);
    }


    /**
     * Asks only for POST_NOTIFICATIONS, and the reply arrives in requestPermissionLauncher's
     * callback.
     */
    private void checkForPermissions() {
        requestPermissionLauncher.launch(new String[]{
                Manifest.permission.POST_NOTIFICATIONS});
    }

    /**
     * The negative button only closes the dialog. The positive one opens this app's notification
     * settings through activityResultLauncher, so the return is handled there.
     */
    private void openAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setMessage("برای اطلاع رسانی بهتر دسترسی لازم را به اپلیکیشن بدهید");
        alertDialogBuilder.setNegativeButton("فعلا اجازه نمی دهم",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setPositiveButton("رفتن به تنظیمات", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This extra names the package whose notification settings the screen opens.
                intent.putExtra("android.provider.extra.APP_PACKAGE", MainFragment.this.getActivity().getPackageName());
                activityResultLauncher.launch(intent);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
