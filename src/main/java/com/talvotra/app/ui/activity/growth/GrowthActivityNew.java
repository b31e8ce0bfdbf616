/*
 * Shows one growth measure of the selected baby as a line chart against reference curves, with a
 * short history list and a colored status banner; the measure arrives as an enum ordinal in the
 * intent extras. onCreate wires the views and starts the baby's measurement request. Its result
 * fills babyInfo and the history list, then clicks a range button, and that click requests
 * reference values whose result builds the chart. Building the chart ends with either a
 * subscription banner or a comparison request that fills the warning banner. The shared fields
 * selectedTextView, babyInfo, isFirstTime and isFetchingData link these asynchronous steps, so the
 * measurement list must arrive before any reference values can be drawn.
 */
package com.talvotra.app.ui.activity.growth;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyEventApi;
import com.talvotra.app.api.v1.GrowthLogApi;
import com.talvotra.app.api.v1.GrowthValueApi;
import com.talvotra.app.api.v1.dto.ChartBannerWarning;
import com.talvotra.app.api.v1.dto.response.GetCompareEntryResponse;
import com.talvotra.app.api.v1.dto.response.GetGrowthReferenceValuesResponse;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthLogType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.model.TimelineItem;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1GrowthService;
import com.talvotra.app.service.impl.apiv1.ApiV2GrowthInfoService;
import com.talvotra.app.service.impl.apiv1.ApiV2GrowthReferenceValueService;
import com.talvotra.app.service.impl.apiv1.converter.GrowthToTimelineItemConverter;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.helper.MyFillFormatter;
import com.talvotra.app.ui.helper.MyLineLegendRenderer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.time4j.CalendarUnit;
import net.time4j.PlainDate;
import net.time4j.calendar.PersianCalendar;

/**
 * Passes itself as both the delete and the edit listener when it builds the timeline adapter.
 */
public class GrowthActivityNew extends AppCompatActivity implements TimelineAdapter.OnDeleteClickListener, TimelineAdapter.OnEditClickListener {
    /**
     * Every request callback in this class except compareCallback, and the growthCallback handed
     * to the dialogs, is passed through add() before it reaches the controller.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    private TextView descriptionFullContent, descriptionShortContent, nothingFound, firstButton, secondButton, thirdButton;
    TextView heightLabel, widthLabel, babyValues, growthCurve;
    /**
     * The range button that is currently highlighted. handleGrowthData and the reference-value
     * retry click it again to redraw the chart for the same range, so it must already be set when
     * those paths run.
     */
    private TextView selectedTextView = null;
    private RecyclerView recyclerView;
    private TimelineAdapter timeLineAdapter;
    private GrowthController controller;
    private TextView txtTitle;
    private Bundle bundle;
    private GrowthTypes type;
    private ProfileManager profileManager;
    private FloatingActionButton fabAddGrowthData;
    ShimmerFrameLayout shimmer;
    private LineChart lineChart;
    FrameLayout warningContainer;
    private AsyncCallback<List<Growth>> growthCallback;
    /**
     * The last successful measurement list. handleReferenceValues refuses to draw while this is
     * null, which is why handleGrowthData stores it before clicking a range button.
     */
    private List<Growth> babyInfo = null;
    private CardView historyCardView;
    /**
     * True until the first successful measurement result, which picks the starting range from the
     * baby's age instead of re-clicking selectedTextView.
     */
    private boolean isFirstTime = true;
    /**
     * Set only by fetchGrowthDataIfNeeded and cleared by handleGrowthData on every result, errors
     * included. onResume and the error retry skip their request while it is set.
     */
    private boolean isFetchingData = false;
    /**
     * Receives the comparison result for the colored banner. setupChart passes it to the
     * controller without AsyncUICallback, unlike the other requests.
     */
    private AsyncCallback<GetCompareEntryResponse> compareCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_new);
        View lytGrowthDescription = findViewById(R.id.lyt_growth_description);
        View lytGrowthHistory = findViewById(R.id.lyt_growth_history);
        View lytGrowthChart = findViewById(R.id.lyt_growth_chart);
        ImageView imgBack = findViewById(R.id.img_back);
        historyCardView = findViewById(R.id.card_lyt_growth_history);
        txtTitle = findViewById(R.id.txt_title);
        lineChart = lytGrowthChart.findViewById(R.id.line_chart);
        shimmer = lytGrowthChart.findViewById(R.id.shimmer_chart);
        recyclerView = lytGrowthHistory.findViewById(R.id.recycler_timeline_history);
        warningContainer = lytGrowthChart.findViewById(R.id.warning_container);
        heightLabel = lytGrowthChart.findViewById(R.id.height_label);
        widthLabel = lytGrowthChart.findViewById(R.id.width_label);
        growthCurve = lytGrowthChart.findViewById(R.id.baby_growth_curve);
        babyValues = lytGrowthChart.findViewById(R.id.values_of_baby);
        TextView txtHistoryButton = lytGrowthHistory.findViewById(R.id.txt_history_button);
        TextView txtHistoryTitle = lytGrowthHistory.findViewById(R.id.txt_history_title);
        descriptionShortContent = lytGrowthDescription.findViewById(R.id.txt_short_content);
        descriptionFullContent = lytGrowthDescription.findViewById(R.id.txt_full_content);
        TextView txtToggle = lytGrowthDescription.findViewById(R.id.txt_toggle);
        fabAddGrowthData = findViewById(R.id.fab_add_growth_data);
        nothingFound = findViewById(R.id.nothing_found);
        firstButton = lytGrowthChart.findViewById(R.id.first_button);
        secondButton = lytGrowthChart.findViewById(R.id.second_button);
        thirdButton = lytGrowthChart.findViewById(R.id.third_button);
        imgBack.setOnClickListener(view -> finish());
        // A missing extras bundle closes the screen before any field below is set; the back button
        // listener above is already attached at that point.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // Bundle.getInt yields 0 when the key is absent, which selects the first GrowthTypes
        // constant.
        type = GrowthTypes.values()[bundle.getInt("type")];
        // The adapter starts empty and is filled by setupRecyclerView after each measurement
        // result.
        timeLineAdapter = new TimelineAdapter(new ArrayList<>(), this, this, type);
        recyclerView.setAdapter(timeLineAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Handed to the add and edit dialogs so that results from those dialogs reach the same
        // handleGrowthData used for list requests.
        growthCallback = new AsyncCallback<List<Growth>>() {
            @Override
            public void onResult(List<Growth> result, Error error) {
                GrowthActivityNew.this.handleGrowthData(result, error);
            }
        };
        compareCallback = new AsyncCallback<GetCompareEntryResponse>() {
            public void onResult(GetCompareEntryResponse result, Error error) {
                GrowthActivityNew.this.updateWarningLayout(result, error);
            }
        };
        profileManager = new SharedPrefsProfileManager(this);
        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(this);
        // Each of the three services gets its own API client, and each client is built with the
        // stored token.
        controller = new GrowthController(
                new ApiV1GrowthService(new BabyEventApi(authenticationManager.getToken()), profileManager),
                new ApiV2GrowthInfoService(new GrowthLogApi(authenticationManager.getToken())),
                new ApiV2GrowthReferenceValueService(new GrowthValueApi(authenticationManager.getToken()))
        );
        setTitle(generateTitle(type, profileManager.getBabyName()));
        txtHistoryTitle.setText(String.format("تاریخچه رشد %s", profileManager.getBabyName()));
        babyValues.setText(String.format(" داده های %s", profileManager.getBabyName()));
        growthCurve.setText(String.format(" منحنی رشد %s", profileManager.getBabyName()));
        // The shimmer placeholder stays up and the chart stays hidden until setupChart runs. A
        // failed or empty reference response leaves the screen in this state.
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();
        lineChart.setVisibility(View.GONE);
        // A pregnancy week of 37 or less gives 1: week 36 gives 1 and week 38 gives 0. The value
        // is sent as timeType in every reference request.
        int isPreterm = profileManager.getBabyPregnancyWeek() <= 37 ? 1 : 0;
        // The three buttons differ only in the toAge and limit they request (53/56, 105/120 and
        // 262/300). For all three, fromAge is 0 and page is 1.
        setupTextViewClickListener(firstButton, type.getValue(), isPreterm, 0, 53, 1, 56);
        setupTextViewClickListener(secondButton, type.getValue(), isPreterm, 0, 105, 1, 120);
        setupTextViewClickListener(thirdButton, type.getValue(), isPreterm, 0, 262, 1, 300);
        // Sets isFetchingData before the first onResume, so that onResume does not send a second
        // identical request.
        fetchGrowthDataIfNeeded();
        // Switches between the short and full descriptions depending on whether the full one is
        // currently hidden, and updates the toggle's caret icon and label to match.
        txtToggle.setOnClickListener(view -> {
            if (descriptionFullContent.getVisibility() == View.GONE) {
                descriptionFullContent.setVisibility(View.VISIBLE);
                descriptionShortContent.setVisibility(View.GONE);
                txtToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_caret_up, 0, 0, 0);
                txtToggle.setText("بستن");
            } else if (descriptionFullContent.getVisibility() == View.VISIBLE) {
                descriptionFullContent.setVisibility(View.GONE);
                descriptionShortContent.setVisibility(View.VISIBLE);
                txtToggle.setText("مشاهده بیشتر");
                txtToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_down, 0, 0, 0);
            }
        });
        fabAddGrowthData.setOnClickListener(view -> {
            // Passes the clicked view and null for the values, date and id that onEditClicked
            // fills in.
            GrowthEvent dialog = new GrowthEvent(GrowthActivityNew.this,
                    type,
                    controller,
                    view, growthCallback, null, null, null, null, null,
                    false, false);
            dialog.show();
        });
        // Forwards this screen's extras unchanged, including the type ordinal, to the full history
        // screen.
        txtHistoryButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, GrowthActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    /**
     * Any type other than the three handled here gives an empty title.
     */
    private String generateTitle(GrowthTypes type, String babyName) {
        switch (type) {
            case HEAD:
                return "دور سر " + babyName;
            case WEIGHT:
                return "وزن  " + babyName;
            case HEIGHT:
                return "قد " + babyName;
        }
        return "";
    }

    /**
     * A String overload separate from Activity.setTitle(CharSequence). It writes into the custom
     * header text view rather than the window title, and the call in onCreate resolves to it
     * because its argument is a String.
     */
    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    @Override
    public void onDeleteClicked(TimelineItem item) {
        // Deletes by timeline item id and reloads the whole measurement list on success. On
        // failure, the retry action reloads the list rather than repeating the delete.
        controller.deleteInfoEvent(item.getId(), new AsyncUICallback<>(new AsyncCallback<Boolean>() {
            @Override
            public void onResult(Boolean result, Error error) {
                if (error != null) {
                    Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                            .setAction("تلاش مجدد", v -> {
                                controller.getInfoGrowth(Integer.valueOf(profileManager.selectedBabyId()),
                                        GrowthLogType.fromValue(type.getValue()),
                                        null, null, null, null, callbackManager.add(
                                                new AsyncUICallback<>(GrowthActivityNew.this::handleGrowthData)
                                        ));
                            })
                            .show();
                } else {
                    controller.getInfoGrowth(Integer.valueOf(profileManager.selectedBabyId()),
                            GrowthLogType.fromValue(type.getValue()),
                            null, null, null, null, callbackManager.add(
                                    new AsyncUICallback<>(GrowthActivityNew.this::handleGrowthData)
                            ));
                }
            }
        }));
    }

    @Override
    public void onEditClicked(TimelineItem item) {
        // Rebuilds the numeric inputs by parsing the item's display title. Weight gives two
        // numbers and leaves millimeters null; height and head give three. Any other type returns
        // without opening anything.
        Integer largeUnit = null, smallUnit = null, millimeters = null;
        if (type == GrowthTypes.WEIGHT) {
            int[] weightArray = extractWeight(item.getTitle());
            largeUnit = weightArray[0];
            smallUnit = weightArray[1];
        } else if (type == GrowthTypes.HEIGHT || type == GrowthTypes.HEAD) {
            int[] heightArray = extractHeight(item.getTitle());
            largeUnit = heightArray[0];
            smallUnit = heightArray[1];
            millimeters = heightArray[2];
        } else {
            return;
        }
        // Uses the same dialog as the add button, but passes the parsed values, the item's date
        // and its id, and the floating button as its view.
        GrowthEvent dialog = new GrowthEvent(GrowthActivityNew.this,
                type,
                controller,
                fabAddGrowthData,
                growthCallback,
                largeUnit,
                smallUnit,
                millimeters,
                item.getDate(),
                item.getId(),
                false,
                false);
        dialog.show();
    }

    private void handleGrowthData(List<Growth> result, Error error) {
        // Cleared first, whatever the outcome, so that a later onResume or retry can send a new
        // request.
        isFetchingData = false;
        Log.d("DEBUG", "handleGrowthData() called - error: " + error);
        if (error != null) {
            Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", v -> {
                        // The retry is skipped while a fetch started by fetchGrowthDataIfNeeded is
                        // still pending.
                        if (!isFetchingData) {
                            controller.getInfoGrowth(Integer.valueOf(profileManager.selectedBabyId()),
                                    GrowthLogType.fromValue(type.getValue()),
                                    null, null, null, null, callbackManager.add(
                                            new AsyncUICallback<>(GrowthActivityNew.this::handleGrowthData)
                                    ));
                        }
                    })
                    .show();
            return;
        }
        // Stored before any range button click below, because that click leads to
        // handleReferenceValues, which reads babyInfo.
        babyInfo = result;
        GrowthToTimelineItemConverter converter = new GrowthToTimelineItemConverter();
        List<TimelineItem> timelineItems = result.stream().map(converter::convert).collect(Collectors.toList());
        if (isFirstTime) {
            // Pick the initial chart range from the baby's age
            Duration duration = Duration.betweenPlain(
                    new TodayDateTime().get(),
                    profileManager.getBirthDate().toGregorianDateTime());
            // Only years() is compared: a baby aged 11 months still gets the first range, and one
            // aged 1 year 4 months gets the second.
            if (duration.years() < 1) {
                firstButton.performClick();
            } else if (duration.years() < 2) {
                secondButton.performClick();
            } else {
                thirdButton.performClick();
            }
            isFirstTime = false;
        } else {
            // Later results redraw the chart by re-clicking the current range, which requests the
            // reference values again and rebuilds the chart with the new babyInfo.
            selectedTextView.performClick();
        }
        setupRecyclerView(timelineItems);
    }

    private void setupRecyclerView(List<TimelineItem> items) {
        // An empty list hides the history card and shows the empty-state message instead.
        if (items.isEmpty()) {
            historyCardView.setVisibility(View.GONE);
            nothingFound.setVisibility(View.VISIBLE);
            return;
        }
        historyCardView.setVisibility(View.VISIBLE);
        nothingFound.setVisibility(View.GONE);

        // Orders newest first by comparing year, month, day, hour and then minute. Entries within
        // the same minute keep their incoming relative order, because List.sort is stable.
        items.sort(Comparator.comparing(TimelineItem::getDate, (d1, d2) -> {
            if (d1.plainYear() != d2.plainYear()) {
                return Integer.compare(d2.plainYear(), d1.plainYear());
            }
            if (d1.plainMonth() != d2.plainMonth()) {
                return Integer.compare(d2.plainMonth(), d1.plainMonth());
            }
            if (d1.plainDay() != d2.plainDay()) {
                return Integer.compare(d2.plainDay(), d1.plainDay());
            }
            if (d1.plainHour() != d2.plainHour()) {
                return Integer.compare(d2.plainHour(), d1.plainHour());
            }
            return Integer.compare(d2.plainMinute(), d1.plainMinute());
        }));

        // Takes the three newest and reverses them so the list reads oldest to newest: items dated
        // 1 to 5 show as 3, 4, 5. subList is a view, so the reverse also reorders that part of
        // items.
        List<TimelineItem> last3Items = items.subList(0, Math.min(3, items.size()));
        Collections.reverse(last3Items);

        timeLineAdapter.setItems(last3Items);
        timeLineAdapter.notifyDataSetChanged();
        // Runs after the adapter has its new items, because the height is measured from the first
        // bound row.
        adjustRecyclerHeight(timeLineAdapter);
    }

    private void handleReferenceValues(GetGrowthReferenceValuesResponse result, Error error) {
        // babyInfo is null until a measurement result arrives, so a reference result that arrives
        // earlier is treated like a failure.
        if (error != null || babyInfo == null) {
            profileManager.getBabyPregnancyWeek();
            Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                    // Retry clicks the selected range button again, so it fetches that range.
                    .setAction("تلاش مجدد", v -> selectedTextView.performClick())
                    .show();
            return;
        }
        // With no entries the chart is not built and the shimmer keeps running.
        if (result.getEntries().isEmpty()) {
            Log.e("GrowthChart", "Response contains no data.");
            return;
        }
        // The ±3 SD lists are collected and widen the y range, but setupChart draws no line from
        // them.
        List<Entry> m3sd = new ArrayList<>();
        List<Entry> m2sd = new ArrayList<>();
        List<Entry> m1sd = new ArrayList<>();
        List<Entry> median = new ArrayList<>();
        List<Entry> p1sd = new ArrayList<>();
        List<Entry> p2sd = new ArrayList<>();
        List<Entry> p3sd = new ArrayList<>();
        List<Entry> babyEntries = new ArrayList<>();
        // The bounds start from the first entry: x from its age, and y from its −3 SD value. They
        // are then widened over every age and all seven curves.
        float minX = result.getEntries().get(0).getAgeInWeeks();
        float maxX = result.getEntries().get(0).getAgeInWeeks();
        float rawMinY = result.getEntries().get(0).getMinus3SD();
        float rawMaxY = result.getEntries().get(0).getMinus3SD();
        for (GetGrowthReferenceValuesResponse.GrowthEntry data : result.getEntries()) {
            float ageInWeeks = data.getAgeInWeeks();
            if (ageInWeeks < minX) minX = ageInWeeks;
            if (ageInWeeks > maxX) maxX = ageInWeeks;
            float[] allY = {
                    data.getMinus3SD(), data.getMinus2SD(), data.getMinus1SD(),
                    data.getMedian(),
                    data.getPlus1SD(), data.getPlus2SD(), data.getPlus3SD()
            };
            for (float y : allY) {
                if (y < rawMinY) rawMinY = y;
                if (y > rawMaxY) rawMaxY = y;
            }
            m3sd.add(new Entry(ageInWeeks, data.getMinus3SD()));
            m2sd.add(new Entry(ageInWeeks, data.getMinus2SD()));
            m1sd.add(new Entry(ageInWeeks, data.getMinus1SD()));
            median.add(new Entry(ageInWeeks, data.getMedian()));
            p1sd.add(new Entry(ageInWeeks, data.getPlus1SD()));
            p2sd.add(new Entry(ageInWeeks, data.getPlus2SD()));
            p3sd.add(new Entry(ageInWeeks, data.getPlus3SD()));
        }
        // Baby points are limited to weeks up to the largest reference age truncated to int. A
        // maxX of 52.5 allows weeks up to 52, so no baby point lies to the right of the reference
        // curves.
        babyEntries = processGrowthList(babyInfo, profileManager.getBirthDate(), (int) maxX);

        // Baby values also widen the y range, so a measurement below the −3 SD curve stays on
        // screen.
        for (Entry entry : babyEntries) {
            float y = entry.getY();
            if (y < rawMinY) rawMinY = y;
            if (y > rawMaxY) rawMaxY = y;
        }

        // 2% padding above and below the value range
        float yPadding = ((rawMaxY - rawMinY) / 100f) * 2f;
        // For example, values from 2 to 12 give a padding of 0.2 and a range of 1.8 to 12.2, which
        // setupChart then rounds out to 1 to 13.
        float minY = rawMinY - yPadding;
        float maxY = rawMaxY + yPadding;
        // MPAndroidChart expects each data set's entries in ascending x order; the reference
        // entries are used in the order the response lists them.
        median.sort(Comparator.comparing(Entry::getX));
        m1sd.sort(Comparator.comparing(Entry::getX));
        m2sd.sort(Comparator.comparing(Entry::getX));
        m3sd.sort(Comparator.comparing(Entry::getX));
        p1sd.sort(Comparator.comparing(Entry::getX));
        p2sd.sort(Comparator.comparing(Entry::getX));
        p3sd.sort(Comparator.comparing(Entry::getX));
        babyEntries.sort(Comparator.comparing(Entry::getX));
        setupChart(median, m1sd, m2sd, m3sd, p1sd, p2sd, p3sd, babyEntries, minX, maxX, minY, maxY);
    }

    private void setupTextViewClickListener(TextView textView, int growthType, int timeType, int fromAge, int toAge, int page, int limit) {
        // Each click moves the highlight from the previous button to this one, updates
        // selectedTextView, then requests reference values for this button's age range. The result
        // reaches handleReferenceValues through AsyncUICallback. The same listener runs for user
        // taps and for performClick from handleGrowthData and the retry action.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTextView != null) {
                    selectedTextView.setSelected(false);
                    selectedTextView.setTextColor(getResources().getColor(R.color.primary_new));
                }
                textView.setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.primary));
                selectedTextView = textView;
                controller.getGrowthInfoReferenceValue(
                        String.valueOf(growthType),
                        String.valueOf(profileManager.getGender()),
                        Integer.valueOf(profileManager.selectedBabyId()),
                        fromAge,
                        toAge,
                        page,
                        limit,
                        callbackManager.add(new AsyncUICallback<>(
                                (GetGrowthReferenceValuesResponse result, Error error) -> handleReferenceValues(result, error)
                        ))
                );
            }
        });
    }

    private void setupChart(
            List<Entry> median,
            List<Entry> minus1SD,
            List<Entry> minus2SD,
            List<Entry> minus3SD,
            List<Entry> plus1SD,
            List<Entry> plus2SD,
            List<Entry> plus3SD,
            List<Entry> babyEntries,
            float minX,
            float maxX,
            float rawMinY,
            float rawMaxY
    ) {
        // Axis limits are widened to whole numbers: 1.8 becomes 1 and 12.2 becomes 13.
        float minY = (float) Math.floor(rawMinY);
        float maxY = (float) Math.ceil(rawMaxY);
        if (babyEntries == null) {
            babyEntries = new ArrayList<>();
        }
        // Holds only the last baby point, which is the highest week because babyEntries is sorted
        // by x. It is drawn again as a larger circle with a white rim and a hole in the secondary
        // color.
        List<Entry> lastEntry = new ArrayList<>();
        if (babyEntries != null && !babyEntries.isEmpty()) {
            lastEntry = Collections.singletonList(babyEntries.get(babyEntries.size() - 1));
        }
        LineDataSet babySet = new LineDataSet(babyEntries, "");
        babySet.setColor(ContextCompat.getColor(this, R.color.primary_darker));
        babySet.setCircleColor(ContextCompat.getColor(this, R.color.secondary));
        babySet.setDrawCircleHole(false);
        babySet.setCircleRadius(4f);
        babySet.setDrawCircles(true);
        babySet.setDrawValues(true);
        babySet.setDrawFilled(false);
        babySet.setLineWidth(3f);
        babySet.setMode(LineDataSet.Mode.LINEAR);
        LineDataSet lastPointSet = new LineDataSet(lastEntry, "");
        lastPointSet.setColor(ContextCompat.getColor(this, R.color.primary_darker));
        lastPointSet.setCircleColor(Color.WHITE);
        lastPointSet.setCircleHoleColor(ContextCompat.getColor(this, R.color.secondary));
        lastPointSet.setCircleRadius(5f);
        lastPointSet.setCircleHoleRadius(4f);
        lastPointSet.setDrawCircles(true);
        lastPointSet.setDrawValues(false);
        // Zero line width, so this set shows only its single circle.
        lastPointSet.setLineWidth(0f);
        lastPointSet.setMode(LineDataSet.Mode.LINEAR);

        LineDataSet medianSet = new LineDataSet(median, "");
        medianSet.setColor(Color.parseColor("#B9A1D6"));
        medianSet.setCircleColor(Color.RED);
        medianSet.setCircleRadius(2f);
        medianSet.setLineWidth(2f);
        medianSet.setDrawFilled(false);
        medianSet.setDrawCircles(false);
        LineDataSet plus1Set = new LineDataSet(plus1SD, "");
        plus1Set.setColor(Color.parseColor("#DDD2E9"));
        plus1Set.setFillColor(Color.parseColor("#DDD2E9"));
        plus1Set.setLineWidth(0f);
        plus1Set.setDrawFilled(true);
        plus1Set.setDrawCircles(false);

        LineDataSet plus2Set = new LineDataSet(plus2SD, "");
        plus2Set.setColor(Color.parseColor("#EDE7F3"));
        plus2Set.setLineWidth(0f);
        plus2Set.setDrawFilled(true);
        plus2Set.setFillColor(Color.parseColor("#EDE7F3"));
        plus2Set.setDrawCircles(false);

        LineDataSet minus1Set = new LineDataSet(minus1SD, "");
        minus1Set.setColor(Color.parseColor("#DDD2E9"));
        minus1Set.setLineWidth(0f);
        minus1Set.setFillColor(Color.parseColor("#DDD2E9"));
        minus1Set.setDrawFilled(true);
        minus1Set.setDrawCircles(false);

        LineDataSet minus2Set = new LineDataSet(minus2SD, "");
        minus2Set.setColor(Color.parseColor("#EDE7F3"));
        minus2Set.setLineWidth(0f);
        minus2Set.setDrawFilled(true);
        minus2Set.setFillColor(Color.parseColor("#EDE7F3"));
        minus2Set.setDrawCircles(false);

        // Fill the bands between neighbouring reference curves
        plus1Set.setFillFormatter(new MyFillFormatter(medianSet));
        plus2Set.setFillFormatter(new MyFillFormatter(plus1Set));
        minus1Set.setFillFormatter(new MyFillFormatter(medianSet));
        minus2Set.setFillFormatter(new MyFillFormatter(minus1Set));
        babySet.setMode(LineDataSet.Mode.LINEAR);
        // The baby line and its last point are added after the reference sets, so they are drawn
        // over the filled bands.
        LineData data = new LineData(medianSet, plus1Set, minus1Set, minus2Set, plus2Set, babySet, lastPointSet);
        lineChart.setData(data);
        lineChart.setRenderer(new MyLineLegendRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler()));
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);

        // All zoom and drag gestures are off, so the view always shows the whole minX to maxX and
        // minY to maxY window.
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.primary));
        xAxis.setTextSize(8f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(this, R.color.primary_lighter));
        xAxis.setAxisMinimum(minX);
        xAxis.setAxisMaximum(maxX);
        Typeface yekanLightFont = ResourcesCompat.getFont(this, R.font.yekan_light);
        xAxis.setTypeface(yekanLightFont);
        float range = maxX - minX;
        getPrettyGranularity(range);
        xAxis.setGranularity(1f);
        // Forces exactly eight evenly spaced x labels for any range. A range of 0 to 53 gets
        // labels about 7.6 weeks apart, each shown truncated to a whole number.
        xAxis.setLabelCount(8, true);
        YAxis yLeft = lineChart.getAxisLeft();
        yLeft.setTextColor(ContextCompat.getColor(this, R.color.primary));
        yLeft.setTextSize(8f);
        yLeft.setAxisMinimum(minY);
        yLeft.setAxisMaximum(maxY);
        yLeft.setDrawGridLines(true);
        yLeft.setGridColor(ContextCompat.getColor(this, R.color.primary_lighter));
        float rangeY = maxY - minY;
        getPrettyGranularity(rangeY);
        yLeft.setGranularity(1f);
        yLeft.setGranularityEnabled(true);
        yLeft.setTypeface(yekanLightFont);
        // Both axes print their labels through PersianValueFormatter.
        xAxis.setValueFormatter(new PersianValueFormatter());
        yLeft.setValueFormatter(new PersianValueFormatter());
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        yLeft.setDrawGridLines(true);
        // Weight uses one unit label; height and head share the other.
        heightLabel.setText(type == GrowthTypes.WEIGHT ? "کیلوگرم" : "سانتیمتر");
        widthLabel.setText("سن (هفته)");
        lineChart.setExtraOffsets(10f, 10f, 10f, 10f);
        lineChart.setViewPortOffsets(50f, 50f, 30f, 50f);
        lineChart.invalidate();
        // The shimmer stops and the chart appears only here, so any earlier return leaves the
        // placeholder visible.
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        // Unsubscribed users get a banner linking to the subscription screen instead of the
        // comparison request. removeAllViews keeps repeated redraws from stacking banners.
        if (!profileManager.isSubscribed()) {
            View warningView = LayoutInflater.from(this).inflate(R.layout.lyt_growth_process_alarm_subscription, warningContainer, false);
            TextView warningText = warningView.findViewById(R.id.sub_text);
            warningText.setText(getString(R.string.txt_special_chart_subscription, profileManager.getBabyName()));
            AppCompatButton btnShowPlans = warningView.findViewById(R.id.btn_show_plans);
            btnShowPlans.setOnClickListener(v -> {
                Intent intent = new Intent(this, SubscriptionActivity.class);
                intent.putExtra("from", "growth_chart");
                startActivity(intent);
            });
            warningContainer.removeAllViews();
            warningContainer.addView(warningView);
        } else {
            // compareCallback is passed without AsyncUICallback; on success, updateWarningLayout
            // moves its view work onto the main thread with runOnUiThread.
            controller.getCompareValue(Integer.parseInt(profileManager.selectedBabyId()), GrowthLogType.fromValue(type.getValue()), compareCallback);
        }
    }

    // Keeps the latest measurement of each week of life, up to maxWeeks
    public List<Entry> processGrowthList(List<Growth> growthDataList, DateTime birthDate, int maxWeeks) {
        // TreeMap keeps the weeks in ascending order, so the returned entries are already sorted
        // by x.
        Map<Integer, Growth> latestByWeek = new TreeMap<>();
        for (Growth data : growthDataList) {
            DateTime date = data.getDateTime();
            int weekSinceBirth = calculateWeekOfLife(birthDate, date);
            // Measurements dated before birth give week 0 or a negative week and are kept; only
            // weeks above maxWeeks are dropped.
            if (weekSinceBirth <= maxWeeks) {
                Growth existing = latestByWeek.get(weekSinceBirth);
                // Within one week the later measurement wins: measurements on days 15 and 19 of
                // life both fall in week 2, and the day-19 value is kept. If two are equal to the
                // minute, the first one seen stays, because isAfter is strict.
                if (existing == null || isAfter(date, existing.getDateTime())) {
                    latestByWeek.put(weekSinceBirth, data);
                }
            }
        }
        List<Entry> entries = new ArrayList<>();
        for (Map.Entry<Integer, Growth> entry : latestByWeek.entrySet()) {
            // x is the week number and y is the measurement's actual value.
            entries.add(new Entry(entry.getKey(), entry.getValue().getActualValue()));
        }
        return entries;
    }

    private int calculateWeekOfLife(DateTime from, DateTime to) {
        // Integer division truncates toward zero: 20 days gives week 2, 13 days gives week 1, and
        // −6 days gives week 0.
        int days = daysBetween(from, to);
        return days / 7;
    }

    // The start date is Persian, the end date Gregorian
    private int daysBetween(DateTime start, DateTime end) {
        // Only year, month and day are used, so the time of day never changes the count. The
        // Persian date is converted to a Gregorian PlainDate so that both ends are in the same
        // calendar before the days are counted.
        PlainDate startDate = PersianCalendar.of(start.plainYear(), start.plainMonth(), start.plainDay())
                .transform(PlainDate.class);
        PlainDate endDate = PlainDate.of(end.plainYear(), end.plainMonth(), end.plainDay());
        // Positive when end is after start, negative when it is before.
        return (int) startDate.until(endDate, CalendarUnit.DAYS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onCreate the flag is already set by fetchGrowthDataIfNeeded, so this skips a
        // duplicate request. On later resumes, such as returning from the history or subscription
        // screen, it reloads the list.
        if (!isFetchingData) {
            controller.getInfoGrowth(Integer.parseInt(profileManager.selectedBabyId()),
                    GrowthLogType.fromValue(type.getValue()),
                    null, null, null, null, callbackManager.add(
                            new AsyncUICallback<>(GrowthActivityNew.this::handleGrowthData)
                    ));
        }
    }

    private void updateWarningLayout(GetCompareEntryResponse result, Error error) {
        // Retry repeats only the comparison request, this time wrapped in AsyncUICallback.
        if (error != null) {
            Snackbar.make(recyclerView, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", v -> {
                        controller.getCompareValue(Integer.parseInt(profileManager.selectedBabyId()),
                                GrowthLogType.fromValue(type.getValue()), callbackManager.add(
                                        new AsyncUICallback<>(GrowthActivityNew.this::updateWarningLayout)
                                ));
                    })
                    .show();
            return;
        }
        if (result == null) return;
        runOnUiThread(() -> {
            // Replaces whatever banner is in the container, including a subscription banner.
            warningContainer.removeAllViews();
            View warningView = getColoredWarningView(LayoutInflater.from(this), result.getAlertColorAsEnum());
            TextView txtDescription = warningView.findViewById(R.id.txt_description);
            TextView tvToggle = warningView.findViewById(R.id.tv_toggle);
            String alert = result.getAlert();
            // Alerts longer than 130 characters are cut to their first 125 plus an ellipsis, and
            // they get a toggle that opens the full text in a dialog; a 200-character alert shows
            // 125 characters. Alerts of 130 characters or fewer, and null, are shown as they are
            // with the toggle hidden.
            boolean isLong = alert != null && alert.length() > 130;
            txtDescription.setText(isLong ? alert.substring(0, 125) + "...  " : alert);
            tvToggle.setVisibility(isLong ? View.VISIBLE : View.GONE);
            if (isLong) {
                tvToggle.setOnClickListener(v -> {
                    showFullWarningDialog(result.getAlertColorAsEnum(), alert);
                });
            }
            warningContainer.addView(warningView);
        });
    }

    /**
     * GREEN and any value not listed use the normal layout. The view is inflated against
     * warningContainer without being attached; the caller adds it.
     */
    private View getColoredWarningView(LayoutInflater inflater, ChartBannerWarning warning) {
        int layoutRes;
        switch (warning) {
            case RED:
                layoutRes = R.layout.lyt_growth_process_alarm_red;
                break;
            case YELLOW:
                layoutRes = R.layout.lyt_growth_process_alarm_yellow;
                break;
            case GRAY:
                layoutRes = R.layout.lyt_growth_process_alarm_gray;
                break;
            case GREEN:
            default:
                layoutRes = R.layout.lyt_growth_process_alarm_normal;
                break;
        }
        return inflater.inflate(layoutRes, warningContainer, false);
    }

    private void showFullWarningDialog(ChartBannerWarning warning, String fullText) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_more);
        // A transparent window background, so only the layout's tinted root background shows.
        Objects.requireNonNull(dialog.getWindow())
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        LinearLayout rootLayout = dialog.findViewById(R.id.root_layout);
        ImageView alarmIcon = dialog.findViewById(R.id.alarm_icon);
        TextView tvFullContent = dialog.findViewById(R.id.tv_full_content);
        TextView tvToggle = dialog.findViewById(R.id.tv_toggle);
        // Index 0 of the relative compound drawables is the start drawable. The other three are
        // passed back unchanged below.
        Drawable[] drawables = tvToggle.getCompoundDrawablesRelative();
        Drawable caret = drawables[0];
        int backgroundColor;
        int contentColor;
        int iconRes;
        // GRAY and any value not listed share the gray colors and icon.
        switch (warning) {
            case RED:
                backgroundColor = Color.parseColor("#FFF6F6");
                contentColor = Color.parseColor("#F64C5F");
                iconRes = R.drawable.drw_growth_process_red_warning;
                break;
            case YELLOW:
                backgroundColor = Color.parseColor("#FFF7EE");
                contentColor = Color.parseColor("#F89E22");
                iconRes = R.drawable.drw_growth_process_yellow_warning;
                break;
            case GREEN:
                backgroundColor = Color.parseColor("#F0FCFA");
                contentColor = Color.parseColor("#3C9993");
                iconRes = R.drawable.drw_growth_process_normal_warning;
                break;
            case GRAY:
            default:
                backgroundColor = Color.parseColor("#F3F3F3");
                contentColor = Color.parseColor("#777777");
                iconRes = R.drawable.warning_gray;
                break;
        }
        ViewCompat.setBackgroundTintList(rootLayout, ColorStateList.valueOf(backgroundColor));
        alarmIcon.setImageResource(iconRes);
        tvToggle.setTextColor(contentColor);
        if (caret != null) {
            // mutate() before tinting, so the color change does not spread to other views that
            // share the same drawable state.
            caret = DrawableCompat.wrap(caret.mutate());
            DrawableCompat.setTint(caret, contentColor);
            tvToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    caret,
                    drawables[1],
                    drawables[2],
                    drawables[3]
            );
        }
        tvFullContent.setText(fullText);
        // The toggle in this dialog only closes it; setCancelable above also lets the back button
        // close it.
        tvToggle.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Classifies the last baby entry, the highest week after sorting. It returns 0 for no data or
     * when a curve does not cover that week, 1 inside ±1 SD, 2 between 1 and 2 SD on either side,
     * and 3 beyond 2 SD. The parameters come in the order −3, −1, −2, +1, +2, and the −3 SD curve
     * is only checked for coverage.
     */
    public int getGrowthState(List<Entry> m3sd,
                              List<Entry> m1sd,
                              List<Entry> m2sd,
                              List<Entry> p1sd,
                              List<Entry> p2sd,
                              List<Entry> babyEntries) {
        if (babyEntries.isEmpty()) return 0;
        Entry latest = babyEntries.get(babyEntries.size() - 1);
        float x = latest.getX();
        float baby = latest.getY();
        Float m3Val = getInterpolatedValue(m3sd, x);
        Float m1Val = getInterpolatedValue(m1sd, x);
        Float m2Val = getInterpolatedValue(m2sd, x);
        Float p1Val = getInterpolatedValue(p1sd, x);
        Float p2Val = getInterpolatedValue(p2sd, x);
        if (m3Val == null || m1Val == null || m2Val == null || p1Val == null || p2Val == null) {
            return 0;
        }
        // With −2 SD at 5.0, −1 SD at 5.5, +1 SD at 7.0 and +2 SD at 7.8, a value of 6.0 returns
        // 1, 7.2 returns 2, and 8.1 returns 3.
        if (baby >= m1Val && baby <= p1Val) {
            return 1;
        } else if ((baby >= m2Val && baby < m1Val) || (baby > p1Val && baby <= p2Val)) {
            return 2;
        } else if (baby < m2Val || baby > p2Val) {
            return 3;
        }
        // Reached only when none of the bands above match the value.
        return 0;
    }

    // Linear interpolation between the entries around targetX; null outside the range
    private Float getInterpolatedValue(List<Entry> entries, float targetX) {
        if (entries == null || entries.isEmpty()) return null;
        Entry prev = null, next = null;
        // Assumes the entries are in ascending x order: prev ends as the last entry below targetX,
        // and the loop stops at the first entry above it. An exact x match returns its y directly.
        for (Entry e : entries) {
            if (e.getX() == targetX) return e.getY();
            if (e.getX() < targetX) prev = e;
            else if (e.getX() > targetX) {
                next = e;
                break;
            }
        }
        if (prev != null && next != null) {
            float x1 = prev.getX(), y1 = prev.getY();
            float x2 = next.getX(), y2 = next.getY();
            // For example, (0, 3.3) and (4, 5.0) at x = 2 give 3.3 + 2/4 × 1.7 = 4.15.
            return y1 + (targetX - x1) / (x2 - x1) * (y2 - y1);
        }
        // targetX lies before the first entry or after the last one.
        return null;
    }

    /**
     * Compares field by field down to the minute, using the plain fields as they stand with no
     * calendar conversion. Two times within the same minute are never after each other.
     */
    private boolean isAfter(DateTime a, DateTime b) {
        if (a.plainYear() != b.plainYear()) return a.plainYear() > b.plainYear();
        if (a.plainMonth() != b.plainMonth()) return a.plainMonth() > b.plainMonth();
        if (a.plainDay() != b.plainDay()) return a.plainDay() > b.plainDay();
        if (a.plainHour() != b.plainHour()) return a.plainHour() > b.plainHour();
        return a.plainMinute() > b.plainMinute();
    }

    private void fetchGrowthDataIfNeeded() {
        // The flag guards against a second request while one started here is pending;
        // handleGrowthData clears it.
        if (isFetchingData) {
            Log.d("DEBUG", "Already fetching, skipping.");
            return;
        }
        isFetchingData = true;
        controller.getInfoGrowth(
                Integer.valueOf(profileManager.selectedBabyId()),
                GrowthLogType.fromValue(type.getValue()),
                null, null, null, null,
                callbackManager.add(new AsyncUICallback<>(this::handleGrowthData))
        );
    }

    // Sizes the list to show up to three items plus half of the next one
    private void adjustRecyclerHeight(TimelineAdapter adapter) {
        // Posted so that it runs after layout, when recyclerView.getWidth() is known for the
        // exact-width measure.
        recyclerView.post(() -> {
            int maxVisible = 3;
            int itemCount = Math.min(adapter.getItemCount(), maxVisible);
            if (itemCount <= 0) {
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = 0;
                recyclerView.setLayoutParams(params);
                return;
            }
            // Only the first item is built, bound and measured, and its height stands for every
            // row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
            adapter.onBindViewHolder((TimelineAdapter.TimelineViewHolder) holder, 0);
            holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            int itemHeight = holder.itemView.getMeasuredHeight();
            int halfHeight = itemHeight / 2;
            // For example, a 160 px row with three items gives 160 × 3 + 80 = 560 px; a single
            // item gives 160 + 80 = 240 px.
            int totalHeight = itemHeight * itemCount + halfHeight;
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = totalHeight;
            recyclerView.setLayoutParams(params);
            recyclerView.setNestedScrollingEnabled(false);
        });
    }

    /**
     * Formats axis labels by truncating the value toward zero before formatting, so 12.7 prints as
     * 12 in the fa-IR locale's digits.
     */
    class PersianValueFormatter extends ValueFormatter {
        /**
         * A NumberFormat for the fa-IR locale, created once per formatter instance.
         */
        private final NumberFormat formatter = DecimalFormat.getInstance(new Locale("fa", "IR"));
        @Override
        public String getFormattedValue(float value) {
            return formatter.format((int) value);
        }
    }

    /**
     * Reads three numbers from a display string by taking the first run of digits before each unit
     * word; a unit that does not appear gives 0. The result is returned in the order onEditClicked
     * reads it: meter, centimeter, millimeter.
     */
    public static int[] extractHeight(String bodySize) {
        int meter = 0;
        int centimeter = 0;
        int millimeter = 0;
        // The digits must be followed only by optional spaces and this unit word, so the number in
        // front of the longer centimeter word does not match here.
        Pattern meterPattern = Pattern.compile("(\\d+)\\s*متر");
        Matcher meterMatcher = meterPattern.matcher(bodySize);
        if (meterMatcher.find()) {
            meter = Integer.parseInt(meterMatcher.group(1));
        }
        Pattern centimeterPattern = Pattern.compile("(\\d+)\\s*سانتی\u200c?متر");
        Matcher centimeterMatcher = centimeterPattern.matcher(bodySize);
        if (centimeterMatcher.find()) {
            centimeter = Integer.parseInt(centimeterMatcher.group(1));
        }
        Pattern millimeterPattern = Pattern.compile("(\\d+)\\s*میلی \u200c?متر");
        Matcher millimeterMatcher = millimeterPattern.matcher(bodySize);
        if (millimeterMatcher.find()) {
            millimeter = Integer.parseInt(millimeterMatcher.group(1));
        }
        return new int[]{meter, centimeter, millimeter};
    }

    /**
     * Returns kilogram and then gram, each 0 when its unit is absent. The gram pattern does not
     * pick up the kilogram number, because that number is followed by the longer unit word rather
     * than directly by the gram word.
     */
    public static int[] extractWeight(String bodySize) {
        int kilogram = 0;
        int gram = 0;
        Pattern kilogramPattern = Pattern.compile("(\\d+)\\s*کیلوگرم");
        Matcher kilogramMatcher = kilogramPattern.matcher(bodySize);
        if (kilogramMatcher.find()) {
            kilogram = Integer.parseInt(kilogramMatcher.group(1));
        }
        Pattern gramPattern = Pattern.compile("(\\d+)\\s*گرم");
        Matcher gramMatcher = gramPattern.matcher(bodySize);
        if (gramMatcher.find()) {
            gram = Integer.parseInt(gramMatcher.group(1));
        }
        return new int[]{kilogram, gram};
    }

    /**
     * Maps a range to a step size: 4 gives 0.5, 8 gives 1, 30 gives 5, and 60 gives 8.
     */
    private float getPrettyGranularity(float range) {
        if (range <= 5f) return .5f;
        else if (range <= 10f) return 1f;
        else if (range <= 50f) return 5f;
        else return 8f;
    }
}
