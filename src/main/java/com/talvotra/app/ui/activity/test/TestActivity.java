/*
 * Shows the questions of one test category one at a time, loads the test in the background and
 * sends each Yes, Sometimes or No answer through TestController. The intent supplies the test id,
 * the category, a starting index into that category's questions and a JSON list of questions, of
 * which only the unanswered ones are kept as a pending list. Each successful answer removes that
 * question from the pending list and, after a short delay, shows the first pending one. Once none
 * remain, a dialog asks whether to continue. The answer buttons are made unclickable while an
 * answer is in flight; showing a question or cancelling the dialog makes them clickable again.
 */
package com.talvotra.app.ui.activity.test;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.AnswerOptions;
import com.talvotra.app.model.Test;
import com.talvotra.app.model.TestQuestion;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1TestService;
import com.talvotra.app.ui.activity.test_category.TestCategoryActivity;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.stream.IntStream;

public class TestActivity extends AppCompatActivity implements AsyncCallback<Test>, View.OnClickListener {

    /**
     * Questions still waiting for an answer, in intent order; the first one is shown next after
     * each successful answer.
     */
    private List<TestQuestion> allNotAnsweredTests;
    private final CallbackManager callbackManager = new CallbackManager();
    private int category;
    private TestController controller;
    private TextView continueText;
    private Dialog dialog;
    private EditText edtComment;
    private ImageView imgCover, imgNext, imgPrev;
    private MaterialButton btnNo, btnSometimes, btnYes;
    private int position;
    /**
     * Index into the list from getCategoryQuestions, not into the pending list; the arrows and
     * onClick read and change it.
     */
    private int currentPosition = 0;
    private String questionId;
    private TextView txtDescription, txtTestTitle, txtTitle;
    private Test test;
    private String testId;

    /**
     * Builds the callback for one answer submission. On failure, the retry action resends the same
     * option for the same question with the comment text as it is at retry time. It wraps a fresh
     * callback from this same builder, so retries can chain.
     */
    private AsyncCallback<Boolean> resultListener(AnswerOptions options, String answeredId) {
        return (result, error) -> {
            if (error != null) {
                Snackbar snackbar = Snackbar.make(txtTitle, "خطا در انجام عملیات!", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("تلاش مجدد", view -> controller.answerQuestion(testId, answeredId, options, edtComment.getText().toString(), callbackManager.add(new AsyncUICallback<>(resultListener(options, answeredId)))));
                snackbar.show();
            } else {
                // Drops the answered question from the pending list by id; if its id is not there,
                // nothing is removed.
                allNotAnsweredTests.stream().filter(it -> Objects.equals(it.getId(), answeredId)).findFirst().ifPresent(questionAnswer -> allNotAnsweredTests.remove(questionAnswer));
                final List<TestQuestion> categoryTest = getCategoryQuestions(category);

                if (!allNotAnsweredTests.isEmpty()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // questionId is set before the lookup because the stream filter
                            // compares against this field.
                            questionId=allNotAnsweredTests.get(0).getId();
                            OptionalInt indexInCategory = IntStream.range(0, categoryTest.size())
                                    .filter(i -> Objects.equals(categoryTest.get(i).getId(), questionId))
                                    .findFirst();
                            // If the pending question is not in this category's list,
                            // currentPosition keeps its old value while a question from outside
                            // that list is shown.
                            if (indexInCategory.isPresent()) {
                                currentPosition = indexInCategory.getAsInt();
                                System.out.println("TestActivity.run");
                            }
                            setCurrentQuestion(allNotAnsweredTests.get(0));
                        }
                    }, 500);


                } else {
                    // Guards against showing the dialog twice when two answers complete after the
                    // pending list is already empty.
                    if (!dialog.isShowing()) {
                        String str = "";
                        // Category numbers 1 to 5 are the same ones callAdTraceEvent counts; any
                        // other value gets the fallback label.
                        switch (category) {
                            case 1:
                                str = "ارتباطات";
                                break;
                            case 2:
                                str = "حرکات درشت";
                                break;
                            case 3:
                                str = "حرکات ریز";
                                break;
                            case 4:
                                str = "حل مساله";
                                break;
                            case 5:
                                str = "اجتماعی";
                                break;
                            default:
                                str = "تعریف نشده";
                                break;
                        }
                        categoryString = str;
                        continueText.setText(getString(R.string.txt_are_you_want_to_continue_3, str));
                        dialog.show();
                    }
                }
            }
        };
    }

    private String categoryString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_test);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        txtTitle = findViewById(R.id.txt_title);
        txtTestTitle = findViewById(R.id.txt_test_title);
        txtDescription = findViewById(R.id.txt_description);
        edtComment = findViewById(R.id.edt_comment);
        btnYes = findViewById(R.id.btn_yes);
        btnNo = findViewById(R.id.btn_no);
        btnSometimes = findViewById(R.id.btn_sometimes);
        imgCover = findViewById(R.id.img_cover);

        imgCover.setClipToOutline(true);
        imgNext = findViewById(R.id.img_next);
        imgPrev = findViewById(R.id.img_prev);

        controller = new TestController(
                new ApiV1TestService(
                        new BabyTestApi(new SharedPreferencesAuthenticationManager(this).getToken()),
                        new SharedPrefsProfileManager(TestActivity.this)
                )
        );

        final Gson gson = new Gson();
        final Type listType = new TypeToken<List<TestQuestion>>() {
        }.getType();
        // Requires intent extras, or requireNonNull throws; the "tests" extra is turned into a
        // string and parsed as JSON into a question list.
        allNotAnsweredTests = gson.fromJson(String.valueOf(Objects.requireNonNull(getIntent().getExtras()).get("tests")), listType);
        testId = getIntent().getExtras().getString("id");
        category = getIntent().getExtras().getInt("category_id");




        // The starting index must lie within this category's question list, because onResult reads
        // it with get once the test arrives.
        currentPosition = position = getIntent().getExtras().getInt("position");
        // The fetch runs in the background. Until onResult sets test, the arrow and answer handlers
        // return early and getCategoryQuestions yields an empty list.
        controller.getTestById(testId, callbackManager.add(new AsyncUICallback<>(this)));

        // Keeps only questions with no answer, so the pending list starts out holding just the
        // unanswered ones.
        allNotAnsweredTests.removeIf(it -> it.getAnswer() != null);

        // imgNext steps toward index 0; setCurrentQuestion dims it once index 0 is reached.
        imgNext.setOnClickListener(v -> {
            if (test == null) return;
            if (currentPosition > 0) {
                currentPosition--;
                setCurrentQuestion(getCategoryQuestions(category).get(currentPosition));
            }
        });

        // imgPrev steps toward the last index of the category list, and the bounds check stops it
        // there.
        imgPrev.setOnClickListener(v -> {
            if(test==null)return;
            if (currentPosition < getCategoryQuestions(category).size() - 1) {
                currentPosition++;
                setCurrentQuestion(getCategoryQuestions(category).get(currentPosition));
            }
        });

        btnNo.setOnClickListener(this);
        btnSometimes.setOnClickListener(this);
        btnYes.setOnClickListener(this);

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_continue);
        dialog.setCancelable(true);

        // The dialog opens while the answer buttons are unclickable, so closing it with back or an
        // outside tap has to re-enable them.
        dialog.setOnCancelListener(
                dialog -> setClickable(true));

        continueText = dialog.findViewById(R.id.continue_dialog_txt);

        // Reject sends the analytics event and closes both this screen and the category screen, if
        // that screen has a live static instance; accept closes only this screen.
        dialog.findViewById(R.id.btn_reject).setOnClickListener(v -> {
            if (dialog.isShowing()) {

                dialog.dismiss();
                callAdTraceEvent();
                if (TestCategoryActivity.instance != null) {
                    TestCategoryActivity.instance.finish();
                }
                finish();
                setClickable(true);
            }
        });
        dialog.findViewById(R.id.btn_accept).setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                finish();
                setClickable(true);
            }
        });
    }

    @Override
    public void onResult(Test result, Error error) {
        // On a load error test stays null, so the arrows, answer buttons and getCategoryQuestions
        // stay inert, and the snackbar offers no retry.
        if (error != null) {
            Snackbar.make(txtTitle, "خطا در انجام عملیات!", Snackbar.LENGTH_INDEFINITE).show();
            return;
        }

        // A test with no questions closes the screen at once.
        if (result.getQuestions().isEmpty()) {
            finish();
            return;
        }

        this.test = result;
        txtTitle.setText(result.getTitle());
        txtTestTitle.setText(result.getTitle());

        // Starts at the index taken from the intent, counted within this category's questions.
        setCurrentQuestion(getCategoryQuestions(category).get(currentPosition));
    }


    /**
     * Clears all three tints, then marks the stored answer if there is one. The comment box gets
     * the stored description, or is emptied when there is no answer.
     */
    private void setCurrentQuestion(TestQuestion question) {
        questionId = question.getId();
        txtDescription.setText(question.getQuestion());
        btnNo.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.white, null)));
        btnYes.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.white, null)));
        btnSometimes.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.white, null)));

        Glide.with(imgCover).load(question.getImageUrl()).into(imgCover);
        edtComment.setText(question.getAnswer() != null ? question.getAnswer().getDescription() : null);
        if (question.getAnswer() != null) {
            switch (question.getAnswer().getAnswer()) {
                case NOT_YET:
                    btnNo.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.red_warning, null)));
                    break;
                case YES:
                    btnYes.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.red_warning, null)));
                    break;
                case SOMETIMES:
                    btnSometimes.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.red_warning, null)));
                    break;
            }
        }

        // Alpha 92 dims an arrow at the end of the list and 255 shows it fully; for example, with
        // three questions, index 0 dims imgNext and index 2 dims imgPrev.
        if (currentPosition == 0) {
            imgNext.setImageAlpha(92);
        } else {
            imgNext.setImageAlpha(255);
        }

        if (currentPosition == getCategoryQuestions(category).size() - 1) {
            imgPrev.setImageAlpha(92);
        } else {
            imgPrev.setImageAlpha(255);
        }
        setClickable(true);
    }

    /**
     * Disables the buttons until setCurrentQuestion or the dialog re-enables them, so one question
     * is not answered twice while a request is pending. Taps before the test loads do nothing. Any
     * view other than Yes or No counts as Sometimes.
     */
    @Override
    public void onClick(final View view) {
        if (test == null) return;
        // A mutable copy, so the chosen button can be removed and only the other two are reset to
        // white.
        List<MaterialButton> buttons = new LinkedList<>(Arrays.asList(btnNo, btnSometimes, btnYes));
        setClickable(false);

        AnswerOptions option;
        if (view == btnYes) {
            option = AnswerOptions.YES;
            buttons.remove(btnYes);
        } else if (view == btnNo) {
            option = AnswerOptions.NOT_YET;
            buttons.remove(btnNo);
        } else {
            option = AnswerOptions.SOMETIMES;
            buttons.remove(btnSometimes);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.red_warning, null)));

        for (final View selectedButton : buttons) {
            selectedButton.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.white, null)));
        }

        controller.answerQuestion(testId, questionId, option, edtComment.getText().toString(), callbackManager.add(new AsyncUICallback<>(resultListener(option, questionId))));

        // Records the answer on the local question object right away, before the server replies.
        // Moving back to it then shows the choice, and callAdTraceEvent counts it even if the
        // request later fails.
        getCategoryQuestions(category).get(currentPosition).setAnswer(testId, option, edtComment.getText().toString());
    }

    /**
     * Builds a new list on each call by filtering the test's questions by category, keeping their
     * order; currentPosition indexes this list. For example, categories [1,2,1] with category 1
     * give the first and third questions at indices 0 and 1.
     */
    private List<TestQuestion> getCategoryQuestions(int category) {
        if(test==null){
            return new ArrayList<>();
        }
        final List<TestQuestion> questions = new ArrayList<>();
        for (final TestQuestion question : test.getQuestions()) {
            if (question.getQuestionCategory() == category) {
                questions.add(question);
            }
        }
        return questions;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each callback from the fetch and from the answer requests was registered through
        // callbackManager.add, so the detach is passed on to it.
        callbackManager.onDetach();
    }

    /**
     * Only the clickable flag changes; the tints stay as they are.
     */
    private void setClickable(boolean clickable) {
        btnSometimes.setClickable(clickable);
        btnYes.setClickable(clickable);
        btnNo.setClickable(clickable);
    }

    /**
     * Counts answered questions per category 1 to 5, for example two answered in category 3 sends
     * fine_motor "2". Questions in other categories are not counted, and every count is zero if
     * the test never loaded.
     */
    private void callAdTraceEvent(){
        int finishedCommunication = 0;
        int finishedGross = 0;
        int finishedFine = 0;
        int finishedProblem = 0;
        int finishedPersonal =0;
        if (test != null) {
            for (TestQuestion question : test.getQuestions()) {
                if (question.getQuestionCategory() == 1) {
                    if (question.getAnswer() != null) {
                        finishedCommunication++;
                    }
                }
                if (question.getQuestionCategory() == 2) {
                    if (question.getAnswer() != null) {
                        finishedGross++;
                    }
                }
                if (question.getQuestionCategory() == 3) {
                    if (question.getAnswer() != null) {
                        finishedFine++;
                    }
                }
                if (question.getQuestionCategory() == 4) {
                    if (question.getAnswer() != null) {
                        finishedProblem++;
                    }
                }
                if (question.getQuestionCategory() == 5) {
                    if (question.getAnswer() != null) {
                        finishedPersonal++;
                    }
                }
            }
        }
        final ProfileManager profileManager = new SharedPrefsProfileManager(this);
        AdTraceEvent event = new AdTraceEvent("ce7msl");

        // The "from" extra names the screen that opened this one and is sent as the page
        // parameter.
        final String page = getIntent().getExtras().getString("from");
        String sub = profileManager.isSubscribed() ? "true" : "false";
        event.addEventParameter("page", page);
        event.addEventParameter("is-subscribed", sub);
        event.addEventParameter("gross_motor", String.valueOf(finishedGross));
        event.addEventParameter("fine_motor", String.valueOf(finishedFine));
        event.addEventParameter("communication", String.valueOf(finishedCommunication));
        event.addEventParameter("personal_social", String.valueOf(finishedPersonal));
        event.addEventParameter("Problem_solving", String.valueOf(finishedProblem));
        event.addEventParameter("campaign", "nilo_campaign");
        AdTrace.trackEvent(event);
    }
}
