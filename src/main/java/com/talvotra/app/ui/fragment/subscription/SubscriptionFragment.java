/*
 * Sells subscriptions. Three plans are loaded from the subscription API, the user picks one, can
 * optionally check a discount code, and pays through a gateway chosen by the build flag.
 * onViewCreated starts the plan request through the controller, and onResult fills the three plan
 * views and preselects the suggested one. The discount field is set only by a successful code
 * lookup and cleared by any edit to the code. Prices are recomputed with the same
 * capped-percentage formula on plan results, plan clicks and discount results. The gateway is
 * rebuilt on every onResume and destroyed in onDestroy, and purchase outcomes come back through
 * the PurchaseListener callbacks.
 */
package com.talvotra.app.ui.fragment.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.BuildConfig;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.analytics.AnalyticsEvent;
import com.talvotra.app.api.v1.SubscriptionApiNew;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;
import com.talvotra.app.service.impl.apiv1.ApiV1SubscriptionService;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.subscription.BazaarDetector;
import com.talvotra.app.ui.activity.subscription.BazaarPurchaseWithDiscount;
import com.talvotra.app.ui.activity.subscription.PurchaseGateway;
import com.talvotra.app.ui.activity.subscription.PurchaseListener;
import com.talvotra.app.ui.activity.subscription.SubscriptionController;
import com.talvotra.app.ui.activity.subscription.ZibalPurchase;
import com.talvotra.app.ui.widget.LoadingButton;
import com.talvotra.app.ui.widget.PlanView;
import com.talvotra.app.ui.widget.TogglePlanView;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;
import java.util.Objects;

public class SubscriptionFragment extends Fragment implements View.OnClickListener, PlanView.OnPlanClickListener, AsyncCallback<List<Plan>>, TextWatcher, PurchaseListener {
    private PlanView lowest, low, suggested;
    private LoadingButton btnDiscount;
    private LoadingButton btnPay;
    private EditText edtDiscount;
    private View discountLayout;
    private ImageView btnEditDiscount;
    private LinearLayout linearLayout;
    private TextView txtCorrect, txtWrong, txtDiscount, txtPrice;
    private View lytDiscount;
    private View lytPrice;
    private TogglePlanView togglePlanView;
    private PurchaseGateway purchaseGateway;
    private SubscriptionController controller;
    /**
     * Every async callback given to the controller, for plans and for discount lookups, is first
     * registered here through add.
     */
    private final CallbackManager callbackManager = new CallbackManager();
/**
 * Sent as the "page" parameter of the purchase tracking event. It defaults to "home" and is
 * replaced by the "from" argument; if arguments exist without that key, getString returns null.
 */
String from="home";
    /**
     * The last accepted discount, or null when none applies. It is read by every price calculation
     * and passed to purchase.
     */
    private Discount discount = null;

    public SubscriptionFragment() {
        super(R.layout.fragment_subscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        lytPrice = view.findViewById(R.id.lyt_price);
        txtPrice = view.findViewById(R.id.txt_total_price);
        btnDiscount = view.findViewById(R.id.btn_discount);
        btnPay = view.findViewById(R.id.btn_pay);
        txtWrong = view.findViewById(R.id.wrong_code);
        txtCorrect = view.findViewById(R.id.correct_code);
        edtDiscount = view.findViewById(R.id.edt_discount);
        lytDiscount = view.findViewById(R.id.lyt_discount);
        txtDiscount = view.findViewById(R.id.txt_discount_code);
        discountLayout = view.findViewById(R.id.discount);
        btnEditDiscount = view.findViewById(R.id.btn_edit_discount);
        lowest = view.findViewById(R.id.plan_lowest);
        low = view.findViewById(R.id.plan_low);
        suggested = view.findViewById(R.id.plan_suggested);
        // Groups the three plan views; isSelected and getSelected on it decide whether discount,
        // pay and edit actions run.
        togglePlanView = new TogglePlanView(low, lowest, suggested);
        lowest.setPlanClickListener(this);
        low.setPlanClickListener(this);
        suggested.setPlanClickListener(this);
        // The plan views stay hidden until onResult gives them plans.
        lowest.setVisibility(View.GONE);
        low.setVisibility(View.GONE);
        suggested.setVisibility(View.GONE);
        // The discount button starts with the gray look that afterTextChanged also uses for an
        // empty code or when no plan is selected.
        int color = ContextCompat.getColor(getContext(), R.color.gray_light);
        btnDiscount.setIconTintColor(color);
        btnDiscount.setTextColor(color);
        btnPay.setOnClickListener(this);
        btnDiscount.setOnClickListener(this);
        btnEditDiscount.setOnClickListener(this);
        edtDiscount.addTextChangedListener(this);
        edtDiscount = view.findViewById(R.id.edt_discount);
        btnDiscount.setBackgroundResource(R.drawable.drw_discount_set_background);
        linearLayout = view.findViewById(R.id.discount_layout);
        linearLayout.setBackgroundResource(R.drawable.drw_discount_background);
        // The code box gets the focus border only while a plan is selected; otherwise it keeps the
        // normal background.
        edtDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && togglePlanView.isSelected()) {
                    linearLayout.setBackgroundResource(R.drawable.drw_border_focus);
                } else {
                    linearLayout.setBackgroundResource(R.drawable.drw_discount_background);
                }
            }
        });
        edtDiscount.setTextColor(ContextCompat.getColor(view.getContext(), R.color.primary));
        btnPay.setProgressBarColorResource(R.color.background);

        // The controller uses the token stored by SharedPreferencesAuthenticationManager. The plan
        // request starts right away, and AsyncUICallback delivers the result to onResult.
        controller = new SubscriptionController(new ApiV1SubscriptionService(new SubscriptionApiNew(new SharedPreferencesAuthenticationManager(getContext()).getToken())));
        AsyncUICallback<List<Plan>> callback = new AsyncUICallback<>(this);
        controller.getPlans(callbackManager.add(callback));
        Bundle args=getArguments();
        if (args != null) {
            from=args.getString("from");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // status 1 is loading, 0 is normal
        if (btnPay.getStatus() == 1) {
            btnPay.setStatus(0);
        }
        // The gateway is rebuilt on each resume: ZibalPurchase by default, replaced by
        // BazaarPurchaseWithDiscount when IS_BAZAAR is set. init runs on whichever one remains.
        purchaseGateway = new ZibalPurchase((AppCompatActivity) getActivity(), controller, this);
        if (BuildConfig.IS_BAZAAR) {
            purchaseGateway = new BazaarPurchaseWithDiscount((AppCompatActivity) getContext(), controller, this);
        }

        purchaseGateway.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // purchaseGateway is still null if the fragment is destroyed before onResume has run.
        if (purchaseGateway != null)
            purchaseGateway.destroy();
    }


    /**
     * Turns off focus, editing, the cursor and key input, and clears the background, so the field
     * becomes display-only.
     */
    private void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View view) {
        // The three checks are separate ifs, but each compares against a different view, so at
        // most one runs. A lookup needs a non-empty code and a selected plan.
        if (view == btnDiscount && edtDiscount.getText().length() > 0 && togglePlanView.isSelected()) {
            controller.getDiscount(edtDiscount.getText().toString(), callbackManager.add(new AsyncUICallback<>((discount, error) -> {
                System.out.println(discount);
                btnDiscount.setStatus(0);
                // No discount and no error means the server rejected the code: the text turns red,
                // the wrong-code message shows, and the field locks until edit is pressed.
                if (discount == null && error == null) {
                    edtDiscount.setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_red));
                    txtWrong.setVisibility(View.VISIBLE);
                    btnDiscount.setVisibility(View.GONE);
                    edtDiscount.setEnabled(false);
                    btnEditDiscount.setVisibility(View.VISIBLE);
                    linearLayout.setBackgroundResource(R.drawable.drw_discount_wrong_alert);

                    return;
                }
                // When an error arrives with no discount, only the status reset above takes
                // effect.
                if (discount != null) {
                    edtDiscount.setTextColor(ContextCompat.getColor(requireContext(), R.color.tertiary_dark));
                    txtCorrect.setVisibility(View.VISIBLE);
                    btnDiscount.setVisibility(View.GONE);
                    edtDiscount.setEnabled(false);
                    btnEditDiscount.setVisibility(View.VISIBLE);
                    linearLayout.setBackgroundResource(R.drawable.drw_discount_correct_alert);

                }
                if (discount != null && togglePlanView.isSelected()) {
                    Plan plan = togglePlanView.getSelected().getPlan();
                    // Uses the plan selected when the response arrives. Example: price 120000, 20
                    // percent and maxDiscount 15000 give discountAmount 24000, which is capped to
                    // 15000, so 105000 / 10 = 10500 is shown. The division is integer division, so
                    // remainders are dropped.
                    int discountAmount = (plan.getPrice() * discount.getPercentage()) / 100;
                    txtPrice.setText(((plan.getPrice() - Math.min(discount.getMaxDiscount(), discountAmount)) / 10) + " تومان");
                    txtDiscount.setText((plan.getPrice() / 10) + " تومان");
                    lytDiscount.setVisibility(View.VISIBLE);
                    this.discount = discount;

                }
            })));
            // The loading status is set after the request is sent; the callback sets it back to 0.
            btnDiscount.setStatus(1);

        }
        if (view == btnPay && togglePlanView.isSelected()) {
            boolean bazaarIsInstalled = BazaarDetector.isInstalled(getContext());

            // In a Bazaar build without the Bazaar app, an indefinite snackbar with a dismiss
            // action is shown. The method returns before the loading status is set, so the button
            // stays usable.
            if (BuildConfig.IS_BAZAAR && !bazaarIsInstalled) {
                Snackbar snackbar = Snackbar.make(getView(), "برای ادامه باید بازار را نصب داشته باشید", BaseTransientBottomBar.LENGTH_INDEFINITE);
                snackbar.setAction("متوجه شدم", v -> {
                    snackbar.dismiss();
                });
                snackbar.show();
                return;
            }

            btnPay.setStatus(1);
            // discount may be null here, which buys at full price; an empty string is passed as
            // the last argument.
            purchaseGateway.purchase(togglePlanView.getSelected().getPlan(), discount, "");
        }

        // Unlocks the code for editing. The accepted discount stays in place until the text
        // actually changes and afterTextChanged clears it.
        if (view == btnEditDiscount && edtDiscount.getText().length() > 0 && togglePlanView.isSelected()) {

            btnEditDiscount.setVisibility(View.GONE);
            btnDiscount.setVisibility(View.VISIBLE);
            edtDiscount.setFocusable(true);
            edtDiscount.setEnabled(true);
            edtDiscount.setCursorVisible(true);
            btnEditDiscount.setFocusableInTouchMode(true);
            edtDiscount.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary));
            linearLayout.setBackground(null);
            linearLayout.setBackgroundResource(R.drawable.drw_border_focus);
        }
    }

    @Override
    public void onClicked(PlanView planView, PlanView.PlanViewStatus planViewStatus) {
        // The selection is updated first, so isSelected and getSelected already reflect this click
        // in later calls.
        togglePlanView.onPlanViewClicked(planView, planViewStatus);
        if (planViewStatus == PlanView.PlanViewStatus.NONE) {
            lytPrice.setVisibility(View.GONE);
        }
        if (planViewStatus == PlanView.PlanViewStatus.SELECTED) {
            if (discount != null) {
                // Same capped-percentage formula as the discount callback, applied to the clicked
                // plan.
                int discountAmount = (planView.getPlan().getPrice() * discount.getPercentage()) / 100;
                txtPrice.setText(((planView.getPlan().getPrice() - Math.min(discount.getMaxDiscount(), discountAmount)) / 10) + " تومان");
                txtDiscount.setText((planView.getPlan().getPrice() / 10) + " تومان");
                lytDiscount.setVisibility(View.VISIBLE);

            } else {
                lytPrice.setVisibility(View.VISIBLE);
                txtPrice.setText((planView.getPlan().getPrice() / 10) + " تومان");
            }
        }
    }


    @Override
    public void onResult(List<Plan> plans, Error error) {
        // The error snackbar needs a view; getView is null once the fragment's view has been
        // destroyed, and then the error is dropped.
        if (error != null) {
            View view = getView();
            if (view != null) {
                Snackbar.make(view, "خطا در انجام عملیات!", BaseTransientBottomBar.LENGTH_INDEFINITE).show();
            }
            return;
        }

        // Expects at least three plans, in the order lowest, low, suggested; a shorter list throws
        // IndexOutOfBoundsException.
        lowest.setPlan(plans.get(0));
        low.setPlan(plans.get(1));
        suggested.setPlan(plans.get(2));
        lowest.setVisibility(View.VISIBLE);
        low.setVisibility(View.VISIBLE);
        suggested.setVisibility(View.VISIBLE);
        // Preselects the suggested plan, and the price block below is computed for it.
        suggested.setStatus(PlanView.PlanViewStatus.SELECTED);
        lowest.setStatus(PlanView.PlanViewStatus.NOT_SELECTED);
        low.setStatus(PlanView.PlanViewStatus.NOT_SELECTED);
        Plan plan = suggested.getPlan();
        if (discount != null) {
            int discountAmount = (plan.getPrice() * discount.getPercentage()) / 100;
            txtPrice.setText(((plan.getPrice() - Math.min(discount.getMaxDiscount(), discountAmount)) / 10) + " تومان");
            txtDiscount.setText((plan.getPrice() / 10) + " تومان");
            lytDiscount.setVisibility(View.VISIBLE);

        } else {
            txtPrice.setText((plan.getPrice() / 10) + " تومان");
            lytDiscount.setVisibility(View.GONE);
        }
        lytPrice.setVisibility(View.VISIBLE);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit to the code drops the accepted discount, hides both result messages and resets
        // the price to the selected plan's full price.
        discount = null;
        lytDiscount.setVisibility(View.GONE);
        txtWrong.setVisibility(View.GONE);
        txtCorrect.setVisibility(View.GONE);
        if (togglePlanView.isSelected()) {
            txtPrice.setText((togglePlanView.getSelected().getPlan().getPrice() / 10) + " تومان");
        }
        // The discount button is enabled and styled with the primary color only when a plan is
        // selected and the code is not empty.
        if (togglePlanView.isSelected() && editable.length() > 0) {
            btnDiscount.setEnabled(true);
            edtDiscount.setFocusableInTouchMode(true);
            int color = ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.primary);
            btnDiscount.setIconTintColor(color);
            btnDiscount.setTextColor(color);
            btnDiscount.setBackgroundResource(R.drawable.drw_border_focus);
        } else {
            btnDiscount.setEnabled(false);
            int color = ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.gray_light);
            btnDiscount.setIconTintColor(color);
            btnDiscount.setTextColor(color);
            btnDiscount.setBackgroundResource(R.drawable.drw_discount_set_background);

        }

    }


    @Override
    public void onFinished(Plan plan, boolean isConsumable, String receipt) {
        // Runs only while the fragment is still attached. It tracks a purchase event with the page
        // this screen was opened from, then restarts MainActivity in a new, cleared task and
        // finishes the current activity.
        if (getActivity() != null) {
            AdTraceEvent adjustEvent = new AdTraceEvent("EVENT_TOKEN_PLACEHOLDER");
            adjustEvent.addEventParameter("page", from);
            AdTrace.trackEvent(adjustEvent);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().finish();
            startActivity(intent);
        }
    }

    @Override
    public void onFailed(Plan plan, boolean isConsumable, String receipt) {
        // Takes the pay button out of its loading state so the user can try again.
        btnPay.setStatus(0);
        AnalyticsEvent event = new AnalyticsEvent("buy_subscription");
    }

    @Override
    public void onCanceled() {
        // A canceled purchase also clears the loading state.
        btnPay.setStatus(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result on to the current gateway so it can handle results of
        // activities it launched.
        purchaseGateway.handleActivityResult(requestCode, resultCode, data);
    }
}
