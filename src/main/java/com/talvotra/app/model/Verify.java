/*
 * Immutable result of phone verification: an access token, a refresh token and the token
 * expiration as a long. RegisterService.verify returns it inside a Response.
 */
package com.talvotra.app.model;

public class Verify {
    private final String token;
    private final String refreshToken;
    private final long tokenExpiration;

    public Verify(String token, String refreshToken, long tokenExpiration) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.tokenExpiration = tokenExpiration;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getTokenExpiration() {
        return tokenExpiration;
    }
}
