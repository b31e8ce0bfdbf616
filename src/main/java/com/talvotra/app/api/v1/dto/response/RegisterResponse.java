/*
 * Result of a registration call: when the one-time password was created, kept as unparsed text,
 * and how long it lasts, as an int.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {
    @SerializedName("otpCreationTime")
    private String otpCreationTime;

    @SerializedName("otpDuration")
    private int otpDuration;

    public String getOtpCreationTime() {
        return otpCreationTime;
    }

    public void setOtpCreationTime(String otpCreationTime) {
        this.otpCreationTime = otpCreationTime;
    }

    public int getOtpDuration() {
        return otpDuration;
    }

    public void setOtpDuration(int otpDuration) {
        this.otpDuration = otpDuration;
    }
}
