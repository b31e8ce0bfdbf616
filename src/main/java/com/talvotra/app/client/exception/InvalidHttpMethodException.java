/*
 * Unchecked exception that carries the rejected HTTP method string along with a fixed message and
 * its cause.
 */
package com.talvotra.app.client.exception;

public class InvalidHttpMethodException extends RuntimeException {
    private final String method;

    public InvalidHttpMethodException(String method, Throwable e) {
        super("Http method is invalid", e);
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
