/*
 * Shows the about screen and opens an external page in a browser from the more button. It logs an
 * access event with is_scrolled 0 as soon as the screen opens, then a second access event with
 * is_scrolled 1 on the first scroll.
 */
package com.talvotra.app.ui.activity.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.talvotra.app.R;
import com.talvotra.app.analytics.Analytics;
import com.talvotra.app.analytics.AnalyticsEvent;
import com.talvotra.app.analytics.impl.MatomoAnalytics;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private MaterialButton btnMoreAbout;
    /**
     * Set once the scrolled event is logged, so later scroll callbacks send nothing. It starts
     * false on every new instance, so a recreated activity reports again.
     */
    private boolean isSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        btnMoreAbout = findViewById(R.id.btn_more_about);
        btnMoreAbout.setOnClickListener(this);

        Analytics analytics = new MatomoAnalytics(getApplication());

        AnalyticsEvent e = new AnalyticsEvent("about_kidora_accessed");
        e.put("is_scrolled",  0f);
        analytics.putEvent(e);

        // Report the first scroll only once
        ScrollView scrollView = findViewById(R.id.scroll_view);
        // The tree observer calls this on every scroll change in the window, not just the first,
        // which is why the flag gate is needed.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (!isSent) {
                AnalyticsEvent event = new AnalyticsEvent("about_kidora_accessed");
                event.put("is_scrolled",  1f);
                analytics.putEvent(event);
                isSent = true;
            }
        });

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }


    @Override
    public void onClick(View v) {
        // Only the more button uses this listener; the back image has its own lambda.
        if (v == btnMoreAbout) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://about.vendor.example/about/"));
            startActivity(intent);
        }
    }
}
