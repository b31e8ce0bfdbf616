/*
 * Modal dialog telling the user a test has not been passed, with the baby's name filled into the
 * message. The name travels in the fragment arguments set by newInstance, so it survives the
 * fragment being recreated; onStart then widens the dialog window.
 */
package com.talvotra.app.ui.fragment.report;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talvotra.app.R;

public class ReportDialogFragment extends DialogFragment {

    private static final String ARG_NAME = "baby_name";

    public static ReportDialogFragment newInstance(String babyName) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, babyName);
        fragment.setArguments(args);
        // Non-cancelable, so back presses and outside touches do not dismiss it; only code can
        // close it.
        fragment.setCancelable(false);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_warning_dialog, container, false);
        // Falls back to an empty name when the fragment was created without arguments or the key
        // is absent.
        String babyName = "";
        if(getArguments() != null){
            babyName = getArguments().getString(ARG_NAME, "");
        }
        TextView mainMessage = view.findViewById(R.id.main_message);
        mainMessage.setText(getString(R.string.you_do_not_pass_test, babyName));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if(window != null){
                // Runs here because the dialog's window exists by now: full width, height fitted
                // to the content, and a transparent window background so only the inflated layout
                // draws.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

        }
    }
}
