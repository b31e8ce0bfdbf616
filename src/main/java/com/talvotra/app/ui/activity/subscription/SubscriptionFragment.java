/*
 * Shows three subscription plans, lets the user pick one, apply a discount code and pay through a
 * purchase gateway. onViewCreated binds the views, builds a SubscriptionController from the stored
 * auth token and requests the plans; onResult fills and reveals the plan views. Plan clicks, the
 * discount button and edits to the code text all rewrite the price line from the selected plan and
 * the current discount field. Pay hands the selected plan and discount to the gateway built in
 * onResume. The gateway reports back through the PurchaseListener methods, which reset the pay
 * button or finish the screen. Prices are shown as price / 10 followed by the toman label.
 */
package com.talvotra.app.ui.activity.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.BuildConfig;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.analytics.impl.MatomoAnalytics;
import com.talvotra.app.api.v1.SubscriptionApiNew;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;
import com.talvotra.app.service.impl.apiv1.ApiV1SubscriptionService;
import com.talvotra.app.ui.widget.LoadingButton;
import com.talvotra.app.ui.widget.PlanView;
import com.talvotra.app.ui.widget.TogglePlanView;

import java.util.List;

public class SubscriptionFragment extends Fragment
		implements View.OnClickListener, PlanView.OnPlanClickListener, AsyncCallback<List<Plan>>, TextWatcher, PurchaseListener {

	private final CallbackManager callbackManager = new CallbackManager();

	private PlanView lowest;
	private PlanView low;
	private PlanView suggested;
	private TogglePlanView togglePlanView;
	private View lytPrice;
	private TextView txtPrice;
	private LoadingButton btnDiscount;
	private LoadingButton btnPay;
	private TextView txtWrong;
	private TextView txtCorrect;
	private EditText edtDiscount;
	private View lytDiscount;
	private TextView txtDiscount;
	private View discountLayout;

	private SubscriptionController controller;
	/**
	 * The last code the server accepted while a plan was selected; null means no discount. Any
	 * edit to the code text clears it, and it is passed to the gateway on pay.
	 */
	private Discount discount = null;
	/**
	 * Null until the first onResume, so onActivityResult and pay depend on onResume having run.
	 */
	private PurchaseGateway purchaseGateway;

	public SubscriptionFragment() {
		super(R.layout.fragment_subscription);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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

		lowest = (PlanView) view.findViewById(R.id.plan_lowest);
		low = (PlanView) view.findViewById(R.id.plan_low);
		suggested = (PlanView) view.findViewById(R.id.plan_suggested);

		// Keeps track of which of the three plan views is selected; the price and pay logic read
		// the selection only through it.
		togglePlanView = new TogglePlanView(low, lowest, suggested);

		lowest.setPlanClickListener(this);
		low.setPlanClickListener(this);
		suggested.setPlanClickListener(this);

		// The plans stay hidden until onResult fills them, so none can be clicked before it has
		// data.
		lowest.setVisibility(View.GONE);
		low.setVisibility(View.GONE);
		suggested.setVisibility(View.GONE);

		btnPay.setOnClickListener(this);
		btnDiscount.setOnClickListener(this);
		edtDiscount.addTextChangedListener(this);

		SharedPreferencesAuthenticationManager authManger = new SharedPreferencesAuthenticationManager(requireContext());
		controller = new SubscriptionController(
				new ApiV1SubscriptionService(new SubscriptionApiNew(authManger.getToken()))
		);

		// The callback is registered with callbackManager before the request is made.
		controller.getPlans(callbackManager.add(new AsyncUICallback<>(this)));
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean isBazaarInstalled = BazaarDetector.isInstalled(requireContext());
		// Zibal is the default gateway. It is replaced only in a Bazaar build with the store
		// installed. The gateway is rebuilt and init() is called on every resume, once the earlier
		// one is destroyed.
		if (purchaseGateway != null)
			purchaseGateway.destroy();
		purchaseGateway = new ZibalPurchase((AppCompatActivity) requireActivity(), controller, this);
		if (BuildConfig.IS_BAZAAR && isBazaarInstalled) {
			purchaseGateway = new BazaarPurchaseWithDiscount((AppCompatActivity) requireActivity(), controller, this);
		}
		purchaseGateway.init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (purchaseGateway != null)
			purchaseGateway.destroy();
	}

	@Override
	public void onClick(View view) {
		if (view == btnDiscount) {
			// The request is sent only with a non-empty code and a selected plan. The button is
			// set to loading after the call is issued, and the callback sets it back to 0.
			if (edtDiscount.getText().length() > 0 && togglePlanView.isSelected()) {
				controller.getDiscount(edtDiscount.getText().toString(),
						callbackManager.add(new AsyncUICallback<>((result, error) -> {
							btnDiscount.setStatus(0);
							// No result and no error together count as an invalid code; a bare
							// error shows neither label.
							if (result == null && error == null) {
								txtWrong.setVisibility(View.VISIBLE);
							} else {
								if (result != null) {
									txtCorrect.setVisibility(View.VISIBLE);
								}
								if (result != null && togglePlanView.isSelected()) {
									Plan plan = togglePlanView.getSelected().getPlan();
									// Example: price 500000, 20 percent, max 50000 gives 100000,
									// capped to 50000, so the label shows (500000 - 50000) / 10 =
									// 45000 toman and the struck price shows 50000. Multiplying
									// before dividing means integer truncation happens only once.
									int discount = result.getPercentage() * plan.getPrice() / 100;
									txtPrice.setText(
											(plan.getPrice() - Math.min(result.getMaxDiscount(), discount)) / 10 + " تومان");
									txtDiscount.setText(plan.getPrice() / 10 + " تومان");
									lytDiscount.setVisibility(View.VISIBLE);
									// A valid code is stored only if a plan is still selected when
									// the response arrives.
									this.discount = result;
								}
							}
						})));
				btnDiscount.setStatus(1);
			}
		}


		if (view == btnPay) {
			if (togglePlanView.isSelected()) {
				btnPay.setStatus(1);
				// The discount may be null here; the third argument is always an empty string.
				purchaseGateway.purchase(togglePlanView.getSelected().getPlan(), discount, "");
			}
		}
	}

	@Override
	public void onClicked(PlanView view, PlanView.PlanViewStatus status) {
		togglePlanView.onPlanViewClicked(view, status);
		if (status == PlanView.PlanViewStatus.NONE) {
			lytPrice.setVisibility(View.GONE);
		}

		if (status == PlanView.PlanViewStatus.SELECTED) {
			lytPrice.setVisibility(View.VISIBLE);
			if (discount != null) {
				// Same capped percentage as in the discount callback; the factors are in the other
				// order but give the same product.
				int discountOff = view.getPlan().getPrice() * discount.getPercentage() / 100;
				txtPrice.setText(
						(view.getPlan().getPrice() - Math.min(discount.getMaxDiscount(), discountOff)) / 10 + " تومان");
				txtDiscount.setText(view.getPlan().getPrice() / 10 + " تومان");
				lytDiscount.setVisibility(View.VISIBLE);
			} else {
				lytPrice.setVisibility(View.VISIBLE);
				txtPrice.setText(view.getPlan().getPrice() / 10 + " تومان");
			}
		}
	}

	@Override
	public void onResult(List<Plan> result, Error error) {
		if (error != null) {
			Snackbar.make(
					requireView(),
					"خطا در انجام عملیات!",
					Snackbar.LENGTH_INDEFINITE
			).show();
			return;
		}

		lowest.setPlan(result.get(0));
		low.setPlan(result.get(1));
		suggested.setPlan(result.get(2));

		lowest.setVisibility(View.VISIBLE);
		low.setVisibility(View.VISIBLE);
		suggested.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		discount = null;
		lytDiscount.setVisibility(View.GONE);
		txtWrong.setVisibility(View.GONE);
		txtCorrect.setVisibility(View.GONE);
		if (togglePlanView.isSelected()) {
			txtPrice.setText(togglePlanView.getSelected().getPlan().getPrice() / 10 + " تومان");
		}
	}

	@Override
	public void onFinished(Plan plan, boolean shouldCloseActivity, String message) {
		// getClass equality matches only SubscriptionActivity itself, not subclasses, so other
		// host activities stay open.
		if (requireActivity().getClass() == SubscriptionActivity.class)
			requireActivity().finish();
		// Exceptions here are swallowed, so tracking can never disturb the finish above. Without a
		// discount, nothing is taken off.
		try {
			int discountOff = discount != null ? plan.getPrice() * discount.getPercentage() / 100 : 0;
			new MatomoAnalytics(requireActivity().getApplication()).trackPurchase(
					plan.getSku(),
					plan.getSku(),
					plan.getPrice(),
					shouldCloseActivity ? Math.min(discount.getMaxDiscount(), discountOff) : 0
			);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onFailed(Plan plan, boolean showToast, String errorMessage) {
		// A "not installed" failure with no plan destroys the Bazaar gateway and switches to the
		// Zibal one. Any failure resets the pay button.
		if (plan == null && errorMessage.equalsIgnoreCase("not installed")) {
			purchaseGateway.destroy();
			purchaseGateway = new ZibalPurchase((AppCompatActivity) requireActivity(), controller, this);
			purchaseGateway.init();
		}
		btnPay.setStatus(0);
	}

	@Override
	public void onCanceled() {
		btnPay.setStatus(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		purchaseGateway.handleActivityResult(requestCode, resultCode, data);
	}
}
