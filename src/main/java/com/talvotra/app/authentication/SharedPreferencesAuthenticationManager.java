/*
 * Keeps the login token, refresh token and expiry time in a private SharedPreferences file named
 * credentials, and decides from them whether the user is logged in. setCredentials writes all
 * three keys. isAuthenticated checks that the token exists and that the expiry is still ahead, and
 * wipes the file once it has passed. getToken relies on that check, while getRefreshToken checks
 * only for its own key.
 */
package com.talvotra.app.authentication;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SharedPreferencesAuthenticationManager implements AuthenticationManager{

    private static final String TOKEN = "token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String EXPIRE_DATE = "expire_date";

    private final SharedPreferences prefs;

    public SharedPreferencesAuthenticationManager(Context context){
        this.prefs = context.getSharedPreferences("credentials", Context.MODE_PRIVATE);
    }

    @Override
    public void setCredentials(String token, String refreshToken, long expireDate) {
        // apply writes to disk in the background, but later reads through the same prefs see the
        // new values at once.
        prefs.edit()
                .putString(TOKEN, token)
                .putString(REFRESH_TOKEN, refreshToken)
                .putLong(EXPIRE_DATE, expireDate)
                .apply();
    }

    @Override
    public boolean isAuthenticated() {
        if(!prefs.contains(TOKEN)){
            return false;
        }
        // A missing expiry defaults to 100 seconds ago, so a token without one counts as expired.
        // For example, an expiry stored as 1000 ms with the clock at 2000 ms also takes the wipe
        // below.
        long expireDate = prefs.getLong(EXPIRE_DATE, System.currentTimeMillis() - 100000);
        Date date = new Date(expireDate);
        //check for expired token
        if (new Date().after(date)){
            // Clears every key, the refresh token included, so later getRefreshToken calls throw.
            prefs.edit().clear().apply();
            return false;
        }
        return true;
    }

    @Override
    public String getToken() {
        if(!isAuthenticated()){
            // This is an unchecked exception, and the check before it may itself wipe the stored
            // data. Call isAuthenticated first or catch the exception.
            throw new RuntimeException("user is not authenticated");
        }
        return prefs.getString(TOKEN, "");
    }

    @Override
    public String getRefreshToken() {
        // Not isAuthenticated: the refresh token is wanted just when the access token has expired,
        // and that check would wipe it.
        if(!prefs.contains(REFRESH_TOKEN)){
            throw new RuntimeException("user is not authenticated");
        }
        return prefs.getString(REFRESH_TOKEN, "");
    }

    @Override
    public void clear() {
        // commit removes the three keys before returning, and the clear that follows then empties
        // the rest of the file in the background.
        prefs.edit().remove(TOKEN).remove(REFRESH_TOKEN).remove(EXPIRE_DATE).commit();
        prefs.edit().clear().apply();
    }
}
