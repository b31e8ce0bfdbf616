/*
 * Builds the same body as AddBabyRequest plus two more strings, birthPlace and imageId, set once
 * by the constructor. pregnancyWeeks is an int and always carries a number, while weight and
 * height are Integer and may be null. Nothing is checked or converted, so every value is sent
 * exactly as passed.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

public class AddBabyRequest_v2 {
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
    @SerializedName("birthPlace")
    private String birthPlace;
    @SerializedName("imageId")
    private String imageId;
    @SerializedName("pregnancyWeeks")
    private int pregnancyWeeks;
    @SerializedName("weight")
    private Integer weight;
    @SerializedName("height")
    private Integer height;

    /**
     * birthPlace and imageId sit between gender and pregnancyWeeks, so the argument order differs
     * from AddBabyRequest from the sixth argument on.
     */
    public AddBabyRequest_v2(String name, String surname, String relationType, String birthdate, String gender, String birthPlace, String imageId, int pregnancyWeeks, Integer weight, Integer height) {
        this.name = name;
        this.surname = surname;
        this.relationType = relationType;
        this.birthdate = birthdate;
        this.gender = gender;
        this.birthPlace = birthPlace;
        this.imageId = imageId;
        this.pregnancyWeeks = pregnancyWeeks;
        this.weight = weight;
        this.height = height;
    }
}
