/*
 * Request body for a profile update, set once by the constructor. Unlike in AddBabyRequest, height
 * and weight are plain ints, so some number is always sent and no null can mean unknown. The
 * strings pass through exactly as given.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class UpdateBabyProfileRequest {
    @SerializedName("name")
    private String name;
    @SerializedName("surname")
    private String surname;
    @SerializedName("relationType")
    private String relationType;
    @SerializedName("birthdate")
    private String birthdate;
    @SerializedName("gender")
    private String gender;
    @SerializedName("pregnancyWeeks")
    private int pregnancyWeeks;
    @SerializedName("height")
    private int height;
    @SerializedName("weight")
    private int weight;

    /**
     * Parameters run height then weight, the reverse of both AddBabyRequest constructors, so
     * arguments copied from there end up swapped.
     */
    public UpdateBabyProfileRequest(String name, String surname, String relationType, String birthdate, String gender, int pregnancyWeeks, int height, int weight) {
        this.name = name;
        this.surname = surname;
        this.relationType = relationType;
        this.birthdate = birthdate;
        this.gender = gender;
        this.pregnancyWeeks = pregnancyWeeks;
        this.height = height;
        this.weight = weight;
    }
}
