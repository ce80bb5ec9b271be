/*
 * Stand-in for the app's server, for the tests and the start: the data and the state behind the
 * answers. It reads data.json once, expands its list templates ("repeat") and keeps what the
 * requests change: users, sessions, SMS codes, likes, counters, feedback, logs and uploads.
 * Callers hold the Store's lock while they use it.
 */
package com.ralvalor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** An error answer: code goes into the envelope, the message is shown by the app. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        int id;
        String name = "";
        String avatar = "";
        String mobile = "";
        int isThird;
        String thirdKey;
        /** Liked content ids, oldest like first. */
        final List<Integer> liked = new ArrayList<>();
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base;
    final JsonObject data;
    final List<JsonObject> contents = new ArrayList<>();
    private final Map<Integer, JsonObject> byId = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> pendingCodes = new HashMap<>();
    final Map<String, String> issuedCodes = new HashMap<>();
    final Map<Integer, Integer> plays = new HashMap<>();
    final Map<Integer, Integer> shares = new HashMap<>();
    final Map<Integer, Integer> visits = new HashMap<>();
    final Map<Integer, Integer> recommendCursor = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    int nextUserId;

    Store(String base) {
        this.base = base;
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IllegalStateException("data.json not found beside StandInServer");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        expand();
        reset();
    }

    /** Every entry of "contents" becomes repeat items (1 when absent), ids counting up from id. */
    private void expand() {
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject t = e.getAsJsonObject();
            int first = num(t, "id");
            int repeat = t.has("repeat") ? num(t, "repeat") : 1;
            int step = t.has("step_hours") ? num(t, "step_hours") : 6;
            LocalDateTime time = LocalDateTime.parse(str(t, "create_time"), TIME);
            for (int k = 0; k < repeat; k++) {
                int id = first + k;
                JsonObject c = fill(t, k + 1, id).getAsJsonObject();
                c.remove("repeat");
                c.addProperty("id", id);
                c.addProperty("create_time", TIME.format(time.minusHours((long) step * k)));
                // varied by id, so that the order by plays differs from the order by time
                c.addProperty("play", num(t, "play") + (num(t, "play") > 0 ? (id * 37 % 23) * 100 : 0));
                c.addProperty("like", num(t, "like") + id * 13 % 17);
                c.addProperty("share", num(t, "share") + id % 5);
                c.addProperty("visit", num(t, "visit") + (id * 29 % 41) * 10);
                if (t.has("duration")) {
                    c.addProperty("duration", num(t, "duration") + id * 17 % 120);
                }
                contents.add(c);
                byId.put(id, c);
            }
        }
    }

    private static JsonElement fill(JsonElement e, int n, int id) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{n}", String.valueOf(n)).replace("{id}", String.valueOf(id)));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(fill(x, n, id));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), fill(x.getValue(), n, id));
            }
            return o;
        }
        return e;
    }

    /** Back to the data file's state. */
    void reset() {
        users.clear();
        sessions.clear();
        pendingCodes.clear();
        issuedCodes.clear();
        plays.clear();
        shares.clear();
        visits.clear();
        recommendCursor.clear();
        feedback.clear();
        logs.clear();
        uploads.clear();
        uploadTypes.clear();
        nextUserId = 1;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = num(o, "id");
            u.name = str(o, "name");
            u.avatar = str(o, "avatar");
            u.mobile = str(o, "mobile");
            for (JsonElement id : o.getAsJsonArray("liked")) {
                u.liked.add(id.getAsInt());
            }
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
    }

    // ---- contents

    JsonObject content(int id) {
        JsonObject c = byId.get(id);
        if (c == null) {
            throw new ApiError(404, "内容不存在：" + id);
        }
        return c;
    }

    /** Contents of that type (0 = any) and channel (0 = any), newest first. */
    List<JsonObject> select(int type, int channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contents) {
            if ((type == 0 || num(c, "type") == type) && (channel == 0 || num(c, "channel_id") == channel)) {
                out.add(c);
            }
        }
        out.sort(BY_TIME);
        return out;
    }

    static final Comparator<JsonObject> BY_TIME = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int t = str(b, "create_time").compareTo(str(a, "create_time"));
            return t != 0 ? t : num(b, "id") - num(a, "id");
        }
    };

    /** Most played first, newest first among equals. */
    void sortByPlays(List<JsonObject> list) {
        list.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int p = total(b, "play", plays) - total(a, "play", plays);
                return p != 0 ? p : BY_TIME.compare(a, b);
            }
        });
    }

    int total(JsonObject c, String key, Map<Integer, Integer> added) {
        Integer n = added.get(num(c, "id"));
        return num(c, key) + (n == null ? 0 : n);
    }

    int likeCount(JsonObject c) {
        int n = num(c, "like");
        for (User u : users.values()) {
            if (u.liked.contains(num(c, "id"))) {
                n++;
            }
        }
        return n;
    }

    /** A content as the app's NewsBean reads it, with is_liked for the user (null: none). */
    JsonObject item(JsonObject c, User u) {
        int id = num(c, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("content_id", id);
        o.addProperty("channel_id", num(c, "channel_id"));
        o.addProperty("type", num(c, "type"));
        o.addProperty("image_type", c.has("image_type") ? num(c, "image_type") : 1);
        o.addProperty("title", str(c, "title"));
        o.addProperty("cover_image_url", abs(str(c, "cover")));
        o.addProperty("video_play_url", abs(str(c, "video")));
        o.addProperty("video_duration", num(c, "duration"));
        o.addProperty("visit_total_count", total(c, "visit", visits));
        o.addProperty("like_total_count", likeCount(c));
        o.addProperty("share_total_count", total(c, "share", shares));
        o.addProperty("play_total_count", total(c, "play", plays));
        o.addProperty("create_time", str(c, "create_time"));
        o.addProperty("is_liked", u != null && u.liked.contains(id) ? 1 : 0);
        JsonArray images = new JsonArray();
        if (c.has("images")) {
            images = abs(c.get("images")).getAsJsonArray();
        } else {
            images.add(abs(str(c, "cover")));
        }
        o.add("images", images);
        if (c.has("live")) {
            o.addProperty("is_live", num(c, "live"));
        }
        return o;
    }

    JsonArray items(List<JsonObject> list, User u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list) {
            a.add(item(c, u));
        }
        return a;
    }

    // ---- users and sessions

    User userOf(String sid) {
        Integer id = sid == null ? null : sessions.get(sid);
        return id == null ? null : users.get(id);
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.name = "用户" + (10000 + u.id);
        u.avatar = "/files/img/avatar-" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    String newSession(User u) {
        String token = hex(16);
        sessions.put(token, u.id);
        return token;
    }

    void dropUser(User u) {
        users.remove(u.id);
        sessions.values().removeAll(Collections.singleton(u.id));
    }

    String issueCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        pendingCodes.put(mobile, code);
        issuedCodes.put(mobile, code);
        return code;
    }

    /** A code is good once: the latest one issued for that mobile. */
    void checkCode(String mobile, String code) {
        String expected = pendingCodes.get(mobile);
        if (code == null || code.trim().isEmpty()) {
            throw new ApiError(400, "请输入验证码");
        }
        if (expected == null || !expected.equals(code.trim())) {
            throw new ApiError(400, "验证码错误");
        }
        pendingCodes.remove(mobile);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 255));
        }
        return sb.toString();
    }

    // ---- JSON helpers

    /** A server path (/files/..., /h5...) as an absolute URL of this server; others unchanged. */
    String abs(String s) {
        return s != null && (s.startsWith("/files/") || s.startsWith("/h5")) ? base + s : (s == null ? "" : s);
    }

    /** A deep copy with every server path made absolute. */
    JsonElement abs(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonObject();
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(abs(e.getAsString()));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(abs(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), abs(x.getValue()));
            }
            return o;
        }
        return e;
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
