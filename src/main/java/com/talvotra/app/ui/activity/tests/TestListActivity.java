/*
 * Shows a list of tests fetched from the API, with a description card that can be expanded and a
 * fallback layout for when no tests are available. onCreate wires the views and builds a
 * TestListController over an ApiV1TestService, using the stored token and the profile manager.
 * onResume asks the controller for tests each time the screen comes back, wrapping this activity
 * in an AsyncUICallback registered with the CallbackManager. onResult then fills the RecyclerView,
 * shows the fallback, or offers a retry Snackbar. Tapping a row opens TestCategoryActivity with
 * the test id and the same "from" extra this activity received.
 */
package com.talvotra.app.ui.activity.tests;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Test;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1TestService;
import com.talvotra.app.ui.activity.test_category.TestCategoryActivity;
import com.talvotra.app.ui.widget.ExpandableCardView;

import java.util.List;
import java.util.Objects;

public class TestListActivity extends AppCompatActivity
        implements AsyncCallback<List<Test>>, TestListRecyclerAdapter.OnClickListener {
    private RecyclerView recyclerView;
    private TestListController controller;
    private LinearLayout notAvailableLayout;


    private final CallbackManager callbackManager = new CallbackManager();
    private TextView moreAndLessButton;
    private ExpandableCardView cardView;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tests);

        // "from" is read once and passed on twice: to the adapter for its click tracking, and to
        // TestCategoryActivity through onClick.
        from = getIntent().getExtras().getString("from");

        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recycler);

        // The controller is built once here and reused by every fetch, both from onResume and from
        // the Snackbar retry action.
        controller = new TestListController(
                new ApiV1TestService(new
                        BabyTestApi(new SharedPreferencesAuthenticationManager(this).getToken()),
                        new SharedPrefsProfileManager(this)
                )
        );
        View view = findViewById(R.id.description);
        moreAndLessButton = view.findViewById(R.id.txt_toggle);
        notAvailableLayout = findViewById(R.id.not_available_layout);
        notAvailableLayout.setVisibility(View.GONE);
        LinearLayout goToReportBtn = findViewById(R.id.go_to_report_btn);
        // Finishing with RESULT_OK lets a caller that started this activity for a result tell this
        // button apart from a plain back press, which leaves RESULT_CANCELED.
        goToReportBtn.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        LinearLayout descFull = view.findViewById(R.id.desc_full);
        LinearLayout descLess = view.findViewById(R.id.desc_less);
        // Each tap reads descFull's visibility to pick a direction, then swaps which description
        // is visible. The label and the caret icon switch with it, so the caret points up only
        // while the full text is shown.
        moreAndLessButton.setOnClickListener(v -> {
            if (descFull.getVisibility() == View.GONE) {
                descFull.setVisibility(View.VISIBLE);
                descLess.setVisibility(View.GONE);
                moreAndLessButton.setText("مشاهده کمتر");

                moreAndLessButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_caret_up, 0, 0, 0);
            } else if (descFull.getVisibility() == View.VISIBLE) {
                descFull.setVisibility(View.GONE);
                descLess.setVisibility(View.VISIBLE);
                moreAndLessButton.setText("مشاهده بیشتر");

                moreAndLessButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_caret_down, 0, 0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            // The fetch runs in onResume, so the list and its progress values are loaded again
            // whenever the activity returns to the foreground, for example after
            // TestCategoryActivity finishes.
            controller.getTests(callbackManager.add(new AsyncUICallback<List<Test>>(this)));
        }
    }

    @Override
    public void onResult(List<Test> response, Error error) {
        // error is tested first because the controller passes a null list together with any error,
        // so response is only dereferenced on success. A successful but empty list falls through
        // to the else branch.
        if (error == null && !response.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new TestListRecyclerAdapter(response, this, from));
            notAvailableLayout.setVisibility(View.GONE);
        } else {
            // Two cases show the not-available layout instead of the retry Snackbar: an empty
            // result with no error, and an error whose message contains the same suffix the
            // adapter appends to age ranges. Any other error falls through to the Snackbar.
            if (error == null || Objects.requireNonNull(error.getMessage()).contains("ماهگی")){
                notAvailableLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The indefinite Snackbar stays until its action is tapped. The action repeats the
            // same fetch with a new callback registered in callbackManager.
            Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", v -> controller.getTests(callbackManager.add(new AsyncUICallback<List<Test>>(this))))
                    .show();
        }
    }

    @Override
    public void onClick(String id) {
        Intent intent = new Intent(this, TestCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tells callbackManager that the window has detached; it is the counterpart to the
        // callbacks added in onResume and in the retry action.
        callbackManager.onDetach();
    }
}
