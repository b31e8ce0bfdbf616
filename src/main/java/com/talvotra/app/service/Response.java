package com.talvotra.app.service;

/**
 * Result of a service call: a value, an error, or neither when there is no data.
 */
public class Response<T> {
    private final T response;
    private final Error error;

    public Response(T response, Error error) {
        this.response = response;
        this.error = error;
    }

    public T getResponse() {
        return response;
    }

    public Error getError() {
        return error;
    }

    public boolean isError() {
        return error != null;
    }
}
