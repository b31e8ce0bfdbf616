/*
 * Gson reads alert and alertColor as strings, and getAlertColorAsEnum turns the color into a
 * ChartBannerWarning on each call.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.ChartBannerWarning;

public class GetCompareEntryResponse {
    @SerializedName("alert")
    private String alert;
    @SerializedName("alertColor")
    private String alertColor;

    public String getAlert() {
        return alert;
    }

    /**
     * Enum valueOf matches the exact constant name, case included, so it throws
     * IllegalArgumentException on any other string and NullPointerException when alertColor is
     * null.
     */
    public ChartBannerWarning getAlertColorAsEnum() {
        return ChartBannerWarning.valueOf(alertColor);
    }
}
