/*
 * Fills a static screen from the starting intent's "title" and "message" extras and closes on the
 * back icon. It loads nothing itself.
 */
package com.talvotra.app.ui.activity.growth;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvotra.app.R;

/**
 * Shows a yellow warning's signs as the title and its message below.
 */
public class YellowWarningActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_warning);

        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtMessage = findViewById(R.id.txt_description);
        // A missing extra gives null, which TextView shows as empty text.
        txtTitle.setText(getIntent().getStringExtra("title"));
        txtMessage.setText(getIntent().getStringExtra("message"));

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
