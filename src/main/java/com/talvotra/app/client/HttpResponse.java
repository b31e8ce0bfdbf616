/*
 * Holds a decoded reply, with either the success body or the error body as set by HttpClient, plus
 * status code, headers and the undecoded bytes.
 */
package com.talvotra.app.client;

import java.util.Map;

public class HttpResponse<R, E> {

  private final R body;
  private final E errorBody;
  private final int response;
  private final Map<String, String> headers;
  private final byte[] rawBody;

  public HttpResponse(R body, E errorBody, int response, Map<String, String> headers, byte[] rawBody) {
    this.body = body;
    this.errorBody = errorBody;
    this.response = response;
    this.headers = headers;
    this.rawBody = rawBody;
  }

  public R getBody() {
    return body;
  }

  public int getResponse() {
    return response;
  }

  /**
   * True for status 200 through 299, the same range Response.isSuccess uses to pick the
   * deserializer.
   */
  public boolean isSuccessful() {
    return response >= 200 && response <= 299;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public byte[] getRawBody() {
    return rawBody;
  }

  public E getErrorBody() {
    return errorBody;
  }

}
