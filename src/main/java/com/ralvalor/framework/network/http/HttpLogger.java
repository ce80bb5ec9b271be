/*
 * Receives every HttpMessage that LoggerInterceptor completes, one call per response.
 */
package com.ralvalor.framework.network.http;

public interface HttpLogger {
    void log(HttpMessage message);
}
