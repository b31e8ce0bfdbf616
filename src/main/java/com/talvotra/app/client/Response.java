/*
 * Undecoded reply from HttpConnection: status code, body bytes (an empty array when the server
 * sent none) and headers keyed by name.
 */
package com.talvotra.app.client;

import java.util.Map;

public class Response {

  private final int httpCode;
  private final byte[] body;
  private final Map<String, String> headers;

  public Response(int httpCode, byte[] body, Map<String, String> headers) {
    this.httpCode = httpCode;
    this.body = body;
    this.headers = headers;
  }

  public int getHttpCode() {
    return httpCode;
  }

  public byte[] getBody() {
    return body;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  /**
   * 2xx only; for example 204 counts as success and 301 does not.
   */
  public boolean isSuccess() {
    return httpCode >= 200 && httpCode <= 299;
  }

}
