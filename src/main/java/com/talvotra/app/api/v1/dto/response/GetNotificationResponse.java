/*
 * Gson reads a notification by key, with actionType matched against ActionType's constants and
 * actionValue kept as a raw string beside it. The id is a String. Every getter returns its field
 * as read, or null when its key was absent.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.ActionType;

public class GetNotificationResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("actionType")
    private ActionType actionType;
    @SerializedName("actionValue")
    private String actionValue;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }
}
