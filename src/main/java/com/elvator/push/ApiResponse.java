package com.elvator.push;

/**
 * Base of the server replies: code 200 is success, and result carries the server's message,
 * which QueryCallback speaks on failure.
 */
public class ApiResponse
{
    private int code;
    private String result;

    public ApiResponse() {
    }

    public ApiResponse(final int code, final String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return this.code;
    }

    public String getResult() {
        return this.result;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setResult(final String result) {
        this.result = result;
    }
}
