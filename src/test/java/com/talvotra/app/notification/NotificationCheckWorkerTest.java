/*
 * Checks the notification worker end to end against the stub backend. Starting the app as a
 * signed-in user enqueues one work tagged "notification", and a run at local noon posts one
 * notification per pending item. Each tap intent carries either the item's id or a link. Opening
 * MainActivity with a tapped intent makes the server's list drop that id. With a token the server
 * does not know, a run still succeeds but posts nothing.
 */
package com.talvotra.app.notification;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.talvotra.app.TestSupport;
import com.talvotra.app.api.v1.NotificationApi;
import com.talvotra.app.api.v1.dto.response.GetNotificationResponse;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationCheckWorkerTest {

    @Test
    public void hourlyWorkerPostsEachNotificationAndTapMarksItClicked() throws Exception {
        Application app = (Application) TestSupport.context();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestSupport.signIn("09120003501");
        TestSupport.startApp();
        WorkManager workManager = WorkManager.getInstance(app);
        // idleUntil pumps the main looper, so app startup gets to enqueue its work before the list
        // is read.
        TestSupport.idleUntil(() -> works(workManager).size() == 1);
        WorkInfo work = works(workManager).get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // runAtNoon calls doWork directly, so whatever it posts is already in the shadow
        // NotificationManager when it returns.
        assertEquals(ListenableWorker.Result.success(), runAtNoon(app, work));
        Map<String, Intent> tapped = new HashMap<>();
        for (Notification n : shadowOf(manager).getAllNotifications())
            tapped.put(n.extras.getString(Notification.EXTRA_TITLE), shadowOf(n.contentIntent).getSavedIntent());
        // Titles key the map, so a repeated title would overwrite an entry; three entries show
        // three notifications with distinct titles.
        assertEquals(3, tapped.size());
        assertEquals("n3", tapped.get("یادآوری ثبت وزن").getStringExtra("notification_id"));
        // This notification's intent carries a link as its data rather than an id.
        assertEquals("https://parenting.example/", tapped.get("مقاله تازه: خواب ایمن نوزاد").getDataString());
        Intent first = tapped.get("پرسشنامه این ماه آماده است");
        assertEquals("n1", first.getStringExtra("notification_id"));

        // Launching MainActivity with n1's tap intent lets the app report it. The test then polls
        // the server until its list reads exactly "n2 n3 ", in that order.
        Robolectric.buildActivity(MainActivity.class, first).setup();
        NotificationApi api = new NotificationApi(new SharedPreferencesAuthenticationManager(app).getToken());
        TestSupport.idleUntil(() -> ids(api.getNotifications()).equals("n2 n3 "));

        manager.cancelAll();
        // Stores a token the server never issued, so the worker's fetch is refused.
        new SharedPreferencesAuthenticationManager(app).setCredentials("revoked", "revoked", Long.MAX_VALUE);
        assertEquals(ListenableWorker.Result.success(), runAtNoon(app, work));
        // A refused fetch still returns success, and nothing is posted.
        assertEquals(0, shadowOf(manager).size());
    }

    private static List<WorkInfo> works(WorkManager workManager) {
        try {
            return workManager.getWorkInfosByTag("notification").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the worker as WorkManager would, at a time of day inside its fetching hours. */
    private static ListenableWorker.Result runAtNoon(Context context, WorkInfo work) {
        TimeZone zone = TimeZone.getDefault();
        // Shifts the default zone by 12 minus the current UTC hour, so local time reads as noon
        // plus the current minutes. For example, at 15:40 UTC the offset is -3 and local time is
        // 12:40. The offset always lies between -11 and +12, inside ZoneOffset's range.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            // Uses run attempt 0 and an inline executor, so any posted task runs on this thread;
            // the remaining collaborators are passed as null because doWork is called directly,
            // not through WorkManager.
            WorkerParameters params = new WorkerParameters(work.getId(), Data.EMPTY, work.getTags(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
            return new NotificationCheckWorker(context, params).doWork();
        } finally {
            // Restores the earlier zone even if doWork throws, so later code sees the real one.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Follows each id with a space, e.g. n2 and n3 give "n2 n3 ", the form that the polling
     * compares against.
     */
    private static String ids(List<GetNotificationResponse> list) {
        StringBuilder ids = new StringBuilder();
        for (GetNotificationResponse n : list) ids.append(n.getId()).append(' ');
        return ids.toString();
    }
}
