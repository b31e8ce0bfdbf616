/*
 * Performs one blocking HTTP exchange over HttpURLConnection: send opens and configures the
 * connection, writes the body when output is enabled, then reads the status code, body and headers
 * in that order and disconnects in a finally block. The connection lives in a field that the
 * private helpers share, and it is replaced on every call to send, so concurrent sends on one
 * instance would interfere. I/O failures surface as HttpException.
 */
package com.talvotra.app.client;

import com.talvotra.app.client.exception.HttpException;
import com.talvotra.app.client.exception.InvalidHttpMethodException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpConnection {

  private HttpURLConnection con;
  private final URL url;
  private final HttpMethod method;
  private final Map<String, String> headers;
  private final boolean hasOutput;

  public HttpConnection(URL url, HttpMethod method, Map<String, String> headers, boolean hasOutput) {
    this.url = url;
    this.method = method;
    this.headers = headers;
    this.hasOutput = hasOutput;
  }

  private void open() {
    try {
      con = (HttpURLConnection) url.openConnection();
    } catch (IOException e) {
      throw new HttpException("failed to open connection for " + url.getPath(), e);
    }
    try {
      con.setRequestMethod(method.name());
    } catch (ProtocolException e) {
      throw new InvalidHttpMethodException(method.name(), e);
    }
    // Headers with null values are not sent at all.
    for (var h : headers.entrySet()) {
      if (h.getValue() != null) {
        con.setRequestProperty(h.getKey(), h.getValue());
      }
    }
    // Connect and read timeouts are 15000 ms each, so a stalled connect or read fails after 15
    // seconds.
    con.setConnectTimeout(15000);
    con.setReadTimeout(15000);
    // setDoOutput must come before connect, since HttpURLConnection refuses setup changes once
    // connected.
    con.setDoOutput(hasOutput);
    try {
      con.connect();
    } catch (IOException e) {
      throw new HttpException("failed to open connection for " + url.getPath(), e);
    }
  }

  public Response send(byte[] body) {
    try {
      open();
      // The body goes out before the response code is read, because reading the response ends the
      // request side of the connection.
      if (hasOutput) {
        sendBody(body);
      }
      int  code  = readResponseCode();
      var respBody = readInput(code);
      var headers = readHeaders();
      return new Response(code, respBody, headers);
    } finally {
      con.disconnect();
    }
  }

  /**
   * getHeaderField returns the last value of a repeated header, so only one value per name is
   * kept; null values are dropped.
   */
  private Map<String, String> readHeaders() {
    var map = new HashMap<String, String> ();
    for (var key : con.getHeaderFields().keySet()) {
      var val = con.getHeaderField(key);
      if(val==null) continue;
      map.put(key, val);
    }
    return map;
  }

  private int readResponseCode() {
    try {
      return con.getResponseCode();
    } catch (IOException e) {
      throw new HttpException("failed to read http response for " + url.getPath(), e);
    }
  }

  private byte[] readInput(int code) {
    InputStream ins;
    try {
      // Codes above 299, including 3xx, are read from the error stream. getInputStream throws for
      // error statuses, and getErrorStream is null when the answer has no body.
      ins = code > 299 ? con.getErrorStream() : con.getInputStream();
    } catch (IOException e) {
      throw new HttpException("failed to open connection", e);
    }
    // No stream means no body, so an empty array is returned instead of null.
    if (ins == null) {
      return new byte[0];
    }
    try (var in = new BufferedInputStream(ins)) {
      try (ByteArrayOutputStream buff = new ByteArrayOutputStream()) {
        // Copies the stream in 2048-byte chunks until read returns -1.
        byte[] chunk = new byte[2048];
        int n;
        while ((n = in.read(chunk)) != -1) {
          buff.write(chunk, 0, n);
        }
        return buff.toByteArray();
      }
    } catch (IOException e) {
      throw new HttpException("failed to read response for " + url.getPath(), e);
    }
  }

  private void sendBody(byte[] raw) {
    try (var out = new BufferedOutputStream(new DataOutputStream(con.getOutputStream()))) {
      out.write(raw);
      out.flush();
    } catch (IOException e) {
      throw new HttpException("failed to send request for " + url.getPath(), e);
    }
  }

}
