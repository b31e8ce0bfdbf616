/*
 * Hosts one SubscriptionFragment in frm_subscription_container and adds no behaviour of its own.
 */
package com.talvotra.app.ui.activity.subscription;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvotra.app.R;

/**
 * Shows the plans through SubscriptionFragment, which finishes this screen after a purchase.
 */
public class SubscriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frm_subscription_container, new SubscriptionFragment())
                    .commit();
        }
    }
}
