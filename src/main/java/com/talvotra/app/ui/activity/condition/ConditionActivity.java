/*
 * Shows the terms screen after logging a screen view. On back it finishes with RESULT_OK and an
 * Intent carrying the same phone number and check flag it was started with, unchanged, so the
 * caller can restore them.
 */
package com.talvotra.app.ui.activity.condition;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvotra.app.R;
import com.talvotra.app.analytics.impl.MatomoAnalytics;

public class ConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition);
        // Any exception here, including from the device id lookup, is ignored so the screen still
        // shows.
        try {
            String deviceId = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            MatomoAnalytics matomoAnalytics = new MatomoAnalytics(getApplication());

            matomoAnalytics.trackScreen("terms_condition", deviceId);

        } catch (Exception ignore) {

        }
        ScrollView scroll = findViewById(R.id.condition_scrollview);
        Intent intent = getIntent();
        String phoneNumber = intent.getStringExtra("phone_number");
        // Defaults to false when the extra is absent. A missing phone number stays null and goes
        // back as a null extra.
        boolean check_condition = intent.getBooleanExtra("check_condition", false);

        // Hand the received values back to the caller
        findViewById(R.id.img_back).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("phone_number", phoneNumber)
                    .putExtra("check_condition", check_condition));
            finish();
        });
    }
}
