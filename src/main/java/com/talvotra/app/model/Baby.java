/*
 * Immutable profile record. Every field is final and is set once by the constructor without
 * validation, so nulls and any week count are stored exactly as given. @Keep keeps the class
 * intact under code shrinking.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

import com.talvotra.app.date.DateTime;

@Keep
public class Baby {

    private final String id;
    private final String name;
    private final String nickname;
    private final String surname;

    /**
     * The two dates are separate, and nothing here relates birthdate to biologicalBirthdate, so
     * each caller decides which one a calculation uses.
     */
    private final DateTime birthdate;
    private final DateTime biologicalBirthdate;

    private final Gender gender;
    /**
     * A plain int with no range check; zero and negative counts are stored as given.
     */
    private final int pregnancyWeeks;
    private final String profilePicture;
    private final String profileCover;

    /**
     * Name, nickname and surname are adjacent String parameters, as are profilePicture and
     * profileCover, so the compiler cannot catch a swapped argument.
     */
    public Baby(String id, String name, String nickname, String surname, DateTime birthdate, DateTime biologicalBirthdate, Gender gender, int pregnancyWeeks, String profilePicture, String profileCover) {
        this.id = id;
        this.name = name;
        this.nickname = nickname;
        this.surname = surname;
        this.birthdate = birthdate;
        this.biologicalBirthdate = biologicalBirthdate;
        this.gender = gender;
        this.pregnancyWeeks = pregnancyWeeks;
        this.profilePicture = profilePicture;
        this.profileCover = profileCover;
    }

    public String getId() {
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

    public DateTime getBirthdate() {
        return birthdate;
    }

    public DateTime getBiologicalBirthdate() {
        return biologicalBirthdate;
    }

    public Gender getGender() {
        return gender;
    }

    public int getPregnancyWeeks() {
        return pregnancyWeeks;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getProfileCover() {
        return profileCover;
    }

}
