/*
 * A plain holder, filled field by field by LoggerInterceptor, with print helpers that write to
 * Logcat under one tag.
 */
package com.ralvalor.framework.network.http;

import android.util.Log;

import java.util.Locale;

import okhttp3.Headers;

/**
 * One HTTP exchange as LoggerInterceptor saw it.
 */
public final class HttpMessage {

    public String url;
    public String protocol;
    public String method;
    public long tookMs;
    public int responseCode;
    public String responseMessage;
    public Headers requestHeaders;
    public Headers responseHeaders;
    public String requestBody;
    public String responseBody;

    public void print(String text) {
        // String.valueOf turns a null text into "null", so Log.i never gets null.
        Log.i("http_okhttp", String.valueOf(text));
    }

    public void print(String format, Object... args) {
        // Locale.US keeps number formatting independent of the device language.
        print(String.format(Locale.US, format, args));
    }

    public String getRequestBody() {
        // requestBody stays null when the request had no body.
        return requestBody == null ? "" : requestBody;
    }
}
