/*
 * Shows the user's babies and subscription status, and routes to adding a child, viewing plans,
 * editing the profile or logging out. onCreate builds a ProfileController over token-based API
 * services and wires the views. onResume starts the baby and subscription loads again each time
 * the screen returns. The baby list arrives in onResult, since this activity is its own
 * AsyncCallback; that method either forwards to NewChildActivity when the list is empty, or makes
 * sure a baby is selected and installs a BabyAdapter. The subscription result is handled inline
 * and shows either the purchase card or the info card.
 */
package com.talvotra.app.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.CallbackManager;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.SubscriptionApiNew;
import com.talvotra.app.authentication.AuthenticationManager;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.service.impl.apiv1.ApiV1BabyService;
import com.talvotra.app.service.impl.apiv1.ApiV1SubscriptionService;
import com.talvotra.app.ui.activity.child.NewChildActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;

import java.util.List;

public class ProfileActivity
		extends AppCompatActivity
		implements AsyncCallback<List<Baby>>, View.OnClickListener
{
	/**
	 * Every request callback is wrapped in an AsyncUICallback and registered here, so onDetach can
	 * act on the ones still pending when the window detaches.
	 */
	private final CallbackManager callbackManager = new CallbackManager();
	private ProfileController controller;
	private AuthenticationManager manager;
	private MaterialButton btnNewBaby;
	private AppCompatButton btnShowPlans;
	private FrameLayout lytGetSubscription;
	private LinearLayout lytShowSubscription;
	private TextView subscriptionRemaining;
	private TextView subscriptionDate;
	private ProgressBar progressSubs;
	private LinearLayout exit;
	private RecyclerView babyRecycler;
	private LinearLayout profilePage;
	private ProfileManager profileManager;
	private View overlay;
	private ProgressBar progressBar;
	/**
	 * tryHideLoading removes the overlay only when both flags are true.
	 */
	private boolean isBabiesLoaded = false;
	private boolean isSubscriptionLoaded = false;


	private void tryHideLoading () {
		if (isBabiesLoaded && isSubscriptionLoaded) {
			showLoading(false);
		}
	}


	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		// auth & apis
		this.manager = new SharedPreferencesAuthenticationManager(this);
		// The token is read once at creation and is shared by the baby and subscription APIs.
		BabyApi babyApi = new BabyApi(this.manager.getToken());
		this.profileManager = new SharedPrefsProfileManager(this);

		this.controller = new ProfileController(new ApiV1BabyService(babyApi, profileManager), new ApiV1SubscriptionService(new SubscriptionApiNew(this.manager.getToken())));

		// back
		this.findViewById(R.id.img_back).setOnClickListener(v -> this.finish());

		// views
		this.btnNewBaby = findViewById(R.id.btn_new_baby);
		this.lytGetSubscription = findViewById(R.id.lyt_get_subscription);
		this.lytShowSubscription = findViewById(R.id.lyt_subscription_info);
		this.btnShowPlans = findViewById(R.id.btn_show_plans);
		this.subscriptionDate = findViewById(R.id.txt_subscription_date);
		this.subscriptionRemaining = findViewById(R.id.txt_subscription_remaining);
		this.progressSubs = findViewById(R.id.progress_subscription);
		this.exit = findViewById(R.id.btn_exit);
		this.babyRecycler = findViewById(R.id.babyRecyclerView);
		this.profilePage = findViewById(R.id.profile_page);

		this.btnShowPlans.setOnClickListener(this);
		this.btnNewBaby.setOnClickListener(this);
		this.exit.setOnClickListener(this);
		this.profilePage.setOnClickListener(this);

		this.overlay = findViewById(R.id.overlay);
		this.progressBar = findViewById(R.id.progressBar);
		// Both subscription cards start hidden until the subscription result shows one of them.
		lytShowSubscription.setVisibility(View.GONE);
		lytGetSubscription.setVisibility(View.GONE);
	}


	@Override
	protected void onResume () {
		super.onResume();
		// Only the baby flag is reset, so a returning visit shows the loading overlay until the
		// new baby list arrives.
		isBabiesLoaded = false;
		showLoading(true);
		this.controller.getBabies(this.callbackManager.add(new AsyncUICallback<>(this)));
		this.controller.getSubscription(this.callbackManager.add(new AsyncUICallback<>((subscription, error) -> {
			// There are three outcomes. No error and no subscription shows the purchase card. A
			// subscription fills and shows the info card. An error changes neither card.
			if (error == null && subscription == null) {
				lytGetSubscription.setVisibility(View.VISIBLE);
				lytShowSubscription.setVisibility(View.GONE);
			} else if (subscription != null) {
				this.profileManager.setSubscription(true);
				this.subscriptionDate.setText(subscription.getStartDate().printDate());
				this.subscriptionRemaining.setText(Duration.between(new TodayDateTime().get(), subscription.getEndDate()).print());

				// The progress bar shows the share of days still left. With a duration of 30 and
				// 12 passedDays, it is (30-12)*100/30 = 60. Integer division truncates, so 29 and
				// 10 give 1900/29 = 65.
				int duration = Duration.between(subscription.getEndDate(), subscription.getStartDate()).days();
				int passedDays = Duration.between(new TodayDateTime().get(), subscription.getStartDate()).days();

				this.progressSubs.setProgress(((duration - passedDays) * 100) / duration);

				lytGetSubscription.setVisibility(View.GONE);
				lytShowSubscription.setVisibility(View.VISIBLE);
			}
		})));
		// This flag is set right after the request is submitted, not when its result arrives, so
		// the overlay in practice waits only for the baby list.
		isSubscriptionLoaded = true;
		tryHideLoading();
	}


	@Override
	public void onResult (List<Baby> values, Error error) {
		// The baby flag is set before the error check, so the overlay also clears on failure and
		// the retry Snackbar can be used.
		isBabiesLoaded = true;
		tryHideLoading();
		if (error != null) {
			Snackbar sb = Snackbar.make(this.babyRecycler, "خطا در دریافت اطلاعات!", Snackbar.LENGTH_INDEFINITE);
			// Retry sends only the baby request again, with a newly registered callback. It does
			// not touch the loading flags, so no overlay shows during a retry.
			sb.setAction("تلاش مجدد", snackbarView -> this.controller.getBabies(this.callbackManager.add(new AsyncUICallback<>(this))));
			sb.show();
			return;
		}
		// A null or empty list opens NewChildActivity in NEW mode with back disabled. When the
		// user returns, onResume reloads.
		if (values == null || values.isEmpty()) {
			Intent intent = new Intent(this, NewChildActivity.class);
			intent.putExtra("action", "NEW");
			intent.putExtra("new_user", false);
			intent.putExtra("can_back", false);
			startActivity(intent);
		} else {
			// If the saved selection is not among the fetched babies, the first baby becomes
			// selected, so BabyAdapter's constructor then finds a match.
			if (values.stream().noneMatch(baby -> baby.getId().equals(profileManager.selectedBabyId())))
				profileManager.selectBaby(values.get(0).getId(), values.get(0).getName(), values.get(0).getBirthdate(), values.get(0).getPregnancyWeeks(), values.get(0).getGender().getValue());
			babyRecycler.invalidate();
			// Each successful result installs a new layout manager and a new adapter, replacing
			// the previous ones.
			babyRecycler.setLayoutManager(new LinearLayoutManager(this));
			BabyAdapter adapter = new BabyAdapter(values, this.profileManager);
			babyRecycler.setAdapter(adapter);

			// This repeats BabyAdapter's search so the selected baby scrolls into view; target
			// stays 0 when nothing matches.
			int target = 0;
			if (profileManager.selectedBabyId() != null) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).getId().equals(profileManager.selectedBabyId())) {
						target = i;
						break;
					}
				}
			}

			babyRecycler.scrollToPosition(target);

			// Listeners are cleared first so repeated results do not stack several scroll
			// listeners.
			babyRecycler.clearOnScrollListeners();
			babyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled (@NonNull RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

					// محاسبه موقعیت
					int scrollY = recyclerView.computeVerticalScrollOffset();
					int totalScroll = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();

					// The fraction runs from 0 to 1 and is 0 when the content fits. With a range
					// of 1500, an extent of 500 and an offset of 250, it is 250/1000 = 0.25, so
					// the indicator moves a quarter of the recycler's height minus its own height.
					float percentage = totalScroll > 0 ? (float) scrollY / totalScroll : 0;

					// جابجایی تب نشانگر
					View indicator = findViewById(R.id.scrollIndicator);
					float maxTranslation = recyclerView.getHeight() - indicator.getHeight();
					indicator.setTranslationY(maxTranslation * percentage);
				}
			});
		}
	}


	@Override
	public void onClick (View v) {
		// Exit clears the stored profile and authentication data, then closes the screen. The
		// checks are separate ifs, and a click matches only one view.
		if (v == this.exit) {
			this.profileManager.clear();
			this.manager.clear();
			finish();
		}
		if (v == this.btnNewBaby) {
			Intent intent = new Intent(this, NewChildActivity.class);
			intent.putExtra("action", "NEW");
			intent.putExtra("new_user", false);
			intent.putExtra("can_back", true);
			startActivity(intent);
		}
		if (v == this.btnShowPlans) {
			Intent intent = new Intent(this, SubscriptionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "profile");
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if (v == this.profilePage) {
			Intent intent = new Intent(this, ProfileEditActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "profile");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}


	/**
	 * Tells callbackManager that the window is gone, so any results that arrive later are handled
	 * by it.
	 */
	@Override
	public void onDetachedFromWindow () {
		super.onDetachedFromWindow();
		this.callbackManager.onDetach();
	}


	private void showLoading (boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
			overlay.setVisibility(View.GONE);
		}
	}
}
