/*
 * Names the three kinds of target an action can open: a URL, an app page, or the app.
 */
package com.talvotra.app.api.v1.dto;

public enum ActionType {
    OPEN_URL,
    OPEN_APP_PAGE,
    OPEN_APP,
}
