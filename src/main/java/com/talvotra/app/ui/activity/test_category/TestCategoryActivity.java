/*
 * Shows the questions of one test split into five categories, with a row of toggle buttons
 * choosing the category and a list showing that category's questions. onCreate ties each toggle to
 * its label, tint and category number in three maps, and onCheckedChanged uses those maps to
 * restyle the toggles, set the title and rebuild the list adapter. Each onResume asks
 * TestCategoryController for the test by the id from the intent, and onResult stores it in test,
 * which getCategoryQuestions filters by category. Leaving by the back arrow or the back key sends
 * an AdTrace event with per-category counts of answered questions.
 */
package com.talvotra.app.ui.activity.test_category;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.core.content.ContextCompat;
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
import com.talvotra.app.model.TestQuestion;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1TestService;
import com.talvotra.app.ui.activity.growth.ToggleGroup;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own toggle listener and as the callback for the test fetch, so both the user's
 * choices and each fetch result end in the same adapter-rebuilding code.
 */
public class TestCategoryActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, AsyncCallback<Test> {

    private final CallbackManager callbackManager = new CallbackManager();
    /**
     * Keyed by toggle button: the label TextView whose text becomes the title when that toggle is
     * chosen.
     */
    private final Map<AppCompatToggleButton,TextView> txtViewMap = new HashMap<>();
    /**
     * Tint applied to a toggle's icon while it is selected; all five entries are set to
     * primary_lighter in onCreate.
     */
    private final Map<AppCompatToggleButton,Integer> buttonColorMap = new HashMap<>();
    /**
     * Category number, 1 to 5, that a toggle filters questions by, compared with
     * TestQuestion.getQuestionCategory.
     */
    private final Map<AppCompatToggleButton,Integer> categoryMap = new HashMap<>();
    /**
     * Last successfully fetched test; while null, getCategoryQuestions returns empty lists and
     * callAdTraceEvent sends all-zero counts.
     */
    private Test test = null;
    /**
     * False until the first successful result has jumped to the first category with unanswered
     * questions; after that a jump happens only when the shown category is fully answered.
     */
    private boolean isFirstTimePassed = false;

    private AppCompatToggleButton toggleCommunication;
    private AppCompatToggleButton toggleGrossMotor;
    private AppCompatToggleButton toggleMovement;
    private AppCompatToggleButton toggleProblemSolving;
    private AppCompatToggleButton togglePersonalSocial;
    private TextView txtCommunication;
    private TextView txtGrossMotor;
    private TextView txtMovement;
    private TextView txtProblemSolving;
    private TextView txtPersonalSocial;
    private TextView txtTitle;

    private int currentColor;
    private LinearLayout background;
    private RecyclerView recyclerView;
    private TestCategoryRecyclerAdapter recyclerAdapter;
    private ToggleGroup toggleGroup;
    private TestCategoryController controller;
    private String testId;
    /**
     * Set to the running activity at the end of onCreate and cleared in onDestroy, so other code
     * can reach it only while it exists.
     */
    public static Activity instance;

    private String from = "Unkown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is expected to carry extras holding "from" and "id"; from is passed
        // to every adapter and to the analytics event.
        from = getIntent().getExtras().getString("from");
        setContentView(R.layout.activity_test_category);

        currentColor = ContextCompat.getColor(this, R.color.primary_lighter);
        // Each of the five toggles gets an entry in all three maps, which onCheckedChanged and
        // onResult look up by button.
        toggleCommunication = findViewById(R.id.chk_communication);
        txtCommunication = findViewById(R.id.txt_communication);
        txtViewMap.put(toggleCommunication,txtCommunication);
        buttonColorMap.put(toggleCommunication,ContextCompat.getColor(this, R.color.primary_lighter));
        categoryMap.put(toggleCommunication,1);

        toggleGrossMotor = findViewById(R.id.chk_gross_motor);
        txtGrossMotor = findViewById(R.id.txt_gross_motor);
        txtViewMap.put(toggleGrossMotor,txtGrossMotor);
        buttonColorMap.put(toggleGrossMotor,ContextCompat.getColor(this, R.color.primary_lighter));
        categoryMap.put(toggleGrossMotor,2);

        toggleMovement = findViewById(R.id.chk_movement);
        txtMovement = findViewById(R.id.txt_movement);
        txtViewMap.put(toggleMovement,txtMovement);
        buttonColorMap.put(toggleMovement,ContextCompat.getColor(this, R.color.primary_lighter));
        categoryMap.put(toggleMovement,3);

        toggleProblemSolving = findViewById(R.id.chk_problem_solving);
        txtProblemSolving = findViewById(R.id.txt_problem_solving);
        txtViewMap.put(toggleProblemSolving,txtProblemSolving);
        buttonColorMap.put(toggleProblemSolving,ContextCompat.getColor(this, R.color.primary_lighter));
        categoryMap.put(toggleProblemSolving,4);

        togglePersonalSocial = findViewById(R.id.chk_personal_social);
        txtPersonalSocial = findViewById(R.id.txt_personal_social);
        txtViewMap.put(togglePersonalSocial,txtPersonalSocial);
        buttonColorMap.put(togglePersonalSocial,ContextCompat.getColor(this, R.color.primary_lighter));
        categoryMap.put(togglePersonalSocial,5);

        background = findViewById(R.id.category_background);
        recyclerView = findViewById(R.id.recycler);

        toggleGroup = new ToggleGroup(
                toggleCommunication,
                toggleGrossMotor,
                toggleMovement,
                toggleProblemSolving,
                togglePersonalSocial
        );

        // Listeners are attached before the final setChecked(true), so that initial check runs
        // through onCheckedChanged and styles the toggles.
        toggleGrossMotor.setOnCheckedChangeListener(this);
        toggleCommunication.setOnCheckedChangeListener(this);
        toggleMovement.setOnCheckedChangeListener(this);
        togglePersonalSocial.setOnCheckedChangeListener(this);
        toggleProblemSolving.setOnCheckedChangeListener(this);

        txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("ارتباطات");

        // The back arrow sends the analytics event before finishing.
        findViewById(R.id.img_back).setOnClickListener(v -> {
            callAdTraceEvent();
            finish();
        });

        // The service builds its API client with the token read from
        // SharedPreferencesAuthenticationManager, plus a profile manager over shared preferences.
        controller = new TestCategoryController(
                new ApiV1TestService(
                        new BabyTestApi(new SharedPreferencesAuthenticationManager(this).getToken()),
                        new SharedPrefsProfileManager(this)
                )
        );

        testId = getIntent().getExtras().getString("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Starts with an empty list; real questions appear once onResult has a test.
        recyclerAdapter = new TestCategoryRecyclerAdapter(new ArrayList<>(),testId,from);
        recyclerView.setAdapter(recyclerAdapter);
        TestCategoryActivity.instance = this;
        // Fires onCheckedChanged while test is still null, so the title is set and an empty
        // adapter installed until the fetch returns.
        toggleCommunication.setChecked(true);
    }

    /**
     * Counts, per category number, the questions that have an answer and sends them with the
     * source page and subscription flag as one AdTrace event. Category 3 is reported under
     * fine_motor. With no test loaded all five counts are 0.
     */
    private void callAdTraceEvent() {
        int gross_motor_counter = 0;
        int fine_motor_counter = 0;
        int communication_counter = 0;
        int personal_social_counter = 0;
        int problem_solving_counter = 0;

        if(test!=null)
            for (TestQuestion question : test.getQuestions()) {
                if (question.getQuestionCategory() == 1) {
                    if(question.getAnswer()!=null)
                        communication_counter++;
                }

                if (question.getQuestionCategory() == 2) {
                    if(question.getAnswer()!=null)
                        gross_motor_counter++;
                }

                if (question.getQuestionCategory() == 3) {
                    if(question.getAnswer()!=null)
                        fine_motor_counter++;
                }

                if (question.getQuestionCategory() == 4) {
                    if(question.getAnswer()!=null)
                        problem_solving_counter++;
                }

                if (question.getQuestionCategory() == 5) {
                    if(question.getAnswer()!=null)
                        personal_social_counter++;
                }
            }

        ProfileManager manager = new SharedPrefsProfileManager(this);
        AdTraceEvent adTraceEvent = new AdTraceEvent("ce7msl");
        String isSubscribed = manager.isSubscribed() ? "true":"false";
        adTraceEvent.addEventParameter("page",from);
        adTraceEvent.addEventParameter("is-subscribed",isSubscribed);
        adTraceEvent.addEventParameter("gross_motor",String.valueOf(gross_motor_counter));
        adTraceEvent.addEventParameter("fine_motor",String.valueOf(fine_motor_counter));
        adTraceEvent.addEventParameter("communication",String.valueOf(communication_counter));
        adTraceEvent.addEventParameter("personal_social",String.valueOf(personal_social_counter));
        adTraceEvent.addEventParameter("Problem_solving",String.valueOf(problem_solving_counter));
        adTraceEvent.addEventParameter("campaign","nilo_campaign");

        AdTrace.trackEvent(adTraceEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so answers given in TestActivity show up as done marks, and
        // can move the selection, when this screen comes back.
        controller.getTestById(testId, callbackManager.add(new AsyncUICallback<Test>(this)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not outlive the activity.
        TestCategoryActivity.instance = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // A toggle being unchecked while the group already reports nothing selected is checked
        // again and handling stops; that setChecked call re-enters this method with checked true.
        if(!checked & toggleGroup.isNoneSelected()){
            compoundButton.setChecked(true);
            return;
        }
        toggleGroup.onCheckedChangeListener(compoundButton, checked);
        // With no selection, every toggle gets the primary tint and label color.
        if(toggleGroup.isNoneSelected()) {
            for (AppCompatToggleButton button : toggleGroup.getButtons()) {

                button.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.primary)));
                txtViewMap.get(button).setTextColor(ContextCompat.getColor(this,R.color.primary));
            }
        }else {
            // Otherwise unselected toggles are reset to primary, the changed toggle takes its tint
            // from buttonColorMap, its label text becomes the title, and a new adapter shows only
            // its category's questions.
            for (AppCompatToggleButton button : toggleGroup.getNotSelected()) {
                button.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.primary)));
                txtViewMap.get(button).setTextColor(ContextCompat.getColor(this,R.color.primary));
            }

            currentColor = buttonColorMap.get(compoundButton);

            compoundButton.setCompoundDrawableTintList(ColorStateList.valueOf(buttonColorMap.get(compoundButton)));
            txtViewMap.get(compoundButton).setTextColor(ContextCompat.getColor(this,R.color.primary));
            txtTitle.setText(txtViewMap.get(compoundButton).getText().toString());

            recyclerAdapter = new TestCategoryRecyclerAdapter(getCategoryQuestions(categoryMap.get(compoundButton)),testId,from);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void onResult(Test result, Error error) {
        // On failure an indefinite snackbar offers a retry that repeats the same fetch through a
        // new callback added to callbackManager.
        if(error!=null){
            Snackbar.make(txtTitle,"خطا در انجام عملیات!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", view -> controller.getTestById(testId, callbackManager.add(new AsyncUICallback<Test>(this))))
                    .show();
        }else{
            test = result;
            // With nothing selected, category 1 is shown.
            if(toggleGroup.isNoneSelected()){
                recyclerAdapter = new TestCategoryRecyclerAdapter(getCategoryQuestions(1),testId,from);
                recyclerView.setAdapter(recyclerAdapter);
            }else {
                AppCompatToggleButton[] buttons = toggleGroup.getButtons();
                int selectedCategoryId = categoryMap.get(toggleGroup.getSelected());
                AppCompatToggleButton unsolvedCategoryToggle = buttons[0];
                // Counts the toggles, in getButtons order, that come before the first one with an
                // unanswered question; it equals buttons.length when every category is complete,
                // and unsolvedCategoryToggle then stays buttons[0]. Example: if the first two
                // categories are fully answered, the index is 2 and the third button is chosen.
                int firstIncompleteCategoryIndex = 0;
                // find the first category that still has unanswered questions
                for (AppCompatToggleButton button : buttons) {
                    List<TestQuestion> categoryQuestions = getCategoryQuestions(categoryMap.get(button));
                    // noneMatch(answer == null) is true for a fully answered category, so its
                    // negation picks a category with at least one unanswered question; an empty
                    // category counts as fully answered.
                    if(!categoryQuestions.stream().noneMatch(q -> q.getAnswer() == null)){
                        unsolvedCategoryToggle = button;
                        break;
                    }
                    firstIncompleteCategoryIndex++;
                }

                // On the first successful result the toggle found above is checked, and the
                // selection is then read back from the group because setChecked goes through
                // onCheckedChanged and ToggleGroup.
                if(!isFirstTimePassed) {
                    unsolvedCategoryToggle.setChecked(true);
                    selectedCategoryId = categoryMap.get(toggleGroup.getSelected());
                    recyclerAdapter = new TestCategoryRecyclerAdapter(getCategoryQuestions(selectedCategoryId), testId,from);
                    recyclerView.setAdapter(recyclerAdapter);
                    isFirstTimePassed = true;
                    return;
                }

                // On later results the view jumps only when the shown category has no unanswered
                // questions and some category still does. Example: category 1 is shown and now
                // fully answered while category 3 has an open question, so toggle 3 is checked.
                if(getCategoryQuestions(selectedCategoryId).stream().noneMatch(q -> q.getAnswer() == null) && firstIncompleteCategoryIndex != buttons.length){
                    unsolvedCategoryToggle.setChecked(true);
                    selectedCategoryId = categoryMap.get(toggleGroup.getSelected());
                    recyclerAdapter = new TestCategoryRecyclerAdapter(getCategoryQuestions(selectedCategoryId),testId,from);
                    recyclerView.setAdapter(recyclerAdapter);
                    return;
                }

                // Otherwise the same category is shown again with a new adapter, so the done marks
                // reflect the fresh answers.
                recyclerAdapter = new TestCategoryRecyclerAdapter(getCategoryQuestions(selectedCategoryId),testId,from);
                recyclerView.setAdapter(recyclerAdapter);

            }

        }
    }

    /**
     * Returns the questions of test whose category equals categoryId, in their order in the test;
     * an unknown id or a null test gives an empty list.
     */
    private List<TestQuestion> getCategoryQuestions(int categoryId) {
        if(test == null)
            return new ArrayList<>();
        List<TestQuestion> testQuestions = new ArrayList<>();
        for (TestQuestion question : test.getQuestions()) {
            if(question.getQuestionCategory() == categoryId)
                testQuestions.add(question);
        }

        return testQuestions;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tells callbackManager, through which every fetch callback here is registered, that the
        // window is detached.
        callbackManager.onDetach();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after the default back handling, whereas the back arrow sends it
        // before finish().
        callAdTraceEvent();
    }
}
