/*
 * Turns an HttpMessage into log lines: full request and response headers and bodies while the
 * debug flag is on, otherwise only the URL. Every message is posted to the Handler of the thread
 * that created the logger, so output for separate requests is printed one message at a time on
 * that looper instead of interleaving.
 */
package com.ralvalor.framework.network.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvalor.framework.GlobalConfig;

public final class DefaultHttpLogger implements HttpLogger {

    /**
     * The handler is bound to the looper of the thread that constructs this logger; ApiClient
     * builds it in its static block, so that thread's looper runs every log call.
     */
    Handler handler = new Handler(Looper.myLooper());

    @Override
    public void log(final HttpMessage message) {
        // Posting defers the reads, so the message's fields are read only later, when the Runnable
        // runs, and must not change after log is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read from preferences for each message, so enableDebug takes effect
                // without rebuilding the client.
                if (GlobalConfig.isDebug()) {
                    message.print("----------------------------");
                    message.print("url: " + message.url);
                    message.print("protocol: %s,  method: %s", message.protocol, message.method);
                    message.print("request took time: %d ms", message.tookMs);
                    message.print("response code: %d,  message: %s", message.responseCode,
                            message.responseMessage);
                    message.print("----------request-----------");
                    message.print("Headers:");
                    for (String key : message.requestHeaders.names()) {
                        message.print("%s : %s", key, message.requestHeaders.get(key));
                    }
                    message.print("Body:");
                    message.print(message.getRequestBody());
                    message.print("----------response----------");
                    message.print("Headers:");
                    for (String key : message.responseHeaders.names()) {
                        message.print("%s : %s", key, message.responseHeaders.get(key));
                    }
                    message.print("Body:");
                    message.print(message.responseBody);
                    message.print("----------------------------");
                } else {
                    Log.i("http_okhttp", "request url: " + message.url);
                }
            }
        });
    }
}
