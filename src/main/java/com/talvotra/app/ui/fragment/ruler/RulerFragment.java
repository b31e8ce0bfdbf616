/*
 * Shows a screen of buttons that open growth-tracking screens and the periodic test list, plus a
 * status panel that the user can collapse and expand. onViewCreated looks up every view and
 * registers this fragment as the one click listener. onClick sends each click to one of three
 * paths: toggling the panel, launching the test list through the host activity's launcher, or
 * starting a growth activity built by growthIntent. isExpanded is shared between clicks and
 * records the panel state last reported by layoutExpander.
 */
package com.talvotra.app.ui.fragment.ruler;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvotra.app.R;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.ui.activity.growth.GrowthActivity;
import com.talvotra.app.ui.activity.growth.GrowthActivityNew;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.tests.TestListActivity;
import com.talvotra.app.ui.view.LayoutExpander;

import java.util.HashMap;
import java.util.Map;

public class RulerFragment extends Fragment implements View.OnClickListener {
    private View btnPeriodicTest;
    private View btnWeight;
    private View btnHeight;
    private View btnHead;

    private View btnDiaper;
    private View btnMilk;
    private View btnSleep;
    private LayoutExpander layoutExpander;
    private LinearLayout lytStatus;
    private ImageView imgStatusHandle;
    private ProgressBar progressBar;
    private TextView txtProgress;
    /**
     * Holds the result of the last shrink or expand call and chooses the handle icon; it starts
     * true.
     */
    private boolean isExpanded = true;
    public RulerFragment() {
        super(R.layout.fragment_ruler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnPeriodicTest = view.findViewById(R.id.frm_ruler_btn_periodic_test);
        btnWeight = view.findViewById(R.id.frm_ruler_btn_weight);
        btnHeight = view.findViewById(R.id.frm_ruler_btn_height);
        btnHead = view.findViewById(R.id.frm_ruler_btn_head);
        btnDiaper = view.findViewById(R.id.frm_ruler_btn_diaper);
        btnMilk = view.findViewById(R.id.frm_ruler_btn_milk);
        btnSleep = view.findViewById(R.id.frm_ruler_btn_sleep);

        btnPeriodicTest.setOnClickListener(this);
        btnWeight.setOnClickListener(this);
        btnHeight.setOnClickListener(this);
        btnHead.setOnClickListener(this);
        btnDiaper.setOnClickListener(this);
        btnMilk.setOnClickListener(this);
        btnSleep.setOnClickListener(this);


        lytStatus = view.findViewById(R.id.frm_ruler_lyt_periodic_status);
        progressBar = view.findViewById(R.id.frm_ruler_progressbar);
        txtProgress = view.findViewById(R.id.frm_ruler_progress_percentage);
        imgStatusHandle = view.findViewById(R.id.frm_ruler_status_handle);

        // The expander wraps lytStatus in WIDTH mode, with GONE as its hidden visibility; only
        // handleStatusLayout calls it.
        layoutExpander = new LayoutExpander(lytStatus, 500, LayoutExpander.ExpandingMode.WIDTH, View.GONE);
        lytStatus.setOnClickListener(this);
        // The status panel starts hidden even though isExpanded starts true.
        lytStatus.setVisibility(View.GONE);
        imgStatusHandle.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The panel and its handle share one toggle. The final else only ever receives the six
        // growth buttons, because no other view is given this listener.
        if (view == lytStatus || view == imgStatusHandle) {
            handleStatusLayout();

        } else if (view == btnPeriodicTest) {
            // requireActivity is cast to MainActivity, so this fragment must be hosted by
            // MainActivity or the launch throws ClassCastException. The result goes back to that
            // activity's launcher.
            Intent intent = new Intent(getActivity(), TestListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "growth");
            intent.putExtras(bundle);
            ((MainActivity) requireActivity()).getNavigationResultLauncher().launch(intent);
        } else {
            startActivity(growthIntent(view));
        }
    }

    /**
     * Builds a fresh lookup on each call. Diaper, milk and sleep open GrowthActivity; head, weight
     * and height open GrowthActivityNew. For example, btnWeight gives a GrowthActivityNew intent
     * whose "type" is the ordinal of WEIGHT and whose "from" is "growth".
     */
    private Intent growthIntent(View view) {
        Intent intentOld = new Intent(getActivity(), GrowthActivity.class);
        Intent intentNew = new Intent(getActivity(), GrowthActivityNew.class);
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        Map<View, Pair<GrowthTypes, Intent>> growthTypesMap = new HashMap<>();
        growthTypesMap.put(btnDiaper, new Pair<>(GrowthTypes.DIAPER, intentOld));
        growthTypesMap.put(btnHead, new Pair<>(GrowthTypes.HEAD, intentNew));
        growthTypesMap.put(btnWeight, new Pair<>(GrowthTypes.WEIGHT, intentNew));
        growthTypesMap.put(btnHeight, new Pair<>(GrowthTypes.HEIGHT, intentNew));
        growthTypesMap.put(btnMilk, new Pair<>(GrowthTypes.MILK, intentOld));
        growthTypesMap.put(btnSleep, new Pair<>(GrowthTypes.SLEEP, intentOld));
        if (growthTypesMap.containsKey(view)) {
            Pair<GrowthTypes, Intent> pair = growthTypesMap.get(view);
            // The ordinal depends on the declaration order of GrowthTypes, so reordering that enum
            // changes the number sent to the growth screens.
            bundle.putInt("type", pair.first.ordinal());
            result = pair.second;
        }
        // "from" is set even when the view is not in the map; in that case the result is an empty
        // Intent with no component.
        bundle.putString("from", "growth");
        result.putExtras(bundle);
        return result;
    }


    /**
     * The two checks run one after the other. When shrink() returns true, isExpanded becomes
     * false, so the second check runs and expand() is called in the same pass. The final value of
     * the flag decides the icon.
     */
    private void handleStatusLayout() {
        if (isExpanded) {
            isExpanded = !layoutExpander.shrink();
        }
        if (!isExpanded) {
            isExpanded = layoutExpander.expand();
        }
        // ic_right is shown when the panel counts as expanded, and ic_left otherwise.
        if (isExpanded) {
            imgStatusHandle.setImageResource(R.drawable.ic_right);
        } else {
            imgStatusHandle.setImageResource(R.drawable.ic_left);
        }
    }
}
