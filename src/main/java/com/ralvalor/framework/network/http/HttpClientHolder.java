/*
 * Keeps one AsyncHttpClient, built when the class loads, with a persistent cookie store and a
 * fixed User-Agent. getCookieStore returns the store attached to that client, or a new store for
 * the app Context when the attribute holds no PersistentCookieStore.
 */
package com.ralvalor.framework.network.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.ralvalor.framework.util.AppContext;

public final class HttpClientHolder {

    private static AsyncHttpClient client;

    static {
        initClient();
    }

    private static void initClient() {
        client = new AsyncHttpClient();
        PersistentCookieStore store = new PersistentCookieStore(AppContext.getContext());
        // "http.cookie-store" is the HttpClient context attribute for the cookie store, so
        // requests made by this client read and write their cookies through this store.
        client.getHttpContext().setAttribute("http.cookie-store", store);
        client.addHeader("User-Agent", "Example Api Client");
    }

    public static PersistentCookieStore getCookieStore() {
        if (client == null) {
            initClient();
        }
        Object obj = client.getHttpContext().getAttribute("http.cookie-store");
        if (obj instanceof PersistentCookieStore) {
            return (PersistentCookieStore) obj;
        }
        return new PersistentCookieStore(AppContext.getContext());
    }
}
