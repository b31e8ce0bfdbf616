/*
 * Request body that Gson writes out by the key in each @SerializedName, filled once by the
 * constructor with no setters. pregnancyWeeks is an int, so some number is always sent, while
 * weight and height are Integer and may be null when unknown. birthdate is a String whose format
 * is whatever the caller passes.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class AddBabyRequest {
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
    @SerializedName("weight")
    private Integer weight;
    @SerializedName("height")
    private Integer height;

    /**
     * Parameters run weight then height, the reverse of UpdateBabyProfileRequest, so a call copied
     * from there swaps the two values.
     */
    public AddBabyRequest(String name, String surname, String relationType, String birthdate, String gender, int pregnancyWeeks, Integer weight, Integer height) {
        this.name = name;
        this.surname = surname;
        this.relationType = relationType;
        this.birthdate = birthdate;
        this.gender = gender;
        this.pregnancyWeeks = pregnancyWeeks;
        this.weight = weight;
        this.height = height;
    }
}
