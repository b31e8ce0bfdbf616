/*
 * Five-page onboarding screen shown to users who are not signed in; signed-in users are sent
 * straight to MainActivity. The ViewPager runs in reverse: it starts at position 4 and the next
 * button moves toward 0. So pager position p shows TITLES[4 - p] and DESCRIPTIONS[4 - p] and fills
 * dots[p]. On position 0 the next button is restyled and opens MainActivity instead of paging. The
 * two button handlers and the page listener share only the pager's current position as state.
 */
package com.talvotra.app.ui.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.talvotra.app.App;
import com.talvotra.app.R;
import com.talvotra.app.analytics.impl.MatomoAnalytics;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.ui.activity.main.MainActivity;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager pager;
    /**
     * Holds five dots, matching WelcomePager.getCount() and the two text arrays. onPageSelected
     * indexes dots by position and the arrays by 4 - position, so all four must keep five entries.
     */
    private final ImageView[] dots = new ImageView[5];
    private TextView txtTitle;
    private TextView txtDescription;
    private MaterialButton btnNext;
    private AppCompatButton btnPrev;

    private final static String[] TITLES = {"به کیدورا خوش آمدید!", "مسیریابی رشد", "سلامت سنجی", "بازی سازی", "آگاهی بخشی"};
    private final static String[] DESCRIPTIONS = {
            "شروع سفر هیجان‌انگیز فرزندپروری",
            "ثبت رشد کودک، مقایسه آن با نمودارهای معیار و تحلیل سلامت کودک",
            "شناسایی توانایی کودک در حل مسأله، ارتباطات اجتماعی، زبان و فعالیت فیزیکی و... به کمک آزمون‌های معتبر جهانی",
            "دریافت صدها بازی هیجان‌انگیز مختص  دلـــبندتان با تمرکز بر تقویت توانایی‌های او",
            "دسترسی به گنجینه‌ای از نکات طلایی و کارشناسی فرزندپروری متناسب با وضعیت کودک شما"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Checked before any tracking or view setup, so signed-in users leave early and send no
        // welcome analytics.
        if (new SharedPreferencesAuthenticationManager(this).isAuthenticated()){
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // Any exception from reading the device id or from the analytics call is swallowed, so a
        // tracking failure cannot stop the screen from opening.
        try {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            MatomoAnalytics analytics = new MatomoAnalytics(getApplication());
            analytics.trackScreen("welcome_page", androidId);
        }catch (Exception ignored){
        }

        AdTraceEvent event = new AdTraceEvent("jhj3f6");
        event.addEventParameter("campaign", "nilo_campaign");
        AdTrace.trackEvent(event);

        pager = findViewById(R.id.pager);

        txtTitle = findViewById(R.id.txt_title);
        txtDescription = findViewById(R.id.txt_description);

        btnPrev = findViewById(R.id.btn_prev);
        btnNext = findViewById(R.id.btn_next);

        // Filled in reverse so that dots[position] is the dot for that pager position. For
        // example, position 4, the first page shown, maps to dot_0.
        dots[0] = findViewById(R.id.dot_4);
        dots[1] = findViewById(R.id.dot_3);
        dots[2] = findViewById(R.id.dot_2);
        dots[3] = findViewById(R.id.dot_1);
        dots[4] = findViewById(R.id.dot_0);

        pager.setAdapter(new WelcomePager());

        // The page listener is only added further down, after setCurrentItem(4), so it does not
        // run for the opening page. These lines set that page's button and text state by hand
        // instead.
        btnPrev.setVisibility(View.GONE);
        txtTitle.setText(TITLES[0]);
        txtDescription.setText(DESCRIPTIONS[0]);

        pager.setCurrentItem(4);

        // Moves back toward position 4, the first page, and does nothing once there.
        btnPrev.setOnClickListener(v -> {
            if (pager.getCurrentItem() < 4)
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        });

        // At position 0, the last page, this button opens MainActivity and finishes; otherwise it
        // moves one position lower. Starting from 4, taps go 3, 2, 1, 0 and then exit.
        btnNext.setOnClickListener(v -> {
            if (pager.getCurrentItem() == 0){
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }

            if (pager.getCurrentItem() > 0)
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        });

        if (App.isVpnActive(this))
            Toast.makeText(this, "برای تجربه بهتر لطفا فیلترشکن خود را خاموش کنید", Toast.LENGTH_SHORT).show();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                txtTitle.setText(TITLES[4 - position]);
                txtDescription.setText(DESCRIPTIONS[4 - position]);

                // Prev is hidden only on position 4. The next button gets its alternate text,
                // background, white text and white tint only on position 0.
                btnPrev.setVisibility(position == 4 ? View.GONE : View.VISIBLE);

                btnNext.setText(position == 0 ? "ورود" : "بعدی");
                btnNext.setBackgroundResource(position == 0 ? R.drawable.drw_dialog_reject :  R.drawable.drw_primary_stroke);
                btnNext.setTextColor(position == 0 ? 0xffffffff : ContextCompat.getColor(WelcomeActivity.this, R.color.primary));
                btnNext.setIconTint(position == 0 ? getColorStateList(R.color.white) : getColorStateList(R.color.primary));
                // Fills the selected dot, then the loop resets every other dot to the stroke icon,
                // so exactly one dot is filled after each selection.
                dots[position].setImageResource(R.drawable.ic_circle);

                for (int i = 0; i < dots.length; i++) {
                    if (i != position)
                        dots[i].setImageResource(R.drawable.ic_circle_stroke);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
