/*
 * Hosts the app's fragments in frame_main and, on every resume, checks for an app update before
 * routing to the main or register screen by authentication state. Router drives navigation by
 * calling back into changeLayout. MainController runs the update and version lookups off the main
 * thread, and their results arrive through AsyncUICallback wrappers registered with a
 * CallbackManager that is detached with the window. The activity also reports a notification's
 * status when launched with trigger_api_call, sends opened and closed events to Matomo, and exits
 * from the home tab only on a second back press within two seconds.
 */
package com.talvotra.app.ui.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talvotra.app.App;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.BuildConfig;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.analytics.impl.MatomoAnalytics;
import com.talvotra.app.api.v1.NotificationApi;
import com.talvotra.app.api.v1.UpdateApi;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Update;
import com.talvotra.app.model.UpdateType;
import com.talvotra.app.service.NotificationService;
import com.talvotra.app.service.impl.apiv1.ApiV1UpdateService;
import com.talvotra.app.service.impl.apiv1.ApiV2NotificationService;
import com.talvotra.app.ui.fragment.main.MainFragment;
import com.talvotra.app.ui.fragment.verify.VerifyFragment;

import java.util.List;

public class MainActivity extends AppCompatActivity implements FragmentManger, AsyncCallback<Update> {
    /**
     * Created with the activity, so a single MainFragment instance is reused for the activity's
     * whole life.
     */
    private final Router router = new Router(this);
    private final CallbackManager callbackManager = new CallbackManager();
    /**
     * Defaults passed to gotoRegister until setRegisterValues replaces them.
     */
    private String phoneNum = "";
    private Boolean condition = false;
    private MainController controller;
    private AuthenticationManager authenticationManager;
    /**
     * Starts at 0, so the first back press on home always shows the exit hint instead of exiting.
     */
    private long lastBackPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        authenticationManager = new SharedPreferencesAuthenticationManager(this);
        // Launch from a notification: the status call runs on a new thread so onCreate isn't
        // blocked.
        if (getIntent().getBooleanExtra("trigger_api_call", false)) {
            System.out.println("MainActivity.onCreate get extra");
            final NotificationService notificationService = new ApiV2NotificationService(new NotificationApi(authenticationManager.getToken()));
            String notificationId = getIntent().getStringExtra("notification_id");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notificationService.setNotificationStatus(notificationId);
                }
            }).start();

            // Clears the flag on this Intent so a later read of it doesn't repeat the status call.
            getIntent().putExtra("trigger_api_call", false);
            getIntent().putExtra("notification_id", 0);
        }
        // Analytics failures are swallowed so they cannot stop startup.
        try {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            MatomoAnalytics matomo = new MatomoAnalytics(getApplication());
            matomo.trackScreen("application_opened", androidId);
        } catch (Exception ignored) {
        }
        if (App.isVpnActive(this))
            Toast.makeText(this, "برای تجربه بهتر لطفا فیلترشکن خود را خاموش کنید", Toast.LENGTH_SHORT).show();
        // Outside home, back goes to the home tab first. At home, a press at 10000 ms stores the
        // time and shows a hint; a press at 11500 ms (1500 < 2000) disables this callback and
        // redispatches so the default back behaviour runs; a press at 12500 ms (2500) only
        // restarts the wait. With any other first fragment, back goes straight to the default
        // behaviour.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (!fragments.isEmpty() && fragments.get(0) instanceof MainFragment) {
                    MainFragment mainFragment = (MainFragment) fragments.get(0);
                    if (!mainFragment.isInHome()) {
                        mainFragment.goToHome();
                    } else {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastBackPressedTime < 2000) {
                            this.setEnabled(false);
                            getOnBackPressedDispatcher().onBackPressed();
                        } else {
                            lastBackPressedTime = currentTime;
                            Toast.makeText(MainActivity.this, "برای خروج دوباره بازگشت را بزنید", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    this.setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    /**
     * Reports closing after super.onDestroy, again ignoring any failure.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            MatomoAnalytics matomo = new MatomoAnalytics(getApplication());
            matomo.trackScreen("application_closed", androidId);
        } catch (Exception ignored) {
        }
    }

    /**
     * A new controller is created on every resume, replacing the previous one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final var updateApi = new UpdateApi();

        controller = new MainController(new ApiV1UpdateService(updateApi));
        // Skipped while VerifyFragment is shown, because the result handler would otherwise
        // replace the verification screen with main or register.
        if (getSupportFragmentManager().getFragments().isEmpty() || getSupportFragmentManager().getFragments().get(0).getClass() != VerifyFragment.class)
            controller.checkForUpdate(callbackManager.add(new AsyncUICallback<>(this)));
    }

    @Override
    public void changeLayout(Fragment fragment, String tag) {
        // commitAllowingStateLoss lets a late update result still navigate after the state has
        // been saved, instead of throwing.
        if (getSupportFragmentManager().isDestroyed()) return;
        getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.frame_main, fragment, tag)
                .commitAllowingStateLoss();
    }

    public Router getRouter() {
        return router;
    }


    /**
     * Exposes the result launcher of the router's MainFragment.
     */
    public ActivityResultLauncher<Intent> getNavigationResultLauncher() {
        return router.getMainFragment().resultProcessor;
    }

    @Override
    public void onResult(Update data, Error error) {
        if (error != null || data == null) {
            if (authenticationManager.isAuthenticated()) router.gotoMain();
            else {
                router.gotoRegister(phoneNum,condition);
            }

            return;
        }

        if (data.getType() == UpdateType.NONE || data.getType() == UpdateType.SOFT_UPDATE) {
            if (authenticationManager.isAuthenticated()) {
                router.gotoMain();
            } else {
                router.gotoRegister(phoneNum,condition);
            }

        }

        // Every type except NONE reaches the dialog; only HARD_UPDATE makes it non-cancelable.
        if (data.getType() == UpdateType.NONE) return;

        final Dialog updateDialog = new Dialog(this);
        updateDialog.setContentView(R.layout.dialog_update);
        updateDialog.setCancelable(data.getType() != UpdateType.HARD_UPDATE);


        // Opens the first usable entry in list order: in an IS_BAZAAR build that is the first
        // entry named BAZAAR or ANDROID, otherwise the first ANDROID one. For example, the list
        // [ANDROID, BAZAAR] in an IS_BAZAAR build opens the ANDROID path. On an error the dialog
        // simply stays open.
        updateDialog.findViewById(R.id.btn_download).setOnClickListener(view ->
                controller.getVersionPaths(callbackManager.add(new AsyncUICallback<>((versionPaths, err) -> {
                    if (err == null) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        for (final var path : versionPaths) {
                            if (BuildConfig.IS_BAZAAR && path.getVersionName().equalsIgnoreCase("BAZAAR")) {
                                intent.setData(Uri.parse(path.getPath()));
                                startActivity(intent);
                                break;
                            }

                            if (path.getVersionName().equalsIgnoreCase("ANDROID")) {
                                intent.setData(Uri.parse(path.getPath()));
                                startActivity(intent);
                                break;
                            }
                        }
                    }
                }))));
        updateDialog.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the CallbackManager deal with callbacks that were registered through add.
        callbackManager.onDetach();
    }
    /**
     * Stores the values that the next gotoRegister from onResult will pass to the register screen.
     */
    public void setRegisterValues(String phone,boolean cond){
        this.condition=cond;
        this.phoneNum=phone;
    }
}
