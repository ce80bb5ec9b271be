/*
 * Unchecked, so it can leave a Retrofit converter or an Rx chain without a throws clause.
 */
package com.ralvalor.framework.network;

import java.io.IOException;

/**
 * An error answer of the server: its code and its message. Failures to reach the server arrive as
 * IOExceptions instead, which isNetworkError tells apart.
 */
public class ApiException extends RuntimeException {

    /**
     * Code -1 comes from JsonConverterFactory for an answer that is not JSON or carries no code.
     */
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public static boolean isNetworkError(Throwable e) {
        return e instanceof IOException;
    }
}
