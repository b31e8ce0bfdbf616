package com.talvotra.app.authentication;

/***
 * it is responsible to do credentials and authentication data storage and some operation on them
 * we need three data to identify the user after success login procedure
 * first is the user token to use it in api question headers
 * second is the expire date to check if user is still login
 * third is the refresh to refresh the token
 * */
public interface AuthenticationManager {

    /***
     * set the authentication data after we are logged in or refreshed them
     * @param token user authentication token
     * @param refreshToken token that can refresh the authentication token after its expired
     * @param expireDate the time in milliseconds at which the token expires
     */
    void setCredentials(String token, String refreshToken, long expireDate);

    /**
     * returns is user is authenticated
     * @return true if user is authenticated false otherwise.
     */
    boolean isAuthenticated();

    /**
     * returns the token of user to be used in the API requests
     * @return the user token
     */
    String getToken();

    /**
     * returns the refresh token
     * @return refresh token
     */
    String getRefreshToken();

    /**
     * clear the authentication data after logout for example
     */
    void clear();
}
