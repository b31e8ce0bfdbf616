/*
 * Sends a Request and returns the raw Response that HttpClient decodes.
 */
package com.talvotra.app.client;

public interface RequestHandler {

  Response send(Request request);

}
