/*
 * Robolectric tests of the subscription offer on the Home tab and on SubscriptionActivity, which
 * is reached from the profile screen. Paying needs the store app's package, which the tests add
 * through the shadow package manager. A started payment sets the pay button's status to 1, the
 * test waits for it to return to 0, and the server must then still report no subscription.
 * Discount codes are entered through the UI and their effect is read from the total price. The
 * last test removes the session token from the backend's state by reflection, so loading the plans
 * fails.
 */
package com.talvotra.app.ui.fragment.subscription;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvotra.app.R;
import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.SubscriptionApiNew;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.service.impl.apiv1.ApiV1SubscriptionService;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.profile.ProfileActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.widget.LoadingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

    @Test
    public void payOnHomeAndOnPlansScreenEndsUnpaid() {
        MainActivity main = home("09120003301");
        // The Home offer shows the suggested plan's price before any discount.
        assertEquals("79000 تومان", text(main, R.id.txt_total_price));

        click(main, R.id.btn_pay);
        // Without the store's package installed, pressing pay shows this snackbar.
        assertEquals("برای ادامه باید بازار را نصب داشته باشید", text(main, com.google.android.material.R.id.snackbar_text));

        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        // Installing a bare PackageInfo under the store's package name is enough for the app's
        // installed check to pass here.
        shadowOf(main.getPackageManager()).installPackage(bazaar);
        payAndFail(main);

        // Earlier intents are cleared so the next one read is the one the profile icon starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.toolbar_img_profile).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The profile screen loads its subscription state, so the test waits until the overlay is
        // hidden and the get-subscription layout shows.
        TestSupport.idleUntil(() -> profile.findViewById(R.id.overlay).getVisibility() == View.GONE
                && profile.findViewById(R.id.lyt_get_subscription).getVisibility() == View.VISIBLE);
        shadowOf(profile).clearNextStartedActivities();
        profile.findViewById(R.id.btn_show_plans).performClick();
        Intent plansIntent = shadowOf(profile).getNextStartedActivity();
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, plansIntent).setup().get();
        // The plans load in the background, so the test waits for the low plan to show before
        // choosing it.
        TestSupport.idleUntil(() -> plans.findViewById(R.id.plan_low).getVisibility() == View.VISIBLE);
        plans.findViewById(R.id.plan_low).findViewById(R.id.btn_choose).performClick();
        // Choosing the low plan puts its price into the total.
        assertEquals("24900 تومان", text(plans, R.id.txt_total_price));
        payAndFail(plans);
        // After two failed payments the server still has no subscription for this user, so the
        // lookup gives null.
        assertNull(subscription(main));
    }

    @Test
    public void discountCodeChangesPriceUntilEditedAndUnknownIsRefused() {
        MainActivity main = home("09120003302");
        EditText code = main.findViewById(R.id.edt_discount);
        // An unknown code shows the wrong-code view and leaves the total at the full price.
        code.setText("NOPE");
        click(main, R.id.btn_discount);
        TestSupport.idleUntil(() -> main.findViewById(R.id.wrong_code).getVisibility() == View.VISIBLE);
        assertEquals("79000 تومان", text(main, R.id.txt_total_price));

        // The edit button reopens the code field before a second code is tried.
        main.findViewById(R.id.btn_edit_discount).performClick();
        code.setText("WELCOME20");
        click(main, R.id.btn_discount);
        TestSupport.idleUntil(() -> main.findViewById(R.id.correct_code).getVisibility() == View.VISIBLE);
        // A valid code lowers the total by 5000, and the discount-code text view then shows the
        // full price.
        assertEquals("74000 تومان", text(main, R.id.txt_total_price));
        assertEquals("79000 تومان", text(main, R.id.txt_discount_code));

        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        shadowOf(main.getPackageManager()).installPackage(bazaar);
        // A discounted payment fails the same way and leaves no subscription.
        payAndFail(main);
        assertNull(subscription(main));

        // Changing the code after it was applied hides the discount layout and puts the full price
        // back.
        main.findViewById(R.id.btn_edit_discount).performClick();
        code.append("X");
        assertEquals(View.GONE, main.findViewById(R.id.lyt_discount).getVisibility());
        assertEquals("79000 تومان", text(main, R.id.txt_total_price));
    }

    @Test
    public void plansThatFailToLoadShowAnError() throws ReflectiveOperationException {
        TestSupport.signIn("09120003303");
        // the server no longer takes the session, so the plans fail to load
        Object state = StubBackend.running();
        // The tokens map is a private field of the backend's state object, so it is reached by
        // reflection; the lock on that object is held while the current user's token is removed.
        Field tokens = state.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        synchronized (state) {
            ((Map<?, ?>) tokens.get(state)).remove(new SharedPreferencesAuthenticationManager(TestSupport.context()).getToken());
        }
        // SubscriptionActivity is built directly from an explicit intent, without going through
        // Home.
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, new Intent(TestSupport.context(), SubscriptionActivity.class)).setup().get();
        TestSupport.idleUntil(() -> plans.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // The load failure shows the generic error text in a snackbar.
        assertEquals("خطا در انجام عملیات!", text(plans, com.google.android.material.R.id.snackbar_text));
    }

    private static MainActivity home(String mobile) {
        TestSupport.signIn(mobile);
        MainActivity main = TestSupport.startApp().get();
        // Home is treated as ready once the suggested plan view exists and is visible.
        TestSupport.idleUntil(() -> main.findViewById(R.id.plan_suggested) != null && main.findViewById(R.id.plan_suggested).getVisibility() == View.VISIBLE);
        return main;
    }

    private static void payAndFail(AppCompatActivity activity) {
        click(activity, R.id.btn_pay);
        LoadingButton pay = activity.findViewById(R.id.btn_pay);
        // The status must be 1 straight after the press; the wait then lets the request finish
        // until the status is back at 0.
        assertEquals(1, pay.getStatus());
        TestSupport.idleUntil(() -> pay.getStatus() == 0);
    }

    private static void click(AppCompatActivity activity, int id) {
        TestSupport.press(activity.findViewById(id));
    }

    private static String text(AppCompatActivity activity, int id) {
        // Pending main-looper work runs first so the text is current, and the lookup starts from
        // the decor view so views anywhere in the window, such as the snackbar, are found.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    private static Object subscription(AppCompatActivity activity) {
        // Queries the server directly with the stored token; the asserts expect getResponse to
        // give null when there is no subscription.
        String token = new SharedPreferencesAuthenticationManager(activity).getToken();
        return new ApiV1SubscriptionService(new SubscriptionApiNew(token)).getSubscription().getResponse();
    }
}
