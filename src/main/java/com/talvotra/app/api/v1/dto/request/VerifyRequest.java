/*
 * Request body holding a mobile number and an OTP code, both strings sent as passed.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class VerifyRequest {
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("otpCode")
    private String otpCode;

    public VerifyRequest(String mobileNumber, String otpCode) {
        this.mobileNumber = mobileNumber;
        this.otpCode = otpCode;
    }
}
