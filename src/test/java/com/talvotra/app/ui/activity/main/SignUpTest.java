/*
 * Drives the sign-up flow under Robolectric, from the welcome pages through phone entry, terms,
 * code sending, the code screen's countdown, resend and verification, plus the soft-update dialog
 * a signed-in user sees. newUser pages through the welcome screen, starts MainActivity with the
 * intent it left, and waits for RegisterFragment. toCodeScreen builds on that: it enters a number,
 * ticks the terms box and presses next until VerifyFragment shows. Tests read the current screen
 * through the fragment in frame_main and messages through the snackbar text in the decor view.
 * Time is advanced both by idling the main looper and by real sleeps, because the countdown is
 * checked after recreation as well.
 */
package com.talvotra.app.ui.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.ui.activity.condition.ConditionActivity;
import com.talvotra.app.ui.activity.welcome.WelcomeActivity;
import com.talvotra.app.ui.fragment.main.MainFragment;
import com.talvotra.app.ui.fragment.register.RegisterFragment;
import com.talvotra.app.ui.fragment.verify.VerifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signUpSendsACodeAndOpensTheCodeScreenWithTheCountdown() {
        MainActivity main = toCodeScreen("09337120002").get();
        assertEquals("09337120002", ((TextView) main.findViewById(R.id.frm_verify_txt_phone)).getText().toString());
        // The server's last code for the number has five characters, which the wrong-code test
        // below relies on.
        assertEquals(5, TestSupport.lastCode("09337120002").length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The countdown starts at two minutes, so after 60 s of looper time it reads 01:00 (120 −
        // 60). It may also read 00:59 if a tick falls on the boundary.
        assertTrue(((TextView) main.findViewById(R.id.frm_verify_txt_countdown)).getText().toString().matches("01:00|00:59"));
    }

    @Test
    public void numberRulesHoldTheNextButton() {
        MainActivity main = newUser().get();
        EditText phone = main.findViewById(R.id.frm_register_edt_phone_number);
        CheckBox terms = main.findViewById(R.id.frm_register_chk_terms);
        View next = main.findViewById(R.id.frm_register_btn_next);
        phone.setText("09337120003");
        // An 11-character number starting with 0 is not enough: the button stays off until the
        // terms box is ticked.
        assertFalse(next.isEnabled());
        terms.performClick();
        assertTrue(next.isEnabled());
        // Ten characters turn the button off again.
        phone.setText("0933712000");
        assertFalse(next.isEnabled());
        phone.setText("19337120003");
        // Eleven characters that do not start with 0 are rejected, and the format snackbar is
        // posted, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(next.isEnabled());
        assertEquals("فرمت شماره وارد شده صحیح نمی باشد", snackbar(main));
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The snackbar's action clears the number field.
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void termsComeBackWithTheNumberAndTheTick() {
        ActivityController<MainActivity> controller = newUser();
        MainActivity main = controller.get();
        ((EditText) main.findViewById(R.id.frm_register_edt_phone_number)).setText("09337120004");
        main.findViewById(R.id.frm_register_chk_terms).performClick();
        main.findViewById(R.id.frm_register_txt_terms).performClick();
        // The terms link starts ConditionActivity, and the intent is kept to build that screen and
        // to route its result back.
        Intent request = shadowOf(main).getNextStartedActivity();
        // The main activity is paused and stopped as it would be under another screen, so its
        // fragment state goes through a real return trip.
        controller.pause().stop();
        ConditionActivity terms = Robolectric.buildActivity(ConditionActivity.class, request).setup().get();
        terms.findViewById(R.id.img_back).performClick();
        Fragment before = shown(main);
        // The back button sets the terms screen's result, which is handed to the main activity
        // before it restarts.
        shadowOf(main).receiveResult(request, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        controller.restart().start().resume();
        // The wait requires a new RegisterFragment instance with its view, so the checks below
        // read the restored screen, not the old one.
        TestSupport.idleUntil(() -> shown(main) != before && shown(main) instanceof RegisterFragment && shown(main).getView() != null);
        assertEquals("09337120004", ((EditText) main.findViewById(R.id.frm_register_edt_phone_number)).getText().toString());
        assertTrue(((CheckBox) main.findViewById(R.id.frm_register_chk_terms)).isChecked());
        assertTrue(main.findViewById(R.id.frm_register_btn_next).isEnabled());
    }

    @Test
    public void codeIsCheckedAndResentAfterTheCountdown() {
        MainActivity main = toCodeScreen("09337120005").get();
        EditText code = main.findViewById(R.id.frm_verify_edt_code);
        View verify = main.findViewById(R.id.frm_verify_btn_verify);
        View resend = main.findViewById(R.id.frm_verify_btn_resend);
        // Resend stays disabled while the countdown runs. Idling 120 s of looper time lets it
        // finish.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        code.setText("12345");
        click(resend);
        // While the resend request is running, both buttons are disabled. The code field is
        // enabled again once the request is done.
        assertFalse(verify.isEnabled() || resend.isEnabled());
        TestSupport.idleUntil(() -> code.isEnabled());
        String right = TestSupport.lastCode("09337120005");
        // This code differs from the right one in its last digit only. For example, a code ending
        // in 0 ends in 1 instead, and a code ending in 5 ends in 0.
        code.setText(right.substring(0, 4) + (right.charAt(4) == '0' ? "1" : "0"));
        click(verify);
        TestSupport.idleUntil(() -> "کد وارد شده اشتباه است!".equals(snackbar(main)));
        code.setText(right);
        click(verify);
        TestSupport.idleUntil(() -> shown(main) instanceof MainFragment);
        // A correct code leads to MainFragment and stores a signed-in state.
        assertTrue(new SharedPreferencesAuthenticationManager(main).isAuthenticated());
    }

    @Test
    public void theCountdownKeepsItsTimeWhenTheScreenTurns() throws InterruptedException {
        // The wall-clock time is taken before the code screen opens, so the bound below allows at
        // least as much elapsed time as truly passed.
        long opened = System.currentTimeMillis();
        ActivityController<MainActivity> controller = toCodeScreen("09337120007");
        TextView first = controller.get().findViewById(R.id.frm_verify_txt_countdown);
        Thread.sleep(3000);
        turn(controller);
        // The first activity's countdown view must stop changing after recreation, so 30 s of
        // looper time leaves its text as it was.
        String stopped = first.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(stopped, first.getText().toString());
        Thread.sleep(2000);
        turn(controller);
        // The new screen must show no fewer than 120 seconds minus the whole seconds elapsed,
        // rounded up. For example, 5.4 s elapsed gives ceil 6, so at least 114.
        assertTrue(secondsLeft(controller) >= 120 - Math.ceil((System.currentTimeMillis() - opened) / 1000.0));

        // The countdown is run out, and real time passes before the resend, so the second check
        // measures from the new countdown's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Thread.sleep(2000);
        long resent = System.currentTimeMillis();
        click(controller.get().findViewById(R.id.frm_verify_btn_resend));
        EditText code = controller.get().findViewById(R.id.frm_verify_edt_code);
        TestSupport.idleUntil(code::isEnabled);
        turn(controller);
        assertTrue(secondsLeft(controller) >= 120 - Math.ceil((System.currentTimeMillis() - resent) / 1000.0));
    }

    @Test
    public void aRefusedResendIsNotCalledAWrongCode() {
        MainActivity main = newUser().get();
        // A ten-digit number is sent straight to the code screen, so a resend request for it is
        // expected to be refused.
        main.getRouter().gotoVerify("0933712000", 0);
        TestSupport.idleUntil(() -> shown(main) instanceof VerifyFragment && shown(main).getView() != null);
        click(main.findViewById(R.id.frm_verify_btn_resend));
        TestSupport.idleUntil(() -> "خطا در انجام عملیات!".equals(snackbar(main)));
        // The refusal shows the generic error text and keeps the code screen, not the wrong-code
        // message.
        assertTrue(shown(main) instanceof VerifyFragment);
    }

    @Test
    public void softUpdateDialogCanBeClosedAndOpensTheServersLink() {
        TestSupport.signIn("09337120006");
        MainActivity main = TestSupport.startApp().get();
        // After sign-in, the update dialog is expected along with MainFragment, and the wait needs
        // both.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && shown(main) instanceof MainFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must be cancelable, so the update is optional.
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_download).performClick();
        Intent[] view = new Intent[1];
        // Started intents are drained until a VIEW intent turns up, since other activities may be
        // started before it.
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) view[0] = next;
            return view[0] != null;
        });
        assertEquals("bazaar://details?id=com.talvotra.app", view[0].getDataString());
    }

    private static ActivityController<MainActivity> newUser() {
        TestSupport.context();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Six taps on next page through the welcome screen until it starts the main activity.
        for (int i = 0; i < 6; i++) welcome.findViewById(R.id.btn_next).performClick();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        TestSupport.idleUntil(() -> shown(controller.get()) instanceof RegisterFragment && shown(controller.get()).getView() != null);
        return controller;
    }

    private static ActivityController<MainActivity> toCodeScreen(String mobile) {
        ActivityController<MainActivity> controller = newUser();
        MainActivity main = controller.get();
        ((EditText) main.findViewById(R.id.frm_register_edt_phone_number)).setText(mobile);
        main.findViewById(R.id.frm_register_chk_terms).performClick();
        click(main.findViewById(R.id.frm_register_btn_next));
        TestSupport.idleUntil(() -> shown(main) instanceof VerifyFragment && shown(main).getView() != null);
        return controller;
    }

    /** Turns the screen: the activity is made again with its saved state, and the code screen comes back. */
    private static void turn(ActivityController<MainActivity> controller) {
        controller.recreate();
        // The turn is complete only when the recreated activity shows VerifyFragment with its
        // view.
        TestSupport.idleUntil(() -> shown(controller.get()) instanceof VerifyFragment && shown(controller.get()).getView() != null);
    }

    /** The seconds that the code screen's countdown shows (the app reads its saved time by the wall clock). */
    private static int secondsLeft(ActivityController<MainActivity> controller) {
        String[] shown = ((TextView) controller.get().findViewById(R.id.frm_verify_txt_countdown)).getText().toString().split(":");
        // Splits the "mm:ss" text. For example, "01:54" gives 1 × 60 + 54 = 114.
        return Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    /** Taps a LoadingButton as a user can: only while enabled, on its inner button. */
    private static void click(View button) {
        assertTrue(button.isEnabled());
        TestSupport.press(button);
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when no snackbar is shown, so it can be polled inside idleUntil.
        return text == null ? null : text.getText().toString();
    }
}
