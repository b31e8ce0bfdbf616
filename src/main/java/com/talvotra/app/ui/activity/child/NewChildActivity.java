/*
 * Runs the screen for adding a new child or editing an existing one, depending on the "action"
 * extra. Picker dialogs and text fields set boolean flags, and the submit handler checks those
 * flags before calling NewChildController.addChild or updateBaby. When the baby result arrives in
 * onResult, the baby is selected in the profile and one growth log is queued for each measurement
 * field the user filled. totalRequests and completedResponses then count the answers, and the
 * screen closes once all of them have arrived. In EDIT mode the measurement section is hidden and
 * the form is prefilled from the fetched baby list.
 */
package com.talvotra.app.ui.activity.child;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.BabyEventApi;
import com.talvotra.app.api.v1.GrowthLogApi;
import com.talvotra.app.api.v1.GrowthValueApi;
import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.PersianNumber;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Gender;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.service.impl.apiv1.ApiV1GrowthService;
import com.talvotra.app.service.impl.apiv1.ApiV2GrowthInfoService;
import com.talvotra.app.service.impl.apiv1.ApiV2GrowthReferenceValueService;
import com.talvotra.app.ui.activity.growth.AddEventStatus;
import com.talvotra.app.ui.activity.growth.BabyLogPutEvent;
import com.talvotra.app.ui.activity.growth.Event;
import com.talvotra.app.ui.activity.growth.GrowthController;
import com.talvotra.app.ui.activity.growth.GrowthEvent;
import com.talvotra.app.ui.activity.growth.HeadEvent;
import com.talvotra.app.ui.activity.growth.HeightEvent;
import com.talvotra.app.ui.activity.growth.WeightEvent;
import com.talvotra.app.ui.view.PersianInputFilter;
import com.talvotra.app.ui.widget.DateSelector;
import com.talvotra.app.ui.widget.LoadingButton;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;

/**
 * Serves as its own listener for text changes, the submit button, the save result (AsyncCallback
 * of Baby) and growth-log status (AddEventStatus), so much of the flow comes back into the
 * overridden methods below.
 */
public class NewChildActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnClickListener, AsyncCallback<Baby>, AddEventStatus {
    private static final int CAMERA_REQUEST = 1001;
    private static final int GALLERY_REQUEST = 1002;
    /**
     * Tracks the UI callbacks handed to addChild and updateBaby, and is notified in
     * onDetachedFromWindow.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    private EditText edtName, editGender, weekSelect, edtParentName, edtHead, edtHeight, edtWeight, editRelation;
    private LoadingButton btnAdd;
    private TextView infoContent, readMore, nameAlarm, parentNameAlarm, headAlarm, weightAlarm, heightAlarm, genderAlarm, relationAlarm, birthdateAlarm, weeksAlarm;
    /**
     * Read from the "new_user" extra, defaulting to true; it decides whether a parent name is
     * shown and required.
     */
    private boolean newUser;
    /**
     * Read from the "action" extra; only the exact value "EDIT" switches to edit mode, and any
     * other value means adding a child.
     */
    private String action;
    private NewChildController controller;
    private ProfileManager profileManager;
    private String fullText;
    /**
     * When false, the back icon is hidden and the system back press does nothing, so the user must
     * complete the form.
     */
    private boolean canBack;
    /**
     * These flags, not the field text, are what onClick checks to decide whether week, birth date,
     * relation and gender were chosen.
     */
    private Boolean weekClicked = false;
    private DateSelector dateSelector;
    private boolean dateSelectorClicked = false;
    private Boolean relationClicked = false;
    private Boolean genderClicked = false;
    private Boolean isShortened = true;
    /**
     * Hold the last event the user submitted from each measurement dialog; onResult sends them
     * once the baby exists.
     */
    private Event weightEvent, heightEvent, headEvent;
    private BabyLogPutEvent putEvent;
    private GrowthController growthController;
    /**
     * totalRequests is raised once per queued growth log in onResult, and completedResponses once
     * per answer in checkIfAllDone.
     */
    private int totalRequests = 0;
    private int completedResponses = 0;
    private AsyncCallback<List<Growth>> growthCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_child);

        // Extras are read before any view setup because canBack, newUser and action decide what is
        // hidden further down.
        action = getIntent().getStringExtra("action");
        newUser = getIntent().getBooleanExtra("new_user", true);
        canBack = getIntent().getBooleanExtra("can_back", true);

        profileManager = new SharedPrefsProfileManager(this);
        AuthenticationManager authenticationManager = new SharedPreferencesAuthenticationManager(this);
        // A single auth token is read here and passed to every API object, both in this controller
        // and in the growth controller below.
        controller = new NewChildController(new ApiV1BabyService(new BabyApi(authenticationManager.getToken()), profileManager));

        ImageView backIcon = findViewById(R.id.img_back);
        if (!canBack) backIcon.setVisibility(View.GONE);
        // The listener checks canBack again, so the icon cannot close the screen even if it is
        // made visible later.
        backIcon.setOnClickListener((v) -> {
            if (canBack) {
                finish();
            }
        });
        edtName = findViewById(R.id.edt_name);
        weekSelect = findViewById(R.id.week_selector);
        weeksAlarm = findViewById(R.id.week_alarm);

        // Week, relation and gender fields act as buttons that open bottom sheets instead of
        // taking typed text.
        weekSelect.setOnClickListener(this::showWeeksBottomSheet);

        editRelation = findViewById(R.id.edt_relation);
        relationAlarm = findViewById(R.id.relation_alarm);
        editRelation.setOnClickListener(this::showBottomSheetRelation);
        editGender = findViewById(R.id.edt_gender);
        genderAlarm = findViewById(R.id.gender_alarm);
        editGender.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editGender.setOnClickListener(this::showGenderPopup);

        edtParentName = findViewById(R.id.edt_parent_name);
        TextView parentNameText = findViewById(R.id.edt_parent_name_title);
        edtHead = findViewById(R.id.edt_head);
        edtHeight = findViewById(R.id.edt_height);
        edtWeight = findViewById(R.id.edt_weight);
        LinearLayout optionalTitle = findViewById(R.id.optional_title);
        LinearLayout infoLayout = findViewById(R.id.info_layout);
        TextView head = findViewById(R.id.head_label);
        TextView height = findViewById(R.id.height_label);
        TextView weight = findViewById(R.id.weight_label);
        btnAdd = findViewById(R.id.btn_add);
        dateSelector = findViewById(R.id.date_selector);

        birthdateAlarm = findViewById(R.id.birth_date_alarm);
        // Restyles the DateSelector's inner views (padding, icon, prompt text and font) so it
        // matches the other form fields.
        LinearLayout linearLayout = dateSelector.findViewById(R.id.root_layout);
        linearLayout.setPadding(0, 0, 0, 0);

        AppCompatImageView calendarIcon = dateSelector.findViewById(R.id.img_edit);
        calendarIcon.setImageResource(R.drawable.ic_calendar_blank);
        calendarIcon.setColorFilter(Color.BLACK);


        TextView typedDate = dateSelector.findViewById(R.id.txt_display_date);
        typedDate.setTextColor(getResources().getColor(R.color.black));
        typedDate.setText("تاریخ تولد کودک را انتخاب کنید");
        Typeface typeface = ResourcesCompat.getFont(this, R.font.yekan_regular);
        typedDate.setTypeface(typeface);
        dateSelector.disableSetOldDate();
        // The first callback runs when a date is picked: it clears the red birth-date state and
        // sets dateSelectorClicked, which both onClick and the measurement fields require.
        dateSelector.setListener(
                (dateTime) -> {
                    birthdateAlarm.setVisibility(View.GONE);
                    dateSelector.findViewById(R.id.lyt_shrink).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_edit_text_like_black));
                    TextView dateText = dateSelector.findViewById(R.id.txt_display_date);
                    dateText.setTextColor(ContextCompat.getColor(this, R.color.primary));
                    dateSelectorClicked = true;
                },
                (x) -> {
                }
        );
        headAlarm = findViewById(R.id.head_alarm);
        weightAlarm = findViewById(R.id.weight_alarm);
        heightAlarm = findViewById(R.id.height_alarm);

        nameAlarm = findViewById(R.id.name_alarm);
        parentNameAlarm = findViewById(R.id.parent_name_alarm);

        fullText = getString(R.string.txt_description_of_baby_info);

        infoContent = findViewById(R.id.info_content);
        readMore = findViewById(R.id.read_more);

        // Shows only the first 125 characters of the description; readMore toggles between this
        // preview and fullText, and isShortened records which one is shown.
        infoContent.setText(fullText.substring(0, 125) + " ... ");
        readMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_caret_down, 0, 0, 0);
        isShortened = true;
        readMore.setOnClickListener(v -> {
            if (isShortened) {
                infoContent.setText(fullText);
                readMore.setText("خواندن کمتر");
                readMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_caret_up, 0, 0, 0);
                isShortened = false;
            } else {
                infoContent.setText(fullText.substring(0, 125) + " ... ");
                readMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_caret_down, 0, 0, 0);
                readMore.setText("خواندن بیشتر");
                isShortened = true;
            }
        });

        // The same TextWatcher (this activity) serves both name fields, so afterTextChanged
        // rechecks both, whichever one changed.
        edtName.addTextChangedListener(this);
        edtName.setFilters(new InputFilter[]{new PersianInputFilter()});
        edtParentName.addTextChangedListener(this);
        edtParentName.setFilters(new InputFilter[]{new PersianInputFilter()});

        // The button stays enabled; validation happens on click rather than by disabling it.
        btnAdd.setEnabled(true);

        // Growth logs need their own controller with three services, built from the same token as
        // the baby API.
        growthController = new GrowthController(new ApiV1GrowthService(new BabyEventApi(authenticationManager.getToken()), profileManager), new ApiV2GrowthInfoService(new GrowthLogApi(authenticationManager.getToken())), new ApiV2GrowthReferenceValueService(new GrowthValueApi(authenticationManager.getToken())));
        // putEvent is given this activity as its status listener; it is used only in onResult,
        // after the baby has been created.
        putEvent = new BabyLogPutEvent(this, growthController);


        // Measurement dialogs are blocked until a birth date is chosen, because the date
        // selector's value is passed into each GrowthEvent.
        edtWeight.setOnClickListener(v -> {
            if (!dateSelectorClicked){
                weightAlarm.setVisibility(View.VISIBLE);
                return;
            }
            weightAlarm.setVisibility(View.GONE);
            GrowthEvent growthEvent = new GrowthEvent(
                    this,
                    GrowthTypes.WEIGHT,
                    growthController,
                    v,
                    growthCallback,
                    null,
                    null,
                    null,
                    dateSelector.getDateTime(),
                    null,
                    true,
                    true
            );
            // Stores the submitted event for later sending and shows it as text. For example,
            // kilos 3.0 and grams 250 give the number 3 with the kilo word, then "و", then 250
            // with the gram word, in Persian digits; a zero part is left out.
            growthEvent.setOnEventSubmitListener((event) -> {
                weightEvent = event;
                WeightEvent weightValue = (WeightEvent) event;
                int grams = weightValue.grams();
                float kilos = weightValue.kilos();

                StringBuilder sb = new StringBuilder();

                // kilos is a float and is truncated by the int cast, so only whole kilos are shown
                // here.
                if (kilos > 0)
                    sb.append(PersianNumber.toPersianNumber((int) kilos)).append(" کیلو");

                if (grams > 0) {
                    if (sb.length() > 0)
                        sb.append(" و ");
                    sb.append(PersianNumber.toPersianNumber(grams)).append(" گرم");
                }

                edtWeight.setText(sb);
            });
            growthEvent.show();
        });
        edtHead.setOnClickListener(v -> {
            if (!dateSelectorClicked){
                headAlarm.setVisibility(View.VISIBLE);
                return;
            }
            headAlarm.setVisibility(View.GONE);
            GrowthEvent growthEvent = new GrowthEvent(
                    this,
                    GrowthTypes.HEAD,
                    growthController,
                    v,
                    growthCallback,
                    null,
                    null,
                    null,
                    dateSelector.getDateTime(),
                    null,
                    true,
                    true
            );
            // Splits the head centimeters into meters and leftover centimeters. For example,
            // centimeter 45 and millimeter 5 give meter 0 (left out), 45 cm and 5 mm, joined with
            // "و".
            growthEvent.setOnEventSubmitListener((event) -> {
                        headEvent = event;
                        HeadEvent headValue = (HeadEvent) event;
                        int totalCm = headValue.centimeter();
                        int millimeters = headValue.millimeter();

                        int meter = totalCm / 100;
                        int centimeter = totalCm % 100;

                        StringBuilder sb = new StringBuilder();
                        if (meter > 0) {
                            sb.append(PersianNumber.toPersianNumber(meter)).append(" متر");
                        }
                        if (centimeter > 0) {
                            if (sb.length() > 0) sb.append(" و ");
                            sb.append(PersianNumber.toPersianNumber(centimeter))
                                    .append(" سانتی‌متر");
                        }
                        if (millimeters > 0) {
                            if (sb.length() > 0) sb.append(" و ");
                            sb.append(PersianNumber.toPersianNumber(millimeters))
                                    .append(" میلی‌متر");
                        }

                        edtHead.setText(sb.toString());
                    }
            );
            growthEvent.show();
        });
        edtHeight.setOnClickListener(v -> {
            if (!dateSelectorClicked){
                heightAlarm.setVisibility(View.VISIBLE);
                return;
            }
            heightAlarm.setVisibility(View.GONE);
            // Same flow as weight and head, except that this dialog also gets the value 19 in its
            // eighth argument.
            GrowthEvent growthEvent = new GrowthEvent(
                    this,
                    GrowthTypes.HEIGHT,
                    growthController,
                    v,
                    growthCallback,
                    null,
                    null,
                    19,
                    dateSelector.getDateTime(),
                    null,
                    true,
                    true
            );
            // Same formatting as head. For example, centimeter 105 and millimeter 0 give meter 1
            // and centimeter 5, so the text shows 1 meter and 5 centimeters with no millimeter
            // part.
            growthEvent.setOnEventSubmitListener((event) -> {
                heightEvent = event;
                HeightEvent heightValue = (HeightEvent) event;
                int totalCm = heightValue.centimeter();
                int millimeters = heightValue.millimeter();

                int meter = totalCm / 100;
                int centimeter = totalCm % 100;

                StringBuilder sb = new StringBuilder();
                if (meter > 0) {
                    sb.append(PersianNumber.toPersianNumber(meter)).append(" متر");
                }
                if (centimeter > 0) {
                    if (sb.length() > 0) sb.append(" و ");
                    sb.append(PersianNumber.toPersianNumber(centimeter))
                            .append(" سانتی‌متر");
                }
                if (millimeters > 0) {
                    if (sb.length() > 0) sb.append(" و ");
                    sb.append(PersianNumber.toPersianNumber(millimeters))
                            .append(" میلی‌متر");
                }

                edtHeight.setText(sb.toString());
            });
            growthEvent.show();
        });

        // Parent name is asked only of new users; onClick skips its check under the same
        // condition.
        if (!newUser) {
            edtParentName.setVisibility(View.GONE);
            parentNameText.setVisibility(View.GONE);
            parentNameAlarm.setVisibility(View.GONE);
        }

        // Edit mode hides the whole measurement section, so onResult finds those fields empty and
        // queues no growth logs.
        if (action.equals("EDIT")) {
            edtHead.setVisibility(View.GONE);
            edtHeight.setVisibility(View.GONE);
            edtWeight.setVisibility(View.GONE);
            optionalTitle.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            head.setVisibility(View.GONE);
            weight.setVisibility(View.GONE);
            height.setVisibility(View.GONE);
            String babyId = getIntent().getStringExtra("baby_id");
            if (babyId != null) {
                // Fetches all babies and picks the one whose id matches babyId; on an error, an
                // empty list or no match, the form stays blank.
                controller.getBabies(new AsyncCallback<List<Baby>>() {
                    Baby baby = null;
                    @Override
                    public void onResult(List<Baby> data, Error error) {
                        if (error != null || data == null || data.isEmpty()) {
                            return;
                        }

                        for (Baby b : data) {
                            if (b.getId().equals(babyId)) {
                                baby = b;
                                break;
                            }
                        }

                        if (baby == null)
                            return;

                        // View updates are posted to the UI thread. Besides filling the fields,
                        // each matching flag is set so onClick treats the prefilled values as
                        // chosen.
                        runOnUiThread(() -> {
                            edtName.setText(baby.getName());
                            editGender.setText(baby.getGender().equals(Gender.MALE) ? "پسر" : "دختر");
                            genderClicked = true;
                            dateSelector.setDateTime(baby.getBirthdate(), true);
                            dateSelectorClicked = true;
                            weekSelect.setText(String.valueOf(baby.getPregnancyWeeks()));
                            weekClicked = true;
                            // The relation is always prefilled with the mother text and marked
                            // chosen, whatever the fetched baby record holds.
                            editRelation.setText("مادر");
                            relationClicked = true;
                        });
                    }
                });
            }
        }

        btnAdd.setOnClickListener(this);
    }

    /**
     * Gender bottom sheet: picking a choice writes the Persian label that onClick later maps to
     * MALE or FEMALE and clears the red error state.
     */
    private void showGenderPopup(View v) {
        BottomSheetDialog popup = new BottomSheetDialog(v.getContext());
        popup.setContentView(R.layout.dialog_select_gender);

        if (popup.getWindow() != null) {
            popup.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );
        }

        TextView boy = popup.findViewById(R.id.select_boy);
        TextView girl = popup.findViewById(R.id.select_girl);
        ImageView closeIcon = popup.findViewById(R.id.close_icon);
        // Closing without a choice clears genderClicked only when the field is still empty, so an
        // earlier choice stays valid.
        closeIcon.setOnClickListener((b) -> {
            if (editGender.getText().length() == 0)
                genderClicked = false;
            popup.dismiss();
        });

        boy.setOnClickListener(view -> {
            editGender.setText("پسر");
            genderClicked = true;
            popup.dismiss();
            genderAlarm.setVisibility(View.GONE);
            editGender.setTextColor(ContextCompat.getColor(this, R.color.black));
            editGender.setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.edt_round_stroke));
        });

        girl.setOnClickListener(view -> {
            editGender.setText("دختر");
            genderClicked = true;
            popup.dismiss();
            genderAlarm.setVisibility(View.GONE);
            editGender.setTextColor(ContextCompat.getColor(this, R.color.black));
            editGender.setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.edt_round_stroke));
        });

        popup.show();
    }

    /**
     * Week picker bottom sheet limited to 20–45 with 40 preselected; the saved number is written
     * as plain digits because onClick reads it back with Integer.parseInt.
     */
    private void showWeeksBottomSheet(View v) {
        BottomSheetDialog popup = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_weeks, null);
        popup.setContentView(view);

        NumberPicker numberPicker = view.findViewById(R.id.number_picker);
        ImageView btnClose = view.findViewById(R.id.btn_close);
        Button btnSave = view.findViewById(R.id.btn_save);

        numberPicker.setMinValue(20);
        numberPicker.setMaxValue(45);
        numberPicker.setValue(40);

        btnClose.setOnClickListener(view1 -> popup.dismiss());

        btnSave.setOnClickListener(view1 -> {
            int selectedValue = numberPicker.getValue();

            weekSelect.setText(String.valueOf(selectedValue));
            weekClicked = true;
            weekSelect.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke));
            weekSelect.setTextColor(ContextCompat.getColor(this, R.color.black));
            weeksAlarm.setVisibility(View.GONE);
            popup.dismiss();
        });


        // Closing keeps an earlier choice valid and resets weekClicked only when no week was ever
        // saved.
        btnClose.setOnClickListener(view1 -> {
            if (weekSelect.getText().length() == 0)
                weekClicked = false;
            popup.dismiss();
        });

        popup.show();
    }


    /**
     * Relation bottom sheet: mother and father write fixed labels, and "other" swaps this sheet
     * for a free-text dialog.
     */
    private void showBottomSheetRelation(View v) {
        BottomSheetDialog popup = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_relation, null);
        popup.setContentView(view);
        TextView mom = view.findViewById(R.id.select_mom);
        TextView father = view.findViewById(R.id.select_father);
        TextView other = view.findViewById(R.id.select_other);
        ImageView close = view.findViewById(R.id.close_icon);
        close.setOnClickListener(view1 -> {
            if (editRelation.getText().length() == 0)
                relationClicked = false;
            popup.dismiss();
        });
        mom.setOnClickListener(view1 -> {
            editRelation.setText("مادر");
            relationClicked = true;
            popup.dismiss();
            relationAlarm.setVisibility(View.GONE);
            editRelation.setTextColor(ContextCompat.getColor(this, R.color.black));
            editRelation.setBackground(ContextCompat.getDrawable(view1.getContext(), R.drawable.edt_round_stroke));
        });
        father.setOnClickListener(view1 -> {
            editRelation.setText("پدر");
            relationClicked = true;
            popup.dismiss();
            relationAlarm.setVisibility(View.GONE);
            editRelation.setTextColor(ContextCompat.getColor(this, R.color.black));
            editRelation.setBackground(ContextCompat.getDrawable(view1.getContext(), R.drawable.edt_round_stroke));
        });
        other.setOnClickListener((view1 -> {
            popup.dismiss();
            showRelationOtherDialog(view1);
        }));
        popup.show();
    }

    /**
     * Free-text relation dialog: the text must be at least 2 characters; otherwise the input is
     * painted red and the dialog stays open.
     */
    private void showRelationOtherDialog(View v) {
        BottomSheetDialog popup = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_relation_other, null);
        popup.setContentView(view);
        Button submit = view.findViewById(R.id.btn_save);
        EditText nameEdit = view.findViewById(R.id.edt_name);

        ImageView close = view.findViewById(R.id.close_icon);
        // Closing here clears relationClicked even if the field already holds a choice, so onClick
        // reports relation as missing until one is picked again.
        close.setOnClickListener(view1 -> {
            relationClicked = false;
            popup.dismiss();
        });

        submit.setOnClickListener(view1 -> {
            if (nameEdit.getText().length() >= 2) {
                // Custom text that contains neither the mother nor the father label ends up as
                // RelationType.OTHER in onClick.
                editRelation.setText(nameEdit.getText());
                relationClicked = true;
                editRelation.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke));
                editRelation.setTextColor(ContextCompat.getColor(this, R.color.black));
                nameEdit.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke));
                nameEdit.setTextColor(ContextCompat.getColor(this, R.color.black));
                relationAlarm.setVisibility(View.GONE);
                popup.dismiss();
            } else {
                nameEdit.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke_error));
                nameEdit.setHintTextColor(ContextCompat.getColor(this, R.color.alert_red));
            }
        });
        popup.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Names need at least 2 characters. Each alarm is first set from the length and then, for
     * valid input, the red background is swapped for the normal one. In edit mode the parent name
     * alarm is left untouched.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        nameAlarm.setVisibility(edtName.getText().length() < 2 ? View.VISIBLE : View.GONE);
        if (!action.equals("EDIT"))
            parentNameAlarm.setVisibility(edtParentName.getText().length() < 2 ? View.VISIBLE : View.GONE);
        if (edtName.getText().length() >= 2) {
            edtName.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke));
            nameAlarm.setVisibility(View.GONE);
        }
        if (!action.equals("EDIT")) {
            if (edtParentName.getText().length() >= 2) {
                edtParentName.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke));
                parentNameAlarm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields are marked
     * red at once; canSubmit ends at 1 only if every check passed.
     */
    @Override
    public void onClick(View v) {
        int canSubmit = 1;
        if (edtName.getText().length() < 2) {
            edtName.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke_error));
            edtName.setHintTextColor(ContextCompat.getColor(this, R.color.alert_red));
            nameAlarm.setVisibility(View.VISIBLE);
            canSubmit = 0;
        }
        if (newUser && !action.equals("EDIT"))
            if (edtParentName.getText().length() < 2) {
                edtParentName.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke_error));
                edtParentName.setHintTextColor(ContextCompat.getColor(this, R.color.alert_red));
                parentNameAlarm.setVisibility(View.VISIBLE);
                canSubmit = 0;
            }
        if (!weekClicked) {
            weekSelect.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke_error));
            weekSelect.setTextColor(ContextCompat.getColor(this, R.color.alert_red));
            weeksAlarm.setVisibility(View.VISIBLE);
            canSubmit = 0;
        }
        if (!relationClicked) {
            editRelation.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke_error));
            editRelation.setHintTextColor(ContextCompat.getColor(this, R.color.alert_red));
            relationAlarm.setVisibility(View.VISIBLE);
            canSubmit = 0;
        }
        if (!genderClicked) {
            editGender.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_round_stroke_error));
            editGender.setHintTextColor(ContextCompat.getColor(this, R.color.alert_red));
            genderAlarm.setVisibility(View.VISIBLE);
            canSubmit = 0;
        }

        if (!dateSelectorClicked) {
            birthdateAlarm.setVisibility(View.VISIBLE);
            dateSelector.findViewById(R.id.lyt_shrink).setBackground(ContextCompat.getDrawable(this, R.drawable.bg_edit_text_like_red));
            TextView dateText = dateSelector.findViewById(R.id.txt_display_date);
            dateText.setTextColor(ContextCompat.getColor(this, R.color.alert_red));
            canSubmit = 0;
        }


        if (canSubmit == 1) {
            // The relation is taken from the field text: any text containing the mother label maps
            // to MOTHER, else any text containing the father label to FATHER, else OTHER.
            RelationType relation = null;
            if (editRelation.getText().toString().contains("مادر"))
                relation = RelationType.MOTHER;
            else if (editRelation.getText().toString().contains("پدر"))
                relation = RelationType.FATHER;
            else
                relation = RelationType.OTHER;

            // parentName stays null in edit mode and for users who are not new, matching the cases
            // where the field is hidden.
            String parentName = null;
            if (!action.equals("EDIT"))
                if (newUser)
                    parentName = edtParentName.getText().toString();
            if (action.equals("EDIT")) {
                String babyId = getIntent().getStringExtra("baby_id");
                // Gender is sent as "MALE" when the text contains the boy label and "FEMALE" for
                // anything else; the weeks text is always digits written by the picker or the edit
                // prefill.
                controller.updateBaby(babyId, edtName.getText().toString(), editGender.getText().toString().contains("پسر") ? "MALE" : "FEMALE", dateSelector.getDateTime(), Integer.parseInt(weekSelect.getText().toString()), relation, parentName, callbackManager.add(new AsyncUICallback<Baby>(this)));
            }
            else {
                controller.addChild(edtName.getText().toString(), editGender.getText().toString().contains("پسر") ? "MALE" : "FEMALE", dateSelector.getDateTime(), Integer.parseInt(weekSelect.getText().toString()), parentName, relation, callbackManager.add(new AsyncUICallback<Baby>(this)));
            }
        }
    }

    private void setAllViewsStatus(boolean status) {
        edtName.setEnabled(status);
        dateSelector.setEnabled(status);
    }

    /**
     * Receives the add or update result. On success it records an analytics event, selects the
     * baby in the profile, then sends growth logs; on failure it shows a message and resets the
     * button.
     */
    @Override
    public void onResult(Baby data, Error error) {
        setAllViewsStatus(true);

        if (data != null) {
            AdTraceEvent adTraceEvent = new AdTraceEvent("0khyar");
            adTraceEvent.addEventParameter("name", data.getName());
            adTraceEvent.addEventParameter("birthday", data.getBirthdate().printDate());
            adTraceEvent.addEventParameter("week_of_pregnancy", String.valueOf(data.getPregnancyWeeks()));
            AdTrace.trackEvent(adTraceEvent);

            // The new or edited baby becomes the selected one before any growth log is sent.
            profileManager.selectBaby(data.getId(), data.getName(), data.getBirthdate(), data.getPregnancyWeeks(), data.getGender().getValue());
            // A growth log is queued only for fields that show text, and that text is set only by
            // a submit listener that also stores the matching event. With weight and height
            // filled, totalRequests becomes 2.
            if (edtWeight.getText() != null && !edtWeight.getText().toString().trim().isEmpty()){
                totalRequests++;
                putEvent.put(weightEvent);
            }
            if (edtHeight.getText() != null && !edtHeight.getText().toString().trim().isEmpty()){
                totalRequests++;
                putEvent.put(heightEvent);
            }
            if (edtHead.getText() != null && !edtHead.getText().toString().trim().isEmpty()){
                totalRequests++;
                putEvent.put(headEvent);
            }
            // With no measurements to send, nothing will call checkIfAllDone, so the screen closes
            // right away.
            if (totalRequests == 0){
                finish();
            }
        } else {
            String msg;
            // The server message is shown only if every character is an Arabic-block letter, a
            // space, a digit or one of ?!.,; for example "Server error 500" contains Latin letters
            // and gets the fixed Persian message instead.
            if (error.getMessage() != null && error.getMessage().matches("[\\p{InArabic} \\d?!.,]+"))
                msg = error.getMessage();
            else
                msg = "خطایی در ثبت کودک پیش آمده است. لطفا دوباره تلاش کنید!";
            Snackbar.make(btnAdd, msg, Snackbar.LENGTH_LONG).show();
            // Returns the loading button to its idle state so the user can try again.
            btnAdd.setStatus(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openCamera() {
        // Starts the system image-capture activity with CAMERA_REQUEST, so its result can be told
        // apart from GALLERY_REQUEST.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, CAMERA_REQUEST);
    }


    private void openGallery() {
        // Opens the system picker over external images with GALLERY_REQUEST.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, GALLERY_REQUEST);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tells callbackManager the window is gone; the add and update callbacks were registered
        // through it.
        callbackManager.onDetach();
    }

    @Override
    public void onLoading() {
    }

    /**
     * A failed growth log still counts as an answer, so one failure does not keep the screen open.
     */
    @Override
    public void onError(Error error) {
        checkIfAllDone();
    }

    @Override
    public void onDone(Growth data) {
        checkIfAllDone();
    }

    @Override
    public void onDone(BabyLogResponse data) {
    }

    // Closes the screen once every submitted growth log has answered
    private void checkIfAllDone() {
        // For example, with totalRequests 2, the first answer brings the count to 1 and the screen
        // stays open; the second brings it to 2 and finish runs.
        completedResponses++;
        if (completedResponses >= totalRequests){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Ignores back presses when canBack is false, matching the hidden back icon.
        if (canBack)
            super.onBackPressed();
    }
}
