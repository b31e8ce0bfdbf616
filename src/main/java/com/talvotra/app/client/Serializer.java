/*
 * Turns a request body object into bytes when Request.Builder.build runs.
 */
package com.talvotra.app.client;

import com.talvotra.app.client.exception.SerializationFailedException;

public interface Serializer<T extends Object> {

    byte[] serialize(T object) throws SerializationFailedException;

}
