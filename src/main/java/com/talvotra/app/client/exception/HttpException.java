/*
 * Unchecked exception carrying a message and, through its second constructor, a cause.
 */
package com.talvotra.app.client.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable e) {
        super(message, e);
    }
}
