/*
 * Converts raw body bytes into a typed value for HttpClient.
 */
package com.talvotra.app.client;

public interface Deserializer<T extends Object> {

    T deserialize(byte[] serializedValue) throws RuntimeException;

}
