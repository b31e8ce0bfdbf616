package com.talvotra.app;

import android.content.Context;
import android.os.Looper;

import com.talvotra.app.api.v1.RegisterApi;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManger;
import com.talvotra.app.service.impl.apiv1.ApiV1RegisterService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in, waiting for the app's background calls, signing a user in
 * through the app's own sign-in service, and a subscription set by the tests alone.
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
        ApiV1RegisterService service = new ApiV1RegisterService(new SharedPreferencesAuthenticationManger(context()), new RegisterApi());
        if (service.register(mobile, false).isError() || service.verify(mobile, lastCode(mobile)).isError())
            throw new AssertionError("sign-in failed");
    }

    /** Gives the number a subscription from now for the given days, in the stand-in's running state (a paid user). */
    public static void subscribe(String mobile, int days) {
        Object state = StubBackend.running();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        LocalDateTime now = LocalDateTime.now();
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
}
