/*
 * Shows one baby's entries for a single growth category chosen by the launching intent, and lets
 * the user add, edit, delete or annotate them. onCreate builds a GrowthController from three
 * API-backed services, reads the category index, fills the header and starts a load. Measurement
 * categories (checked with isMeasurementType) load through getInfoGrowth and the others through
 * getNeedsGrowth, and both deliver into onResult, which shows either the list or the empty layout.
 * Each async callback is registered with callbackManager, which is told to detach when the window
 * goes away. Each screen open also sends an AdTrace event describing the category and where it was
 * opened from.
 */
package com.talvotra.app.ui.activity.growth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyEventApi;
import com.talvotra.app.api.v1.GrowthLogApi;
import com.talvotra.app.api.v1.GrowthValueApi;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthLogType;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1GrowthService;
import com.talvotra.app.service.impl.apiv1.ApiV2GrowthInfoService;
import com.talvotra.app.service.impl.apiv1.ApiV2GrowthReferenceValueService;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;
import java.util.Objects;

public class GrowthActivity extends AppCompatActivity implements View.OnClickListener, AsyncCallback<List<Growth>>, GrowthRecyclerAdapter.GrowthClickListener {
    /**
     * Holds every callback created here, including those nested inside delete callbacks, so
     * onDetachedFromWindow can detach them all at once.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    private FloatingActionButton btnAdd;
    private RecyclerView recyclerView;
    private View emptyLayout;
    private TextView txtChildName;
    private Dialog dialog;
    private ProfileManager profileManager;
    private GrowthController controller;
    private GrowthTypes type;
    private ImageView imgBack, imgGrowthIcon;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth);
        profileManager = new SharedPrefsProfileManager(this);
        // The delete-confirmation dialog is built once per activity. Its reject button only
        // dismisses it, and the isShowing check avoids dismissing a dialog that is already closed.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.btn_reject).setOnClickListener(view -> {
            if (dialog.isShowing())
                dialog.dismiss();
        });
        // The token is read once here and passed to all three APIs, so each request this activity
        // makes uses the token present at creation.
        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(this);
        controller = new GrowthController(
                new ApiV1GrowthService(new BabyEventApi(authenticationManager.getToken()), profileManager),
                new ApiV2GrowthInfoService(new GrowthLogApi(authenticationManager.getToken())),
                new ApiV2GrowthReferenceValueService(new GrowthValueApi(authenticationManager.getToken()))
        );

        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        imgBack.setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.growth_milk_recycler);
        emptyLayout = findViewById(R.id.growth_milk_lyt_empty);
        txtChildName = findViewById(R.id.growth_milk_txt_child);
        imgGrowthIcon = findViewById(R.id.img_growth_icon);
        btnAdd = findViewById(R.id.growth_milk_btn_add_milk);
        btnAdd.setOnClickListener(this);

        // Views and listeners are bound before this check, so an intent without extras still
        // inflates the layout before it closes.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null){
            // finish() does not end onCreate, so the return is needed to keep the code below from
            // using the null bundle.
            finish();
            return;
        }

        // The int is used as an index into the enum's declaration order. A missing "type" key
        // reads as 0 and selects the first constant, and a value outside the range throws
        // ArrayIndexOutOfBoundsException.
        type = GrowthTypes.values()[bundle.getInt("type")];
        setGrowthIcon(type);
        txtChildName.setText(generateEmptyText(type, profileManager.getBabyName()));
        setTitle(generateTitle(type, profileManager.getBabyName()));
        // Must run after type is set, because loadGrowth reads it to pick the endpoint.
        loadGrowth();

        AdTraceEvent adTraceEvent = new AdTraceEvent("6vc2f2");

        // A missing "from" extra throws NullPointerException here. compareTo returning 0 means the
        // strings are equal, so only the exact value "home" is reported as "home" and anything
        // else as "growth_page".
        String page = Objects.requireNonNull(bundle.getString("from")).compareTo("home") == 0 ? "home" : "growth_page";
        String cat = "";
        String needsOrInfo;
        // This maps the raw extra by literal numbers, separately from the values() lookup above.
        // Any index outside 0 to 5 reports "info" with an empty category.
        switch (bundle.getInt("type")) {
            case 0:
                needsOrInfo = "need";
                cat = GrowthTypes.MILK.name();
                break;
            case 1:
                needsOrInfo = "info";
                cat = GrowthTypes.HEIGHT.name();
                break;
            case 2:
                needsOrInfo = "info";
                cat = GrowthTypes.WEIGHT.name();
                break;
            case 3:
                needsOrInfo = "info";
                cat = GrowthTypes.HEAD.name();
                break;
            case 4:
                needsOrInfo = "need";
                cat = GrowthTypes.DIAPER.name();
                break;
            case 5:
                needsOrInfo = "need";
                cat = GrowthTypes.SLEEP.name();
                break;
            default:
                needsOrInfo = "info";
                break;
        }

        adTraceEvent.addEventParameter("page", page);
        adTraceEvent.addEventParameter("needs_or_info", needsOrInfo);
        adTraceEvent.addEventParameter("growth_subset_cat", cat);
        adTraceEvent.addEventParameter("is_subscribed", String.valueOf(profileManager.isSubscribed()));
        adTraceEvent.addEventParameter("campaign", "nilo_campaign");

        AdTrace.trackEvent(adTraceEvent);
    }

    /**
     * There is no default branch, so a constant not listed here leaves whatever icon the layout
     * defines.
     */
    private void setGrowthIcon(GrowthTypes needType){
        switch (needType){
            case HEAD:
                imgGrowthIcon.setImageResource(R.drawable.ic_head_timeline);
                break;
            case MILK:
                imgGrowthIcon.setImageResource(R.drawable.ic_growth_milk);
                break;
            case HEIGHT:
                imgGrowthIcon.setImageResource(R.drawable.ic_height_timeline);
                break;
            case WEIGHT:
                imgGrowthIcon.setImageResource(R.drawable.ic_weight_timeline);
                break;
            case SLEEP:
                imgGrowthIcon.setImageResource(R.drawable.ic_growth_sleep);
                break;
            case DIAPER:
                imgGrowthIcon.setImageResource(R.drawable.ic_growth_diaper);
                break;

        }
    }

    /**
     * Builds the header as a category word followed by the baby's name. An unlisted type gives an
     * empty title.
     */
    private String generateTitle(GrowthTypes type, String name){
        switch (type){
            case HEAD:
                return "دور سر "+name;
            case MILK:
                return "شیر "+name;
            case HEIGHT:
                return "قد "+name;
            case WEIGHT:
                return "وزن  "+name;
            case SLEEP:
                return "خواب "+name;
            case DIAPER:
                return "پوشک "+name;
            default:
                return "";
        }
    }

    /**
     * Builds the message shown in the empty layout, with the baby's name inserted into the
     * category sentence. An unlisted type gives an empty string.
     */
    private String generateEmptyText(GrowthTypes type, String name){
        switch (type){
            case HEAD:
                return "موردی برای دور سر "+name+" ثبت نشده";
            case MILK:
                return "موردی برای شیر خوردن "+name+" ثبت نشده";
            case HEIGHT:
                return "موردی برای قد "+name+" ثبت نشده";
            case WEIGHT:
                return "موردی برای وزن "+name+" ثبت نشده";
            case SLEEP:
                return "موردی برای خواب "+name+" ثبت نشده";
            case DIAPER:
                return "موردی برای پوشک "+name+" ثبت نشده";
            default:
                return "";
        }
    }

    /**
     * This overloads Activity.setTitle(CharSequence) rather than overriding it. A String argument
     * resolves here and writes to the custom header TextView, not the window title.
     */
    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    private void loadGrowth() {
        // selectedBabyId is parsed with Integer.valueOf, so an id that is not numeric throws
        // NumberFormatException. The four nulls are passed through unchanged to getInfoGrowth.
        if (type.isMeasurementType())
            controller.getInfoGrowth(Integer.valueOf(profileManager.selectedBabyId()), GrowthLogType.fromValue(type.getValue()), null, null, null, null
                    , callbackManager.add(new AsyncUICallback<>(this)));
        else
            controller.getNeedsGrowth(type, callbackManager.add(new AsyncUICallback<>(this)));
    }

    @Override
    public void onResult(List<Growth> result, Error error) {
        // The snackbar stays until the user dismisses it or taps retry. Retry reloads as onCreate
        // does (logs for measurement types, needs for the others) with this activity as the
        // callback.
        if (error != null) {
            Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", v -> loadGrowth())
                    .show();
            return;
        }
        // INVISIBLE keeps the list's space in the layout while the empty view is shown. In the
        // opposite branch the empty view uses GONE and frees its space.
        if (result.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // A new layout manager and adapter are created for each result, so every reload replaces
        // the whole list rather than updating it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new GrowthRecyclerAdapter(profileManager, result, this));
        // The check only scrolls when the adapter has at least one item. For example, 5 items
        // scroll to position 4.
        if (recyclerView.getAdapter().getItemCount() - 1 >= 0)
            recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    @Override
    public void onDelete(String id, GrowthType growthType) {
        // The branch is chosen by the item's own growthType, but the reload after deletion uses
        // the activity's type. The reload runs whatever the delete error is, so the list is always
        // refreshed from the server.
        if (growthType.isMeasurementType())
            controller.deleteInfoEvent(id
                    , callbackManager.add(new AsyncUICallback<>((ignore, innerError) -> {
                // Rebuilds the same request as loadGrowth's measurement branch and sends the
                // result back to onResult.
                controller.getInfoGrowth(Integer.valueOf(profileManager.selectedBabyId())
                        , GrowthLogType.fromValue(type.getValue()), null, null, null, null
                        , callbackManager.add(new AsyncUICallback<>(GrowthActivity.this)));
            })));
        else
            controller.deleteNeedsEvent(growthType, id
                    , callbackManager.add(new AsyncUICallback<>((ignore, innerError) -> {
                        // The needs reload also uses the activity's type rather than the deleted
                        // item's type.
                        controller.getNeedsGrowth(GrowthActivity.this.type, callbackManager.add(new AsyncUICallback<>(GrowthActivity.this)));
                    })));
    }

    @Override
    public void onEdit(String id, DateTime updatedAt, String value) {
        // largeUnit and smallUnit are always assigned before use, because the only other branch
        // returns before the dialog is built.
        int largeUnit, smallUnit;
        Integer millimeters;
        if (this.type == GrowthTypes.WEIGHT) {
            // extractWeight yields [kilograms, grams]. millimeters stays null for weight entries.
            int[] weightParsed = GrowthActivityNew.extractWeight(value);
            largeUnit = weightParsed[0];
            smallUnit = weightParsed[1];
            millimeters = null;
        } else if (this.type == GrowthTypes.HEIGHT || this.type == GrowthTypes.HEAD) {
            // extractHeight yields [meters, centimeters, millimeters].
            int[] heightParsed = GrowthActivityNew.extractHeight(value);
            largeUnit = heightParsed[0];
            smallUnit = heightParsed[1];
            millimeters = heightParsed[2];
        } else
            return;

        // The content root is passed as the dialog's view here, while onClick passes the clicked
        // button.
        View view = findViewById(android.R.id.content);

        // Passing the id, the parsed values and updatedAt puts the dialog in edit mode for this
        // entry. onClick passes nulls for these to create a new one.
        GrowthEvent dialog = new GrowthEvent(GrowthActivity.this, this.type, this.controller,
                view, this, largeUnit, smallUnit, millimeters, updatedAt, id, false, false);
        dialog.show();
    }

    @Override
    public void onAddSign(String id, GrowthType growthType) {
        // Passes both the item's growthType and the screen's type, so the sign dialog knows the
        // entry's kind and the list it came from.
        GrowthSign growthSign = new GrowthSign(GrowthActivity.this, growthType, this.type, controller, id);
        growthSign.show();
    }


    @Override
    public void onClick(View view) {
        // The only registered click source is btnAdd, so this always opens an empty dialog for
        // adding a new entry of the current type.
        GrowthEvent dialog = new GrowthEvent(GrowthActivity.this, this.type, this.controller,
                view, this, null, null, null,
                null, null, false, false);
        dialog.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching here stops any callbacks still pending from reaching views that are no longer
        // attached.
        callbackManager.onDetach();
    }
}
