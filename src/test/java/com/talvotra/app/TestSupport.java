package com.talvotra.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvotra.app.api.v1.RegisterApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.service.impl.apiv1.ApiV1RegisterService;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.welcome.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in, waiting for the app's background calls, signing a user in
 * through the app's own sign-in service, a subscription set by the tests alone, and starting and
 * reading the app's screens as a user does.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context context() {
        StubBackend.start();
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; the app's calls run on its own threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last one-time code that the stand-in would have sent by SMS to this number, read from its log. */
    public static String lastCode(String mobile) {
        try {
            List<String> lines = Files.readAllLines(Paths.get(System.getProperty("stub.log", "target/stub-backend.log")), StandardCharsets.UTF_8);
            String prefix = "SMS to " + mobile + ": ";
            for (int i = lines.size() - 1; i >= 0; i--)
                if (lines.get(i).startsWith(prefix)) return lines.get(i).substring(prefix.length()).trim();
            throw new AssertionError("no code sent to " + mobile);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the number in as the code screen does, so the app starts as that user. */
    public static void signIn(String mobile) {
        ApiV1RegisterService service = new ApiV1RegisterService(new SharedPreferencesAuthenticationManager(context()), new RegisterApi());
        if (service.register(mobile, false).isError() || service.verify(mobile, lastCode(mobile)).isError())
            throw new AssertionError("sign-in failed");
    }

    /** Gives the number a subscription from now for the given days, in the stand-in's running state (a paid user). */
    public static void subscribe(String mobile, int days) {
        Object state = StubBackend.running();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        LocalDateTime now = LocalDateTime.now();
        // the app reads these times as UTC and keeps their Tehran date with their UTC hour, so from 20:30 on
        // today's time would read as tomorrow; the day before reads as today
        if (!now.toLocalTime().isBefore(LocalTime.of(20, 30))) now = now.minusDays(1);
        try {
            Method user = state.getClass().getDeclaredMethod("user", String.class);
            user.setAccessible(true);
            synchronized (state) {
                Object u = user.invoke(state, mobile);
                for (String name : new String[]{"subscriptionStart", "subscriptionExpire"}) {
                    Field field = u.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(u, (name.endsWith("Start") ? now : now.plusDays(days)).format(format));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the stand-in refuse the signed-in user's token, as one it never gave, so the app's calls fail; or accept it again. */
    public static void refuseToken(String mobile, boolean refuse) {
        Object state = StubBackend.running();
        String token = new SharedPreferencesAuthenticationManager(context()).getToken();
        try {
            Field field = state.getClass().getDeclaredField("tokens");
            field.setAccessible(true);
            synchronized (state) {
                @SuppressWarnings("unchecked") Map<String, String> tokens = (Map<String, String>) field.get(state);
                if (refuse) tokens.remove(token);
                else tokens.put(token, mobile);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the action of the snackbar that the activity shows, once it shows one. */
    public static void pressSnackbarAction(Activity activity) {
        idleUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    /** Starts the app as a user does: the welcome screen, then the main screen that it opens. */
    public static ActivityController<MainActivity> startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, started(welcome, MainActivity.class)).setup();
    }

    /** The next activity of this class that the activity started, once it has; others started before it are passed over. */
    public static Intent started(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Sets up the activity that this one started last, which must be of this class. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the activity's window out on a 1080x1920 screen and returns its decor view. */
    public static View layout(Activity activity) {
        return layout(activity.getWindow().getDecorView());
    }

    /** Measures and lays the view out at 1080x1920, so that a list binds the rows that fit. */
    public static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The shown text view with exactly this text, if any. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks a LoadingButton as a user does: on its inner button, which takes the clicks. */
    public static void press(View button) {
        ((ViewGroup) button).getChildAt(0).performClick();
    }
}
