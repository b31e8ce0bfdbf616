/*
 * Gson reads a baby's profile by the key in each @SerializedName. The id, profilePictureId and
 * profileCoverId fields are Integer, so each is null when its key is absent, while pregnancyWeeks
 * is an int and reads as 0. The two dates become java.util.Date through the Gson instance's own
 * date handling, so an unparseable date string fails the read of the whole response.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BabyProfileResponse {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("surname")
    private String surname;
    @SerializedName("birthdate")
    private Date birthdate;
    /**
     * Held apart from birthdate, so the JSON can carry two different dates, and the code never
     * compares or derives one from the other.
     */
    @SerializedName("biologicalBirthdate")
    private Date biologicalBirthdate;
    @SerializedName("gender")
    private String gender;
    @SerializedName("pregnancyWeeks")
    private int pregnancyWeeks;
    @SerializedName("profilePictureId")
    private Integer profilePictureId;
    @SerializedName("profileCoverId")
    private Integer profileCoverId;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSurname() {
        return surname;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public Date getBiologicalBirthdate() {
        return biologicalBirthdate;
    }

    public String getGender() {
        return gender;
    }

    public int getPregnancyWeeks() {
        return pregnancyWeeks;
    }

    public Integer getProfilePictureId() {
        return profilePictureId;
    }

    public Integer getProfileCoverId() {
        return profileCoverId;
    }
}
