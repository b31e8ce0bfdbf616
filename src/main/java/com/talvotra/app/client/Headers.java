/*
 * Shared header names and values; BEARER ends in a space so the token can follow directly.
 */
package com.talvotra.app.client;

public interface Headers {

  String AUTHORIZATION = "authorization";

  String BEARER = "Bearer ";

  String CONTENT_TYPE = "Content-type";

  String APPLICATION_JSON = "application/json";

}
