/*
 * Sends a MilkSignDto under the signs key together with a milk type string.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.MilkSignDto;

public class MilkSignRequest {

    @SerializedName("signs")
    private MilkSignDto signs;
    /**
     * A free-form String; nothing here restricts it to particular milk kinds.
     */
    @SerializedName("milkType")
    private String milkType;

    /**
     * The MilkSignDto reference is stored as given, so later changes to that object show up in
     * this request.
     */
    public MilkSignRequest(MilkSignDto signs, String milkType) {
        this.signs = signs;
        this.milkType = milkType;
    }

    public MilkSignDto getSigns() {
        return signs;
    }

    public void setSigns(MilkSignDto signs) {
        this.signs = signs;
    }

    public String getMilkType() {
        return milkType;
    }

    public void setMilkType(String milkType) {
        this.milkType = milkType;
    }
}
