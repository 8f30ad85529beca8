package com.elvator.push;

/**
 * A server reply carrying a single object, for example the token string.
 */
public class DataResponse<T> extends ApiResponse
{
    private T object;

    public DataResponse() {
    }

    public T getObject() {
        return this.object;
    }

    public void setObject(final T object) {
        this.object = object;
    }
}
