/*
 * Displays an article passed in intent extras: the title text, a cover image loaded by Glide, and
 * an HTML body rendered right to left in a WebView. Opening the screen logs a screen view with the
 * device id. Any scroll of the nested container marks the article as scrolled. Pressing back sends
 * a tracking event with that flag, the title and the tags, but only when the screen stayed open
 * more than 20 seconds.
 */
package com.talvotra.app.ui.activity.article;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talvotra.app.R;
import com.talvotra.app.analytics.impl.MatomoAnalytics;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

public class ArticleActivity extends AppCompatActivity implements View.OnScrollChangeListener {

    /**
     * Set by onScrollChange and read when back is pressed; once true it stays true for this
     * instance.
     */
    private boolean isScrolled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the layout is set, so the threshold counts from creation. For example,
        // back at 25,000 ms sends the event, and back at exactly 20,000 ms does not.
        long timeMillis = System.currentTimeMillis();
        setContentView(R.layout.activity_article);
        isScrolled = false;
        // Analytics failures are swallowed so the article still opens.
        try {
            String deviceId = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            MatomoAnalytics matomoAnalytics = new MatomoAnalytics(getApplication());
            matomoAnalytics.trackScreen("article", deviceId);
        } catch (Exception ignore) {

        }
        TextView txtTitle = findViewById(R.id.txt_title);
        WebView webView = findViewById(R.id.web_view);
        ImageView imgCover = findViewById(R.id.img_cover);
        findViewById(R.id.nested_web_view).setOnScrollChangeListener(this);
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to show, so the screen closes before loading anything.
        if (extras == null) {
            finish();
            return;
        }

        String title = extras.getString("title");
        // The body is wrapped in a full document with dir=rtl. A missing html extra is
        // concatenated as the text null.
        String html = "<html><body dir=\"rtl\">" + extras.getString("html") + "</body></html>";
        String cover = extras.getString("cover");
        String tags = extras.getString("tags");

        Glide.with(this).load(cover).into(imgCover);

        txtTitle.setText(title);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);


        findViewById(R.id.img_back).setOnClickListener(v -> {
            long elapsedMillis = System.currentTimeMillis() - timeMillis;
            // Only track the read if the article stayed open longer than 20 seconds
            if (elapsedMillis > 20000) {
                AdTraceEvent event = new AdTraceEvent("rbsp0m");
                event.addEventParameter("is_scrolled", isScrolled ? "true" : "false");
                // The title is read back from the TextView, so it matches what was displayed.
                event.addEventParameter("title", txtTitle.getText().toString());
                event.addEventParameter("tag", tags);
                event.addEventParameter("campaign", "nilo_campaign");
                AdTrace.trackEvent(event);
            }
            finish();
        });
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        isScrolled = true;
    }
}
