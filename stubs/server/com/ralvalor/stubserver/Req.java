/*
 * Stand-in for the app's server, for the tests and the start: one API request as the endpoints
 * see it. Query and form parameters are merged, multipart parts are split out, the session id is
 * taken from the "sid" cookie (or a "sid" parameter), and an endpoint may set a cookie to send.
 */
package com.ralvalor.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Req {

    static final class Part {
        String filename;
        String contentType = "application/octet-stream";
        byte[] bytes;
    }

    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> parts = new HashMap<>();
    final byte[] body;
    final String sid;
    /** Set-Cookie value for the answer, or null. */
    String setCookie;

    Req(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name) == null ? "" : url.queryParameter(name));
        }
        body = r.getBody().readByteArray();
        String type = r.getHeader("Content-Type") == null ? "" : r.getHeader("Content-Type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        } else if (type.startsWith("multipart/") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            multipart(("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        }
        String cookie = null;
        String header = r.getHeader("Cookie");
        if (header != null) {
            for (String c : header.split(";")) {
                if (c.trim().startsWith("sid=")) {
                    cookie = c.trim().substring(4);
                }
            }
        }
        sid = cookie != null && !cookie.isEmpty() ? cookie : params.get("sid");
    }

    /** Splits body at each delimiter; a part is headers, an empty line and its bytes. */
    private void multipart(byte[] delimiter) {
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                p.bytes = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String name = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        p.filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    parts.put(name, p);
                    if (p.filename == null) {
                        params.put(name, new String(p.bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameter, trimmed; "" when absent. */
    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int fallback) {
        String v = str(name);
        if (v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Store.ApiError(400, "参数 " + name + " 应为整数：" + v);
        }
    }

    int required(String name) {
        if (str(name).isEmpty()) {
            throw new Store.ApiError(400, "缺少参数 " + name);
        }
        return num(name, 0);
    }
}
