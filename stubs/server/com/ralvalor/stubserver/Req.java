/*
 * Stand-in for the app's server, for the tests and the start: one API request as the endpoints
 * see it. Query and form parameters are merged, multipart parts are split out, the session id is
 * taken from the "sid" cookie (or a "sid" parameter), and an endpoint may set a cookie to send.
 */
package com.ralvalor.stubserver;

import java.nio.charset.StandardCharsets;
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
        body = r.getBody().clone().readByteArray();
        String type = r.getHeader("Content-Type") == null ? "" : r.getHeader("Content-Type");
        addQuery(r.getRequestUrl());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addQuery(HttpUrl.get("http://form/?" + new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/") && type.contains("boundary=")) {
            multipart("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        }
        String cookie = null;
        for (String c : String.valueOf(r.getHeader("Cookie")).split(";")) {
            if (c.trim().startsWith("sid=") && c.trim().length() > 4) {
                cookie = c.trim().substring(4);
            }
        }
        sid = cookie != null ? cookie : params.get("sid");
    }

    private void addQuery(HttpUrl url) {
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name);
            params.put(name, value == null ? "" : value);
        }
    }

    /** Each part between two delimiters is headers, an empty line, then its bytes and CRLF. */
    private void multipart(String delimiter) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (int at = all.indexOf(delimiter), next; at >= 0; at = next) {
            next = all.indexOf(delimiter, at + delimiter.length());
            int split = all.indexOf("\r\n\r\n", at);
            if (next < 0 || split < 0 || split > next) {
                return;
            }
            Part p = new Part();
            p.bytes = all.substring(split + 4, Math.max(split + 4, next - 2)).getBytes(StandardCharsets.ISO_8859_1);
            String name = null;
            String headers = new String(all.substring(at, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
                for (String piece : line.split(";")) {
                    String t = piece.trim();
                    if (t.startsWith("name=")) {
                        name = t.substring(5).replace("\"", "");
                    } else if (t.startsWith("filename=")) {
                        p.filename = t.substring(9).replace("\"", "");
                    }
                }
            }
            if (name != null) {
                parts.put(name, p);
                if (p.filename == null) {
                    params.put(name, new String(p.bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The parameter, trimmed; "" when absent. */
    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int fallback) {
        try {
            return str(name).isEmpty() ? fallback : Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            throw new Store.ApiError(400, "参数 " + name + " 应为整数：" + str(name));
        }
    }

    int required(String name) {
        if (str(name).isEmpty()) {
            throw new Store.ApiError(400, "缺少参数 " + name);
        }
        return num(name, 0);
    }
}
