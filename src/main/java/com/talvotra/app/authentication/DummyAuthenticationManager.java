/*
 * Keeps no state at all. Setting credentials and clearing do nothing, isAuthenticated always
 * returns false, and both tokens are null.
 */
package com.talvotra.app.authentication;

public class DummyAuthenticationManager implements AuthenticationManager{

    @Override
    public void setCredentials(String token, String refreshToken, long expireDate) {

    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public void clear() {

    }
}
