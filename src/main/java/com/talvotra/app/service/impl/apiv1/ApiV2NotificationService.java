/*
 * Forwards notification listing and status updates to NotificationApi, wrapping each result in a
 * Response and turning any exception into an error Response. The listing prints a fixed line to
 * standard output on both success and failure.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.NotificationApi;
import com.talvotra.app.api.v1.dto.response.GetNotificationResponse;
import com.talvotra.app.api.v1.dto.response.UpdateNotificationStatusResponse;
import com.talvotra.app.service.NotificationService;
import com.talvotra.app.service.Response;

import java.util.List;

public class ApiV2NotificationService implements NotificationService {
    private final NotificationApi notificationApi;

    public ApiV2NotificationService( NotificationApi notificationApi) {
        this.notificationApi = notificationApi;
    }

    @Override
    public Response<List<GetNotificationResponse>> getNotifications() {
        try {
            // An empty list still counts as success; only a thrown exception takes the error path.
            List<GetNotificationResponse> notificationResponse = notificationApi.getNotifications();
            System.out.println("ApiV2NotificationService.getNotifications notification worked");
            return new Response<>(notificationResponse, null);
        } catch (Exception e) {
            System.out.println("ApiV2NotificationService.getNotifications Error in getting notification");
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<UpdateNotificationStatusResponse> setNotificationStatus(String notificationId) {
        try {
            // The id is passed as given, so an unknown id becomes an error only if the API call
            // throws.
            UpdateNotificationStatusResponse notification = notificationApi.updateNotificationStatus(notificationId);
            return new Response<>(notification, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }
}
