package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.talvotra.app.api.v1.dto.response.GetNotificationResponse;
import com.talvotra.app.api.v1.dto.response.UpdateNotificationStatusResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * API client for managing notifications using Retrofit.
 *  All methods use {@code @Header("Authorization")} to authenticate requests.
 */
public class NotificationApi implements Path {
    /**
     * Retrofit proxy, created once in the constructor and shared by both calls.
     */
    private final NotificationAPI restApi;
    private final String token;
    private final Gson gson = new Gson();

    /**
     * Constructs a NotificationApi instance with the given token.
     *
     * @param token Authorization token for API access.
     */
    public NotificationApi(String token) {
        this.token = token;

        //initialize Retrofit instance
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api-v2.babycare.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The endpoint paths start with "/", so they resolve against the host root of the base
        // URL.
        restApi = retrofit.create(NotificationAPI.class);
    }

    public String getToken() {
        return token;
    }

    /**
     * Fetches a list of notifications.
     *
     * @return List of {@link GetNotificationResponse} object.
     * @throws RuntimeException If the API call fails or response is not successful.
     */
    public List<GetNotificationResponse> getNotifications() {
        // Fails before any request when the token is null or empty.
        if (this.token == null || this.token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }
        try {
            Call<List<GetNotificationResponse>> call = restApi.getNotifications("Bearer " + this.token);
            // execute() blocks the calling thread until the response arrives or a 15 second limit
            // expires.
            Response<List<GetNotificationResponse>> response = call.execute();
            if (!response.isSuccessful()) {
                // message() is the HTTP reason phrase. It is empty for HTTP/2 responses, which
                // carry none.
                throw new RuntimeException("Failed to fetch notifications: " + response.message());
            }
            // Retrofit returns a null body for 204 and 205 responses, so a successful call can
            // still yield null.
            return response.body();
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching notifications", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching notifications", e);
        }
    }

    /**
     * Updates the status of a notification to "clicked".
     *
     * @param notificationId The unique identifier of the notification.
     * @return {@link UpdateNotificationStatusResponse} indicating the operation result.
     * @throws RuntimeException         If the API call fails or response is not successful.
     * @throws IllegalArgumentException If notificationId or token is invalid.
     */
    public UpdateNotificationStatusResponse updateNotificationStatus(String notificationId) {
        // The id is checked before the token, so when both are invalid the id error is reported.
        if (notificationId == null || notificationId.isEmpty()) {
            throw new IllegalArgumentException("Notification ID must not be null or empty.");
        }
        if (this.token == null || this.token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }
        try {
            // POST without a body. Retrofit sends an empty request body for it.
            Call<UpdateNotificationStatusResponse> call = restApi.setNotificationClicked("Bearer " + this.token, notificationId);
            Response<UpdateNotificationStatusResponse> response = call.execute();
            if (!response.isSuccessful()) {
                throw new RuntimeException("Failed to update notification status: " + response.message());
            }
            return response.body();
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while updating notification status", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while updating notification status", e);
        }
    }

    /**
     * Retrofit endpoint definitions. Each Call is executed synchronously by the methods above.
     */
    public interface NotificationAPI {

        /**
         * Endpoint to fetch a list of notifications.
         *
         * @param authorization Authorization header in format "Bearer <token>".
         * @return Call<List<GetNotificationResponse>> for the request.
         */
        @GET("/api/v1/notifications/")
        Call<List<GetNotificationResponse>> getNotifications(@Header("Authorization") String authorization);

        /**
         * Endpoint to mark a notification as clicked.
         *
         * @param authorization  Authorization header in format "Bearer <token>".
         * @param notificationId The unique identifier of the notification.
         * @return Call<UpdateNotificationStatusResponse> for the request.
         */
        @POST("/api/v1/notifications/{notification_id}/clicked")
        Call<UpdateNotificationStatusResponse> setNotificationClicked(@Header("Authorization") String authorization,
                                                                      @retrofit2.http.Path("notification_id") String notificationId);
    }
}
