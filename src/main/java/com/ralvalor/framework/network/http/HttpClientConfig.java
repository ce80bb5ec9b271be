/*
 * configure puts the same timeouts on any OkHttpClient.Builder and returns that builder for
 * chaining. cookieJar is a static slot filled elsewhere and is null until then.
 */
package com.ralvalor.framework.network.http;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * Settings shared by the app's HTTP clients, and the cookie jar the API client uses.
 */
public final class HttpClientConfig {

    public static CookieJar cookieJar;

    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        return builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }
}
