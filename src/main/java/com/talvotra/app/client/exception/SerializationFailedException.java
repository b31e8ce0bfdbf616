/*
 * Unchecked exception that wraps a serialization failure with a message and cause supplied by the
 * caller.
 */
package com.talvotra.app.client.exception;

public class SerializationFailedException extends RuntimeException {
    public SerializationFailedException(String message, Throwable e) {
        super(message, e);
    }
}
