/*
 * Keeps the selected baby and the subscription flag in the private "profiles" SharedPreferences
 * file, one key per value, with the birth date split across five int keys. selectBaby writes every
 * profile field in one edit. removeSelectedBaby deletes the id, name and birth date keys but
 * leaves pregnancy week, gender and subscription in place, and clear wipes the whole file. Writes
 * use apply, so they show up in memory at once and reach disk in the background.
 */
package com.talvotra.app.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvotra.app.date.DateTime;

public class SharedPrefsProfileManager implements ProfileManager {

    private static final String NAME = "name";
    private static final String BIRTH_DATE_YEAR = "birthdate_year";
    private static final String BIRTH_DATE_MONTH = "birthdate_month";
    private static final String BIRTH_DATE_DAY = "birthdate_day";
    private static final String BIRTH_DATE_HOUR = "birthdate_hour";
    private static final String BIRTH_DATE_MINUTE = "birthdate_minute";
    private static final String PROFILE_ID = "profile_id";
    private static final String PREGNANCY_WEEK = "pregnancy_week";
    /**
     * This key is upper-case, unlike the others. Values already stored would stop being read if
     * the string changed.
     */
    private static final String GENDER = "GENDER";
    private static final String SUBSCRIPTION = "subscription";

    private final SharedPreferences prefs;

    public SharedPrefsProfileManager(final Context context) {
        this.prefs = context.getSharedPreferences("profiles", Context.MODE_PRIVATE);
    }

    @Override
    public String selectedBabyId() {
        // Returns "" when nothing is stored. isSelected checks whether the key is present instead
        // of reading this value.
        return prefs.getString(PROFILE_ID, "");
    }

    @Override
    public String getBabyName() {
        return prefs.getString(NAME, "");
    }

    @Override
    public DateTime getBirthDate() {
        // A missing key reads as 0, so with no baby selected this returns a DateTime built from
        // all zeros rather than null.
        int year = prefs.getInt(BIRTH_DATE_YEAR, 0);
        int month = prefs.getInt(BIRTH_DATE_MONTH, 0);
        int day = prefs.getInt(BIRTH_DATE_DAY, 0);
        int hour = prefs.getInt(BIRTH_DATE_HOUR, 0);
        int minute = prefs.getInt(BIRTH_DATE_MINUTE, 0);
        return new DateTime(year, month, day, hour, minute);
    }

    @Override
    public int getBabyPregnancyWeek() {
        return prefs.getInt(PREGNANCY_WEEK, 0);
    }

    @Override
    public int getGender() {
        return prefs.getInt(GENDER, 0);
    }

    @Override
    public void selectBaby(String id, String babyName, DateTime birthDate, int pregnancyWeek, int gender) {
        // All nine keys go through one editor and one apply, so a reader in this process never
        // sees a half-written profile.
        prefs.edit()
                .putString(PROFILE_ID, id)
                .putString(NAME, babyName)
                .putInt(BIRTH_DATE_YEAR, birthDate.year())
                .putInt(BIRTH_DATE_MONTH, birthDate.month())
                .putInt(BIRTH_DATE_DAY, birthDate.day())
                .putInt(BIRTH_DATE_HOUR, birthDate.hour())
                .putInt(BIRTH_DATE_MINUTE, birthDate.minute())
                .putInt(PREGNANCY_WEEK, pregnancyWeek)
                .putInt(GENDER, gender)
                .apply();
    }

    @Override
    public boolean isSelected() {
        // True once selectBaby has stored an id, and false again after removeSelectedBaby or
        // clear.
        return prefs.contains(PROFILE_ID);
    }

    @Override
    public void clear() {
        // Also drops the subscription flag, because it lives in the same file.
        prefs.edit().clear().apply();
    }

    @Override
    public boolean isSubscribed() {
        return prefs.getBoolean(SUBSCRIPTION, false);
    }

    @Override
    public void setSubscription(boolean subscription) {
        prefs.edit().putBoolean(SUBSCRIPTION, subscription).apply();
    }

    @Override
    public void removeSelectedBaby() {
        prefs.edit()
                .remove(PROFILE_ID)
                .remove(NAME)
                .remove(BIRTH_DATE_YEAR)
                .remove(BIRTH_DATE_MONTH)
                .remove(BIRTH_DATE_DAY)
                .remove(BIRTH_DATE_HOUR)
                .remove(BIRTH_DATE_MINUTE)
                .apply();
    }
}
