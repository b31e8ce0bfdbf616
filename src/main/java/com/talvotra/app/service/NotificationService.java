/*
 * Lists server notifications and marks one by its id. NotificationCheckWorker posts nothing when
 * getNotifications yields a null response.
 */
package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.response.GetNotificationResponse;
import com.talvotra.app.api.v1.dto.response.UpdateNotificationStatusResponse;

import java.util.List;

public interface NotificationService {
    Response<List<GetNotificationResponse>> getNotifications();

    Response<UpdateNotificationStatusResponse> setNotificationStatus(String notificationId);
}
