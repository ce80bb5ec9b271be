/*
 * Mirrors a LinkedHashMap of cookies into a SharedPreferences file: the constructor loads it,
 * saveFromResponse writes to both, and loadForRequest reads only the map. Both callbacks are
 * synchronized around the shared map. Construction needs AppContext.init to have run.
 */
package com.ralvalor.framework.network.http;

import android.content.SharedPreferences;

import com.ralvalor.framework.util.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies (the session among them) in preferences, so they outlive the process.
 */
public final class PersistentCookieJar implements CookieJar {

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieJar() {
        prefs = AppContext.getContext().getSharedPreferences("Cookies", 0);
        // Each saved value is an origin URL, a space, then the cookie's header form. Cookie.parse
        // needs that URL to accept the cookie's domain, and entries it rejects are skipped.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String saved = String.valueOf(entry.getValue());
            int split = saved.indexOf(' ');
            HttpUrl url = HttpUrl.parse(saved.substring(0, split));
            Cookie cookie = url == null ? null : Cookie.parse(url, saved.substring(split + 1));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            // The key is domain, path, "|" and name: domain d, path / and name sid give "d/|sid".
            // A new cookie of the same name and scope therefore replaces the old one.
            String key = cookie.domain() + cookie.path() + "|" + cookie.name();
            // A cookie that arrives already expired is how a server deletes it, so it is dropped
            // from memory and storage.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                // The scheme follows the secure flag; this origin is the URL the constructor
                // parses the cookie against.
                String origin = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
                editor.putString(key, origin + " " + cookie);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        Iterator<Cookie> it = cookies.values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Cookies that have expired since loading are dropped from the map as they are met.
            // The rest go out only when matches(url) accepts their domain, path and scheme.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
