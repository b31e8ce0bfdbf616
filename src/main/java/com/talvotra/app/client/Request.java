/*
 * Describes one HTTP call: target, verb, headers, query and route parameters and an already
 * serialized body. The nested Builder gathers these values across chained calls and, in build,
 * runs the serializer on the body only when one was set.
 */
package com.talvotra.app.client;

import java.util.HashMap;
import java.util.Map;

public class Request {

  private final String baseUrl;
  private final String path;
  private final HttpMethod method;
  private final Map<String, String> routeParams;
  private final Map<String, String> headers;
  private final Map<String, String> params;
  /**
   * Serialized bytes sent by HttpConnection when the method allows output; null when no body was
   * set.
   */
  private final byte[] body;

  public Request(String baseUrl, String path, HttpMethod method,
      Map<String, String> routeParams, Map<String, String> headers,
      Map<String, String> params, byte[] body) {
    this.baseUrl = baseUrl;
    this.path = path;
    this.method = method;
    this.routeParams = routeParams;
    this.headers = headers;
    this.params = params;
    this.body = body;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getPath() {
    return path;
  }

  public Map<String, String> getRouteParams() {
    return routeParams;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public byte[] getBody() {
    return body;
  }

  public HttpMethod getMethod() {
    return method;
  }

  public Map<String, String> getParams() {
    return params;
  }

  /**
   * Collects request parts; repeating a key in addRouteParam, addQueryParams or addHeader replaces
   * its earlier value.
   */
  public static class Builder<E> {

    private String baseUrl;
    private String path;
    private final Map<String, String> routeParams = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private Serializer<E> serializer;
    private E body;
    private HttpMethod method;

    public Builder<E> baseUrl(String url) {
      baseUrl = url;
      return this;
    }

    public Builder<E> path(String p) {
      path = p;
      return this;
    }

    public Builder<E> method(HttpMethod method) {
      this.method = method;
      return this;
    }

    public Builder<E> serializer(Serializer<E> s) {
      serializer = s;
      return this;
    }

    public Builder<E> body(E e) {
      body = e;
      return this;
    }

    public Builder<E> addRouteParam(String key, String value) {
      routeParams.put(key, value);
      return this;
    }

    public Builder<E> addQueryParams(String key, String value) {
      params.put(key, value);
      return this;
    }

    public Builder<E> addHeader(String key, String value) {
      headers.put(key, value);
      return this;
    }

    /**
     * The builder's own maps go into the Request without copying, so later add calls on the same
     * builder also change requests already built.
     */
    public Request build() {
      if (body == null) {
        return new Request(baseUrl, path, method, routeParams, headers, params, null);
      }
      // A serializer must have been set whenever a body was given, as the body is serialized here;
      // a null body yields a null byte array.
      var raw = serializer.serialize(body);
      return new Request(baseUrl, path, method, routeParams, headers, params, raw);
    }

  }

}
