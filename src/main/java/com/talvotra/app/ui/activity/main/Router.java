/*
 * Builds the register, verify and main fragments with their arguments and hands each to
 * FragmentManger.changeLayout under the tags register, verify and main. A single MainFragment is
 * created per Router and reused on every gotoMain, which lets the activity reach its result
 * launcher.
 */
package com.talvotra.app.ui.activity.main;

import android.os.Bundle;

import com.talvotra.app.ui.fragment.main.MainFragment;
import com.talvotra.app.ui.fragment.register.RegisterFragment;
import com.talvotra.app.ui.fragment.verify.VerifyFragment;

public class Router {
    private final FragmentManger fragmentManger;
    private final MainFragment mainFragment;

    public Router(FragmentManger fragmentManger) {
        this.fragmentManger = fragmentManger;
        this.mainFragment = new MainFragment();
    }

    /**
     * A new RegisterFragment is built each time, with phone_number and check_condition as its
     * arguments.
     */
    public void gotoRegister(String phoneNumber, Boolean conditions) {
        final var fragment = new RegisterFragment();
        Bundle bundle=new Bundle();
        bundle.putString("phone_number",phoneNumber);
        bundle.putBoolean("check_condition",conditions);
        fragment.setArguments(bundle);
        fragmentManger.changeLayout(fragment, "register");
    }

    /**
     * A new VerifyFragment is built each time, carrying the phone number and a countdown value
     * under countdown.
     */
    public void gotoVerify(String phoneNumber, int countdown) {
        final var fragment = new VerifyFragment();
        Bundle bundle=new Bundle();
        bundle.putString("phone_number",phoneNumber);
        bundle.putInt("countdown",countdown);
        fragment.setArguments(bundle);
        fragmentManger.changeLayout(fragment, "verify");
    }

    public void gotoMain() {
        // setArguments throws once a fragment's state is saved, so the reset to an empty Bundle is
        // skipped then and the reused fragment keeps its old arguments.
        if (!mainFragment.isStateSaved()) mainFragment.setArguments(new Bundle());
        fragmentManger.changeLayout(mainFragment, "main");
    }

    public MainFragment getMainFragment() {
        return mainFragment;
    }
}
