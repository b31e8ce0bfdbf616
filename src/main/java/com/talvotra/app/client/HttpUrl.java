/*
 * Builds a java.net.URL from a base address, a path with {name} placeholders and query parameters,
 * joining base and path with exactly one slash.
 */
package com.talvotra.app.client;

import com.talvotra.app.client.exception.HttpException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class HttpUrl {

  private final String basePath;
  private final String path;
  private final Map<String, String> routeParams;
  private final Map<String, String> queryParams;

  public HttpUrl(String basePath, String path, Map<String, String> routeParams,
      Map<String, String> queryParams) {
    this.basePath = basePath;
    this.path = path;
    this.routeParams = routeParams;
    this.queryParams = queryParams;
  }

  public URL getURL() {
    var url = new StringBuilder(basePath+path);
    if (!basePath.endsWith("/") && !path.startsWith("/")) {
      url = new StringBuilder(basePath+"/"+path);
    }
    if(basePath.endsWith("/") && path.startsWith("/")) {
      url = new StringBuilder(basePath+path.substring(1));
    }
    // Each {key} is replaced everywhere it occurs; a null value leaves its placeholder in place.
    for (var p : routeParams.entrySet()) {
      if(p.getValue()==null) continue;
      url = new StringBuilder(url.toString().replace("{" + p.getKey() + "}", p.getValue()));
    }
    if (!queryParams.isEmpty()) {
      url.append("?");
      var first = true;
      // Pairs are appended as given, in the map's iteration order, separated by &.
      for (var param : queryParams.entrySet()) {
        if (!first) url.append("&");
        url.append(param.getKey()).append("=").append(param.getValue());
        first = false;
      }
    }
    try {
      return new URL(url.toString());
    } catch (MalformedURLException e) {
      throw new HttpException("malformed url: " + url);
    }
  }

}
