/*
 * Drives the screen where the user types a 5-character code sent to a phone number, with a
 * countdown that must run out before a resend is allowed. The phone number, countdown, timestamp
 * and counting flag come from the arguments or the saved bundle through readState, which onCreate
 * and onViewStateRestored both call. Each click first sets the status and calls setPageStatus, so
 * the controls lock before the controller starts work. Results return through onResult, which puts
 * the page back in NORMAL and either navigates to the main screen or restarts the timer.
 */
package com.talvotra.app.ui.fragment.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.analytics.AnalyticsEvent;
import com.talvotra.app.analytics.impl.MatomoAnalytics;
import com.talvotra.app.api.v1.RegisterApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Register;
import com.talvotra.app.model.Verify;
import com.talvotra.app.service.impl.apiv1.ApiV1RegisterService;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.widget.LoadingButton;

import java.util.Locale;

public class VerifyFragment extends Fragment implements TextWatcher, View.OnClickListener, AsyncCallback<Object> {

    /**
     * These keys are shared by the fragment arguments and the saved-state bundle.
     */
    private static final String COUNTDOWN = "countdown";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String TIMESTAMP = "timestamp";
    private static final String IS_COUNTING_DOWN = "is_counting_down";

    private final CallbackManager callbackManager = new CallbackManager();
    private LoadingButton btnVerify;
    private LoadingButton btnResend;
    private TextView txtCountdown;
    private TextView txtPhoneNumber;
    private TextView txtEditNumber;
    private EditText edtCode;
    private ImageView imgBack;
    private CountDownTimer countDownTimer;
    private VerifyController controller;
    private String phoneNumber = "";
    /**
     * The countdown is in seconds; it is only the starting value of a timer and is not decremented
     * by the ticks.
     */
    private int countDown = 120;
    private Status status = Status.NORMAL;
    /**
     * This flag is true from the start of a timer until its onFinish runs, and resend stays
     * disabled while it is set.
     */
    private boolean isCountingDown;
    /**
     * This is the wall-clock time in milliseconds at which countDown was last valid; restoring
     * measures elapsed time from it.
     */
    private long timestamp;

    public VerifyFragment() {
        super(R.layout.fragment_verify);
    }


    /**
     * Without saved state the values come from the arguments, defaulting to an empty number and
     * 120 seconds, and the timestamp is taken now. With saved state, whole elapsed seconds are
     * subtracted: 120 saved and restored 45.8 s later gives 75, and the timestamp moves on by 45 s.
     * The result can reach zero or below if the restore comes late.
     */
    private void readState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (getArguments() != null && getArguments().containsKey(PHONE_NUMBER)) {
                phoneNumber = getArguments().getString(PHONE_NUMBER);
            }
            if (getArguments() != null && getArguments().containsKey(COUNTDOWN)) {
                countDown = getArguments().getInt(COUNTDOWN);
            }
            timestamp = System.currentTimeMillis();
        } else {
            phoneNumber = savedInstanceState.getString(PHONE_NUMBER);
            countDown = savedInstanceState.getInt(COUNTDOWN);
            timestamp = savedInstanceState.getLong(TIMESTAMP);
            isCountingDown = savedInstanceState.getBoolean(IS_COUNTING_DOWN);
            long elapsedSeconds = (System.currentTimeMillis() - timestamp) / 1000;
            // The compound assignment narrows the long result back to int.
            countDown -= elapsedSeconds;
            // The reduced countdown now counts from here, so a later save does not subtract this again.
            timestamp += elapsedSeconds * 1000;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        readState(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferencesAuthenticationManager authenticationManger = new SharedPreferencesAuthenticationManager(requireContext());
        // A new controller, and with it a new pool, is built each time the view is created.
        controller = new VerifyController(new ApiV1RegisterService(authenticationManger, new RegisterApi()));
        edtCode = view.findViewById(R.id.frm_verify_edt_code);
        txtCountdown = view.findViewById(R.id.frm_verify_txt_countdown);
        btnVerify = view.findViewById(R.id.frm_verify_btn_verify);
        btnResend = view.findViewById(R.id.frm_verify_btn_resend);
        txtPhoneNumber = view.findViewById(R.id.frm_verify_txt_phone);
        txtEditNumber = view.findViewById(R.id.edit_phone);
        imgBack = view.findViewById(R.id.img_back);

        txtPhoneNumber.setText(phoneNumber);

        edtCode.addTextChangedListener(this);
        edtCode.requestFocus();

        btnVerify.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        txtEditNumber.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        // The timer starts from whatever countDown readState produced in onCreate.
        setCountDownTimer();
        setPageStatus();
    }

    /**
     * Later checks override earlier ones. Resend is enabled only when no countdown is running and
     * nothing is loading. Verify is enabled only in NORMAL with exactly 5 characters typed.
     */
    private void setPageStatus() {
        if (isCountingDown) btnResend.setEnabled(false);
        if (status == Status.NORMAL) {
            btnVerify.setEnabled(false);
            btnResend.setEnabled(false);
            edtCode.setEnabled(true);
            btnVerify.setStatus(0);
            btnResend.setStatus(0);
        }
        if (isCountingDown) {
            btnResend.setEnabled(false);
        }
        if (!isCountingDown) {
            btnResend.setEnabled(true);
        }
        // Verify is enabled only in NORMAL with exactly 5 characters, so 4 or 6 characters leave
        // it disabled.
        if (edtCode.getText().length() == 5 && status == Status.NORMAL) {
            btnVerify.setEnabled(true);
        }
        // While verifying, btnVerify keeps the enabled state it had when clicked, since only the
        // NORMAL paths above change it.
        if (status == Status.VERIFY_LOADING) {
            edtCode.setEnabled(false);
            btnResend.setEnabled(false);
            btnVerify.setStatus(1);
            btnResend.setStatus(0);
        }
        if (status == Status.RESEND_LOADING) {
            edtCode.setEnabled(false);
            btnVerify.setEnabled(false);
            btnResend.setEnabled(false);
            // Clearing the field fires afterTextChanged with an empty text.
            edtCode.setText("");
            btnVerify.setStatus(0);
            btnResend.setStatus(1);
        }
    }

    private String formatCountdown(long millisUntilFinished) {
        // For example, 75500 ms gives 75500 / 60000 = 1 minute and 15500 / 1000 = 15 seconds,
        // shown as "01:15".
        return String.format(Locale.getDefault(), "%02d:%02d", millisUntilFinished / 60000, millisUntilFinished % 60000 / 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length check also stops recursion: setPageStatus clears the field in RESEND_LOADING,
        // and that empty-text callback does not re-enter setPageStatus.
        if (s.length() > 0) {
            setPageStatus();
        }
        // The keyboard is hidden once the fifth character is typed, so the verify button is
        // visible.
        if (s.length() == 5) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtCode.getWindowToken(), 0);
        }

    }

    private void setCountDownTimer() {
        // The 1000L makes the multiplication long, and the timer ticks once a second.
        countDownTimer = new CountDownTimer(countDown * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtCountdown.setText(formatCountdown(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // This is the only place the counting flag is cleared, which then re-enables
                // resend through setPageStatus.
                isCountingDown = false;
                setPageStatus();
            }
        };
        // The flag is set before start because CountDownTimer.start calls onFinish at once when
        // the duration is zero or negative, as after a late restore; set afterwards, the flag
        // would stay true.
        isCountingDown = true;
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        if (v == btnVerify) {
            status = Status.VERIFY_LOADING;
            setPageStatus();
            // The result callback is wrapped in AsyncUICallback and registered with
            // callbackManager, which this fragment informs of attach and detach.
            controller.verify(phoneNumber, edtCode.getText().toString(), callbackManager.add(new AsyncUICallback<>(this)));
        }
        if (v == btnResend) {
            status = Status.RESEND_LOADING;
            setPageStatus();
            controller.resend(phoneNumber, callbackManager.add(new AsyncUICallback<>(this)));
        }
        if (v == txtEditNumber) {
            // The status goes back to NORMAL before leaving, so the controls are unlocked if this
            // fragment is shown again.
            status = Status.NORMAL;
            setPageStatus();
            ((MainActivity) requireActivity()).getRouter().gotoRegister(phoneNumber, true);
        }
        if (v == imgBack) {
            ((MainActivity) (getActivity())).getRouter().gotoRegister(phoneNumber, true);
        }
    }

    /**
     * A null result counts as failure: a failed resend says so, any other failure says the code is
     * wrong. The indefinite snackbar's action clears the code, and the page returns to NORMAL.
     */
    @Override
    public void onResult(Object result, Error error) {
        if (result == null) {
            Snackbar snackbar = Snackbar.make(btnVerify, status == Status.RESEND_LOADING ? "خطا در انجام عملیات!" : "کد وارد شده اشتباه است!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("متوجه شدم!", (v) -> {
                edtCode.setText("");
                snackbar.dismiss();
            });
            snackbar.show();
            status = Status.NORMAL;
            setPageStatus();
            return;
        }
        // Analytics failures are swallowed, so a successful verify still navigates to the main
        // screen.
        if (result instanceof Verify) {
            status = Status.NORMAL;
            setPageStatus();
            try {
                new MatomoAnalytics(requireActivity().getApplication()).putEvent(new AnalyticsEvent("onboarding_completed"));
            } catch (Exception ignore) {
            }
            ((MainActivity) requireActivity()).getRouter().gotoMain();
            return;
        }
        // A successful resend starts a new timer from the countdown the server returned, and the
        // timestamp is reset so that a later save measures from now.
        if (result instanceof Register) {
            Register register = (Register) result;
            status = Status.NORMAL;
            countDown = register.getCountDown();
            timestamp = System.currentTimeMillis();
            setCountDownTimer();
            setPageStatus();
        }
    }


    /** The timer writes to this view, so it stops with it; a new view starts its own. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detach and attach are forwarded so callbackManager follows the fragment's attachment.
        callbackManager.onDetach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callbackManager.onAttach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The countdown is saved as last computed together with its timestamp, not as the timer's
        // remaining time. For example, 120 at time T, saved at T+30 s and restored at T+50 s,
        // gives 70.
        outState.putLong(TIMESTAMP, timestamp);
        outState.putBoolean(IS_COUNTING_DOWN, isCountingDown);
        outState.putString(PHONE_NUMBER, phoneNumber);
        outState.putInt(COUNTDOWN, countDown);
        super.onSaveInstanceState(outState);
    }

    private enum Status {
        NORMAL,
        RESEND_LOADING,
        VERIFY_LOADING
    }

}
