/*
 * Runs as a WorkManager worker that fetches pending server notifications and posts each one as a
 * system notification, but only between 08:00 and 22:59 local time. The constructor builds a
 * NotificationService over a NotificationApi that carries the stored token. doWork turns each
 * item's action type into an Intent, wraps it in a PendingIntent and passes it to
 * showNotification. showNotification creates the default channel and builds the notification, with
 * a large icon drawn by getBitmapFromVectorDrawable. The run reports success when outside those
 * hours, when the fetch fails and when the list is empty.
 */
package com.talvotra.app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvotra.app.R;
import com.talvotra.app.api.v1.NotificationApi;
import com.talvotra.app.api.v1.dto.ActionType;
import com.talvotra.app.api.v1.dto.response.GetNotificationResponse;
import com.talvotra.app.authentication.SharedPreferencesAuthenticationManager;
import com.talvotra.app.service.NotificationService;
import com.talvotra.app.service.impl.apiv1.ApiV2NotificationService;
import com.talvotra.app.ui.activity.main.MainActivity;

import java.util.Calendar;
import java.util.List;

public class NotificationCheckWorker extends Worker {
    /**
     * Used for system services, drawables and the notification builder in showNotification, while
     * doWork builds its Intents with getApplicationContext.
     */
    private final Context context;
    private final NotificationService service;

    public NotificationCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        // The token is read once, when the worker is constructed. A token stored later is not seen
        // by this instance. Signed out, there is no token and it stays null.
        SharedPreferencesAuthenticationManager auth = new SharedPreferencesAuthenticationManager(context);
        this.service = new ApiV2NotificationService(
                new NotificationApi(auth.isAuthenticated() ? auth.getToken() : null)
        );
    }

    @NonNull
    @Override
    public Result doWork() {

        // Local hour from 0 to 23 in the default time zone. For example, 22:45 gives 22 and passes
        // the check below, while 23:05 gives 23 and skips fetching.
        Calendar cal = Calendar.getInstance();
        int timeOfDay = cal.get(Calendar.HOUR_OF_DAY);

        System.out.println("NotificationCheckWorker.doWork job is running");

        // The upper bound is exclusive, so 22:59 still fetches but 23:00 does not. Hours 0 to 7
        // also skip the fetch.
        if (timeOfDay >= 8 && timeOfDay < 23) {
            // getResponse is null when the fetch failed. An empty list posts nothing.
            List<GetNotificationResponse> response = service.getNotifications().getResponse();
            if(response != null && !response.isEmpty()){
                for (GetNotificationResponse notification : response) {

                    // Stays null unless one of the three action types below matches.
                    Intent intent = null;

                    // OPEN_APP and OPEN_APP_PAGE build the same Intent: MainActivity with the
                    // trigger_api_call flag and the notification id as extras. Each branch
                    // compares the same action type, so at most one of them sets intent.
                    if (notification.getActionType() == ActionType.OPEN_APP) {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("trigger_api_call", true);
                        intent.putExtra("notification_id", notification.getId());
                        System.out.println("NotificationCheckWorker.doWork");
                    }

                    if (notification.getActionType() == ActionType.OPEN_APP_PAGE) {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("trigger_api_call", true);
                        intent.putExtra("notification_id", notification.getId());
                        System.out.println("NotificationCheckWorker.doWork");
                    }

                    if (notification.getActionType() == ActionType.OPEN_URL) {
                        String url;
                        // Only a null action value falls back to the fixed site URL. An empty
                        // string is not null and goes to Uri.parse as it is.
                        if(notification.getActionValue() != null){
                            url = notification.getActionValue();
                        }else {
                            url = "https://parenting.example/";
                        }

                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }

                    // The id's hashCode is both the request code here and the notification id
                    // below, so posting the same id again replaces the shown notification.
                    // FLAG_IMMUTABLE supplies the mutability flag that newer Android versions
                    // require for a PendingIntent.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notification.getId().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);

                    showNotification(notification.getId().hashCode(), notification.getTitle(), notification.getMessage(), pendingIntent);
                }
            }
        }
        // Every path that returns reports success, even when nothing was fetched. An exception
        // thrown while posting ends the run instead.
        return Result.success();
    }

    private void showNotification(int notificationId, String title, String text, PendingIntent pendingIntent) {

        // NotificationChannel needs API 26 or higher. Creating a channel with an existing id
        // updates it rather than adding another, so repeating this for each notification keeps one
        // "default" channel.
        NotificationChannel channel = new NotificationChannel(
                "default",
                "Default Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setDescription("This is the default channel");

        NotificationManager notificationManager =
                ContextCompat.getSystemService(context, NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        // Drawn again for every notification. The helper throws if the resource does not load as a
        // VectorDrawable.
        Bitmap bitmap = getBitmapFromVectorDrawable(context, R.drawable.larg_notification_icon);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channel.getId())
                        .setSmallIcon(R.drawable.small_notification_icon)
                        .setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(notificationId, builder.build());
    }

    /**
     * Draws a vector drawable into an ARGB_8888 bitmap at its intrinsic pixel size, because
     * setLargeIcon here takes a Bitmap. Any other drawable type throws IllegalArgumentException.
     */
    private Bitmap getBitmapFromVectorDrawable(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof VectorDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(bitmap);
            // A drawable's default bounds are empty, so without this step draw would render
            // nothing onto the canvas.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } else {
            throw new IllegalArgumentException("Provided drawable must be a VectorDrawable.");
        }
    }
}
