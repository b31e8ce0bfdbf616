/*
 * Sends one fixed Request through a RequestHandler and decodes the reply into an HttpResponse,
 * using the success deserializer for 2xx codes and the error deserializer for any other code.
 */
package com.talvotra.app.client;

public class HttpClient<R, E> {

  private final Request request;
  private final RequestHandler handler;
  private final Deserializer<R> deserializer;
  private final Deserializer<E> errorDeserializer;

  public HttpClient(Request request, RequestHandler handler, Deserializer<R> deserializer, Deserializer<E> errorDeserializer) {
    this.request = request;
    this.handler = handler;
    this.deserializer = deserializer;
    this.errorDeserializer = errorDeserializer;
  }

  public HttpResponse<R, E> sendRequest() {
    var resp = handler.send(request);
    R body = null;
    E errorBody = null;
    // Only one deserializer runs; for example a 404 fills errorBody and leaves body null, while
    // the raw bytes are kept either way.
    if (resp.isSuccess()) {
      body = deserializer.deserialize(resp.getBody());
    } else {
      errorBody = errorDeserializer.deserialize(resp.getBody());
    }
    return new HttpResponse<>(body, errorBody, resp.getHttpCode(), resp.getHeaders(), resp.getBody());
  }

}
