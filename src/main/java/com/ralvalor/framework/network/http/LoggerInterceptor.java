/*
 * Fills an HttpMessage around chain.proceed: request fields before the call, timing and response
 * fields after it, then hands it to the optional HttpLogger.
 */
package com.ralvalor.framework.network.http;

import java.io.IOException;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Records each exchange (request, response, time taken) as an HttpMessage for the HttpLogger.
 */
public final class LoggerInterceptor implements Interceptor {

    /**
     * At most 1 MiB of each response body is copied for the log; longer bodies are cut.
     */
    private static final long MAX_BODY = 1024 * 1024;

    private HttpLogger httpLogger;

    public void setHttpLogger(HttpLogger httpLogger) {
        this.httpLogger = httpLogger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpMessage message = new HttpMessage();
        message.url = request.url().toString();
        message.method = request.method();
        Connection connection = chain.connection();
        // connection() is null when this runs as an application interceptor, so the protocol is
        // then left empty.
        message.protocol = connection != null ? connection.protocol().toString() : "";
        message.requestHeaders = request.headers();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a side buffer and decoded as UTF-8 for the log, whatever
            // its content type.
            request.body().writeTo(buffer);
            message.requestBody = buffer.readUtf8();
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed nanoseconds divided by a million give milliseconds, e.g. 250,000,000 ns is 250
        // ms. If proceed throws, nothing is logged.
        message.tookMs = (System.nanoTime() - start) / 1000000L;
        message.responseCode = response.code();
        message.responseMessage = response.message();
        message.responseHeaders = response.headers();
        // peekBody copies without consuming, so the caller can still read the full response.
        message.responseBody = response.peekBody(MAX_BODY).string();
        if (httpLogger != null) {
            httpLogger.log(message);
        }
        return response;
    }
}
