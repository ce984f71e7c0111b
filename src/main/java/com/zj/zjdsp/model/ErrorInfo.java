/*
 * Immutable pair of an error code and a message; create is a plain factory, and the no-argument
 * constructor leaves code 0 and message null.
 */
package com.zj.zjdsp.model;

/**
 * 错误信息
 */

public class ErrorInfo {

    public static final int DEFAULT_CODE = 99990;

    private int code;
    private String message;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorInfo create(int code, String message) {
        return new ErrorInfo(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
