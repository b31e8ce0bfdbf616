/*
 * Request verbs; each name() is passed to HttpURLConnection as the method.
 */
package com.talvotra.app.client;

public enum HttpMethod {
  GET,
  POST,
  DELETE,
  PUT,
  PATCH
  ;

}
