/*
 * Collects a phone number and terms agreement and enables Next only for a valid entry. A valid
 * entry is sent through RegisterController. The number and checkbox come from arguments, saved
 * state or the terms screen's result. setPageStatus recomputes the widgets from them and from the
 * NORMAL/LOADING status after every text change, checkbox change and click. A Next click sets
 * LOADING; onResult restores NORMAL and, on success, routes to verification. CallbackManager is
 * told of each attach and detach.
 */
package com.talvotra.app.ui.fragment.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.analytics.impl.MatomoAnalytics;
import com.talvotra.app.api.v1.RegisterApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Register;
import com.talvotra.app.service.impl.apiv1.ApiV1RegisterService;
import com.talvotra.app.ui.activity.condition.ConditionActivity;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.widget.LoadingButton;
import com.talvotra.app.ui.widget.UnderlineTextView;

import java.util.Objects;

public class RegisterFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, TextWatcher,
        AsyncCallback<Register> {

    private static final String PHONE_NUMBER = "phone_number";
    private static final String CHECK_CONDITION = "check_condition";

    /**
     * Holds the AsyncUICallback wrapper that each register call reports through.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    private RegisterController controller;
    private String phoneNumber = "";
    private boolean checkCondition = false;
    ActivityResultLauncher<Intent> termsResultLauncher;
    private Status status = Status.NORMAL;

    private EditText edtPhoneNumber;
    private CheckBox chkTerms;
    private UnderlineTextView txtTerms;
    private LoadingButton btnNext;

    public RegisterFragment() {
        super(R.layout.fragment_register);
    }
    /**
     * Saved state wins when present. Otherwise argument values are taken only while the field is
     * still at its default. Example: if phoneNumber already holds a number from the terms result,
     * an argument phone number is ignored.
     */
    private void readState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (getArguments() != null && getArguments().containsKey(PHONE_NUMBER) && phoneNumber.isEmpty()) {
                this.phoneNumber = getArguments().getString(PHONE_NUMBER);
            }
            if (getArguments() != null && getArguments().containsKey(CHECK_CONDITION) && !checkCondition) {
                this.checkCondition = getArguments().getBoolean(CHECK_CONDITION);
            }
        } else {
            this.phoneNumber = savedInstanceState.getString(PHONE_NUMBER);
            this.checkCondition = savedInstanceState.getBoolean(CHECK_CONDITION);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The terms screen returns the possibly edited number and agreement. They replace the
        // local fields and are passed on to MainActivity through setRegisterValues.
        termsResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            checkCondition = data.getBooleanExtra("check_condition", false);
                            phoneNumber = data.getStringExtra("phone_number");
                            ((MainActivity)Objects.requireNonNull(getActivity())).setRegisterValues(phoneNumber, checkCondition);
                        }
                    }
                });
        // Runs after the launcher is registered; onViewCreated later applies the values to the
        // widgets.
        readState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PHONE_NUMBER, phoneNumber);
        outState.putBoolean(CHECK_CONDITION, checkCondition);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs again after view state restore. With null state it only fills fields still at their
        // defaults from arguments.
        readState(savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built per view creation, wrapping the v1 register API with stored authentication.
        controller = new RegisterController(new ApiV1RegisterService(new SharedPreferencesAuthenticationManager(getContext()), new RegisterApi()));

        edtPhoneNumber = view.findViewById(R.id.frm_register_edt_phone_number);
        chkTerms = view.findViewById(R.id.frm_register_chk_terms);
        txtTerms = view.findViewById(R.id.frm_register_txt_terms);
        btnNext = view.findViewById(R.id.frm_register_btn_next);

        chkTerms.setOnCheckedChangeListener(this);
        txtTerms.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        edtPhoneNumber.addTextChangedListener(this);
        // setChecked and setText can fire the listeners and so setPageStatus. This is safe here
        // because all four widgets are assigned above.
        chkTerms.setChecked(checkCondition);

        edtPhoneNumber.setText(phoneNumber);
        setPageStatus();

        // Screen-tracking failures are swallowed so analytics cannot stop the form from appearing.
        try{
            String androidId = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            MatomoAnalytics analytics = new MatomoAnalytics(requireActivity().getApplication());
            analytics.trackScreen("register", androidId);
        }catch (Exception ignored)
        {

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setPageStatus();
    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {
            // Sends the first eleven characters, matching the exact length setPageStatus requires.
            // LOADING is set after submitting, and the final setPageStatus disables the inputs.
            controller.register(edtPhoneNumber.getText().toString().substring(0,11), chkTerms.isChecked(), callbackManager.add(new AsyncUICallback<>(this)));
            status = Status.LOADING;
        }
        // Passes the current form values to the terms screen so they come back in its result.
        if (v == txtTerms) {
            Intent intent=new Intent(getActivity(), ConditionActivity.class);
            intent.putExtra("phone_number", edtPhoneNumber.getText().toString());
            intent.putExtra("check_condition", chkTerms.isChecked());
            termsResultLauncher.launch(intent);
        }
        setPageStatus();
    }

    /**
     * Applies the status first, then the validity rule. Example: "09123456789" (11 characters,
     * "09" prefix) with the box checked and NORMAL enables Next. "08123456789" shows an indefinite
     * snackbar whose action clears the field. Any other length, an unchecked box or LOADING leaves
     * Next disabled.
     */
    private void setPageStatus() {
        if (status == Status.LOADING) {
            btnNext.setStatus(1);
            chkTerms.setEnabled(false);
            edtPhoneNumber.setEnabled(false);
        }

        if (status == Status.NORMAL) {
            btnNext.setStatus(0);
            chkTerms.setEnabled(true);
            edtPhoneNumber.setEnabled(true);
        }

        // The prefix is digits, so equalsIgnoreCase acts as plain equality.
        if (edtPhoneNumber.getText().length() == 11 && chkTerms.isChecked() && status == Status.NORMAL) {
            if (edtPhoneNumber.getText().toString().substring(0,2).equalsIgnoreCase("09")) {
                btnNext.setEnabled(true);
                return;
            }
            else {
                Snackbar snackbar =  Snackbar.make(btnNext, "فرمت شماره وارد شده صحیح نمی باشد", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("متوجه شدم", v -> {
                    snackbar.dismiss();
                    // Clearing the text fires afterTextChanged, which reruns this method with an
                    // empty field and disables Next.
                    edtPhoneNumber.setText("");
                });
                snackbar.show();
                return;
            }
        }
        if ((edtPhoneNumber.getText().length() == 11 && chkTerms.isChecked()) || status != Status.NORMAL) {
            btnNext.setEnabled(false);
            return;
        }
        btnNext.setEnabled(false);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setPageStatus();
    }

    @Override
    public void onResult(Register response, Error error) {
        if (response == null) {
            Snackbar.make(btnNext, "خطا در انجام عملیات!", Snackbar.LENGTH_INDEFINITE).show();
            status = Status.NORMAL;
            setPageStatus();
            return;
        }

        status = Status.NORMAL;
        // After the inputs are re-enabled, MainActivity's router opens verification with the first
        // eleven characters and the server countdown.
        setPageStatus();
        ((MainActivity) getActivity()).getRouter().gotoVerify(edtPhoneNumber.getText().toString().substring(0,11), response.getCountDown());
    }
    @Override
    public void onDetach() {
        super.onDetach();
        callbackManager.onDetach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callbackManager.onAttach();
    }

    /**
     * LOADING disables the checkbox and field and sets the button's status to 1. NORMAL re-enables
     * them with status 0.
     */
    private enum Status {
        NORMAL,
        LOADING,
    }
}
