/*
 * Builds the URL and a new HttpConnection per request and sends it on the calling thread.
 */
package com.talvotra.app.client;

public class SynchronizedRequestHandler implements RequestHandler {

  @Override
  public Response send(Request request) {
    var url = new HttpUrl(request.getBaseUrl(), request.getPath(), request.getRouteParams(), request.getParams()).getURL();
    // Output is enabled for POST, PUT and PATCH, never for GET or DELETE.
    var con = new HttpConnection(url, request.getMethod(), request.getHeaders(), request.getMethod()!=HttpMethod.GET&&request.getMethod()!=HttpMethod.DELETE);
    return con.send(request.getBody());
  }

}
