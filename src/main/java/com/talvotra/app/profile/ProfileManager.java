/*
 * Contract for storing the selected baby profile (id, name, birth date, pregnancy week, gender)
 * together with a subscription flag.
 */
package com.talvotra.app.profile;

import com.talvotra.app.date.DateTime;

public interface ProfileManager {
    String selectedBabyId();

    String getBabyName();

    DateTime getBirthDate();

    int getBabyPregnancyWeek();

    int getGender();

    void selectBaby(String id, String babyName, DateTime birthDate, int pregnancyWeek, int gender);

    boolean isSelected();

    void clear();

    boolean isSubscribed();

    void setSubscription(boolean subscription);

    void removeSelectedBaby();
}
