/*
 * Sends a list of sign strings under the JSON key diaperSigns, while the Java field is named
 * urineAndPoopSignType.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostDiaperSignRequest {

    /**
     * The annotation, not the field name, sets the JSON key, so the field can be renamed without
     * changing the payload.
     */
    @SerializedName("diaperSigns")
    private List<String> urineAndPoopSignType;

    public PostDiaperSignRequest(List<String> urineAndPoopSignType) {
        this.urineAndPoopSignType = urineAndPoopSignType;
    }

    public List<String> getUrineAndPoopSignType() {
        return urineAndPoopSignType;
    }

    public void setUrineAndPoopSignType(List<String> urineAndPoopSignType) {
        this.urineAndPoopSignType = urineAndPoopSignType;
    }
}
