/*
 * Stand-in for the app's server, for the tests and the start. It runs in-process on 127.0.0.1
 * (okhttp3 MockWebServer with a Dispatcher, a free port) and answers every path of the app's
 * CommonService and LoginService under /api/ from data.json beside it, in the envelope
 * {"code":0,"message":"ok","data":{...}} (code non-zero and a message on errors, always HTTP 200).
 * It also serves placeholder files under /files/ (PNG images, video and package bytes, uploads)
 * and simple HTML pages under /h5/.
 */
package com.ralvalor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInServer {

    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int[] COLOURS = {0xC8102E, 0x0B3D91, 0x2E8B57, 0xF2A900, 0x6A1B9A, 0x00838F, 0x5D4037};
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();
    /** An mp4 "ftyp" box: enough bytes to be recognised, not a playable video. */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
    private static StandInServer instance;

    private final MockWebServer web = new MockWebServer();
    private final Store store;
    private final Endpoints endpoints;
    private final List<String> paths = new ArrayList<>();
    private volatile CountDownLatch logHold = new CountDownLatch(0);
    private final Map<String, MockResponse> once = new HashMap<>();

    private StandInServer() throws IOException {
        MOCK_LOG.setLevel(Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        store = new Store("http://127.0.0.1:" + web.getPort());
        endpoints = new Endpoints(store);
    }

    /** Starts the server once (per class loader) and returns it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    /** Base URL of the API, e.g. http://127.0.0.1:PORT/api/ */
    public String apiUrl() {
        return store.base + "/api/";
    }

    /** Base URL of the H5 pages, e.g. http://127.0.0.1:PORT/h5 */
    public String h5Url() {
        return store.base + "/h5";
    }

    /** The last SMS code issued for that mobile (used or not), or null. */
    public String lastSmsCode(String mobile) {
        return locked(() -> store.issuedCodes.get(mobile));
    }

    /** Every feedback received at 1.0/user/feedback: its form fields plus user_id (0: none). */
    public List<JsonObject> feedback() {
        return locked(() -> new ArrayList<>(store.feedback));
    }

    /** Every tracking event received at 1.0/log/log, in order. */
    public List<JsonObject> logs() {
        return locked(() -> new ArrayList<>(store.logs));
    }

    /** Total share count of a content (data plus content/share calls), -1 if unknown. */
    public int shareCount(int contentId) {
        return locked(() -> store.contents.containsKey(contentId) ? store.total(store.contents.get(contentId), "share") : -1);
    }

    /** Total play count of a content (data plus content/play calls), -1 if unknown. */
    public int playCount(int contentId) {
        return locked(() -> store.contents.containsKey(contentId) ? store.total(store.contents.get(contentId), "play") : -1);
    }

    /** Paths of the requests received (without query), in order, e.g. "/api/1.0/content/list". */
    public List<String> paths() {
        return locked(() -> new ArrayList<>(paths));
    }

    /** Until the returned latch counts down (or reset(), at most 10 s), 1.0/log/log waits before taking its events. */
    public CountDownLatch holdLogs() {
        return logHold = new CountDownLatch(1);
    }

    /**
     * The next call of an API path (e.g. "1.0/content/list") gets this answer instead of its own:
     * code 0 with data (a JSON object), or another code with data as its message.
     */
    public void answerOnce(String path, int code, String data) {
        locked(() -> once.put(path, code == 0 ? envelope(0, "ok", JsonParser.parseString(data)) : envelope(code, data, null)));
    }

    /** Back to the data file's state: users, sessions, codes, likes, counters, feedback, logs, paths, answers set once. */
    public void reset() {
        logHold.countDown();
        locked(() -> {
            store.reset();
            paths.clear();
            once.clear();
            return null;
        });
    }

    private <T> T locked(Supplier<T> read) {
        synchronized (store) {
            return read.get();
        }
    }

    // ---- answering

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        try {
            if (path.startsWith("/api/")) {
                return api(path.substring(5), request);
            }
            synchronized (store) {
                paths.add(path);
            }
            if (path.startsWith("/files/")) {
                return file(path, request);
            }
            if (path.equals("/h5") || path.startsWith("/h5/")) {
                return h5(path.substring(3), url);
            }
            return new MockResponse().setResponseCode(404).setBody("not found: " + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器内部错误：" + e, null);
        }
    }

    private MockResponse api(String name, RecordedRequest request) {
        Req r = new Req(request);
        try {
            logHold.await(name.equals("1.0/log/log") ? 10 : 0, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (store) {
            paths.add("/api/" + name);
            if (once.containsKey(name)) {
                return once.remove(name);
            }
            MockResponse response;
            try {
                response = envelope(0, "ok", endpoints.call(name, r));
            } catch (Store.ApiError e) {
                response = envelope(e.code, e.getMessage(), null);
            }
            if (r.setCookie != null) {
                response.addHeader("Set-Cookie", r.setCookie);
            }
            return response;
        }
    }

    private static MockResponse envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(o));
    }

    private MockResponse file(String path, RecordedRequest request) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes;
        String type;
        if (path.startsWith("/files/img/")) {
            bytes = png(name);
            type = "image/png";
        } else if (path.startsWith("/files/video/")) {
            bytes = VIDEO;
            type = "video/mp4";
        } else if (path.startsWith("/files/app/")) {
            bytes = packageBytes(name);
            type = "application/vnd.android.package-archive";
        } else {
            synchronized (store) {
                Req.Part upload = path.startsWith("/files/upload/") ? store.uploads.get(name) : null;
                bytes = upload == null ? null : upload.bytes;
                type = upload == null ? null : upload.contentType;
            }
        }
        if (bytes == null) {
            return new MockResponse().setResponseCode(404).setBody("not found: " + path);
        }
        return ranged(bytes, type, request);
    }

    /** The whole file, or the part a "Range: bytes=a-" or "bytes=a-b" asks for (206), for resumed downloads. */
    private static MockResponse ranged(byte[] bytes, String type, RecordedRequest request) {
        MockResponse response = new MockResponse().setHeader("Accept-Ranges", "bytes");
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(request.getHeader("Range")));
        int from = range.matches() ? Integer.parseInt(range.group(1)) : 0;
        int to = range.matches() && !range.group(2).isEmpty() ? Math.min(Integer.parseInt(range.group(2)), bytes.length - 1) : bytes.length - 1;
        if (from > to) {
            return response.setResponseCode(416).setHeader("Content-Range", "bytes */" + bytes.length);
        }
        if (range.matches()) {
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        Buffer body = new Buffer();
        if (!"HEAD".equals(request.getMethod())) {
            body.write(bytes, from, to - from + 1);
        }
        return response.setBody(body).setHeader("Content-Type", type).setHeader("Content-Length", String.valueOf(to - from + 1));
    }

    private MockResponse h5(String sub, HttpUrl url) {
        JsonElement title = store.data.getAsJsonObject("h5_pages").get(sub);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        String t = escape(title == null ? "页面" : title.getAsString());
        html.append(t).append("</title></head><body><h1>").append(t).append("</h1><p>").append(escape(sub)).append("</p><ul>");
        for (String p : url.queryParameterNames()) {
            html.append("<li>").append(escape(p)).append(" = ").append(escape(String.valueOf(url.queryParameter(p)))).append("</li>");
        }
        html.append("</ul><p>stand-in page</p></body></html>");
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- placeholder files

    /** The package bytes served at /files/app/NAME; version/compare answers their length as size. */
    static byte[] packageBytes(String name) {
        return ("PK\u0003\u0004 stand-in package " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** A 64x64 PNG of one colour, the colour picked by the name; built by hand (no AWT). */
    static byte[] png(String name) {
        return PNGS.computeIfAbsent(name, n -> {
            int rgb = COLOURS[(n.hashCode() & 0x7fffffff) % COLOURS.length];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ByteArrayOutputStream pixels = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                    for (int i = 0; i < 64 * (1 + 64 * 3); i++) { // each row: filter 0, then RGB
                        int x = i % (1 + 64 * 3);
                        z.write(x == 0 ? 0 : rgb >> (16 - 8 * ((x - 1) % 3)) & 255);
                    }
                }
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0}); // 64x64, 8-bit RGB
                chunk(out, "IDAT", pixels.toByteArray());
                chunk(out, "IEND", new byte[0]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
