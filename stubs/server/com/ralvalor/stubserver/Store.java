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

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;

final class Store {

    /** An error answer: the code goes into the envelope, the message is shown by the app. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        int id;
        int isThird;
        String name = "", avatar = "", mobile = "", thirdKey;
        /** Liked content ids, oldest like first. */
        final List<Integer> liked = new ArrayList<>();
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Newest first, higher id first among equals ("yyyy-MM-dd HH:mm:ss" sorts as text). */
    static final Comparator<JsonObject> BY_TIME = Comparator.comparing((JsonObject c) -> str(c, "create_time"))
            .thenComparing(c -> num(c, "id")).reversed();

    final String base;
    final JsonObject data;
    final Map<Integer, JsonObject> contents = new LinkedHashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> pendingCodes = new HashMap<>();
    final Map<String, String> issuedCodes = new HashMap<>();
    /** What requests added to the data's counts, keyed "play:ID", "share:ID", "visit:ID". */
    final Map<String, Integer> added = new HashMap<>();
    final Map<Integer, Integer> recommendCursor = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    final Map<String, Req.Part> uploads = new HashMap<>();
    int nextUserId;

    Store(String base) {
        this.base = base;
        data = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // A content with repeat n stands for n items: ids counting up, {n} and {id} filled in,
        // each one step_hours older, counts varied by id so that play order differs from time.
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject t = e.getAsJsonObject();
            LocalDateTime time = LocalDateTime.parse(str(t, "create_time"), TIME);
            for (int k = 0; k < (t.has("repeat") ? num(t, "repeat") : 1); k++) {
                int id = num(t, "id") + k;
                String n = String.valueOf(k + 1);
                JsonObject c = map(t, s -> s.replace("{n}", n).replace("{id}", String.valueOf(id))).getAsJsonObject();
                c.addProperty("id", id);
                c.addProperty("create_time", TIME.format(time.minusHours((t.has("step_hours") ? num(t, "step_hours") : 6) * (long) k)));
                c.addProperty("play", num(t, "play") > 0 ? num(t, "play") + (id * 37 % 23) * 100 : 0);
                c.addProperty("like", num(t, "like") + id * 13 % 17);
                c.addProperty("share", num(t, "share") + id % 5);
                c.addProperty("visit", num(t, "visit") + (id * 29 % 41) * 10);
                c.addProperty("duration", t.has("duration") ? num(t, "duration") + id * 17 % 120 : 0);
                contents.put(id, c);
            }
        }
        reset();
    }

    /** Back to the data file's state. */
    void reset() {
        for (Map<?, ?> m : Arrays.asList(users, sessions, pendingCodes, issuedCodes, added, recommendCursor, uploads)) {
            m.clear();
        }
        feedback.clear();
        logs.clear();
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
        JsonObject c = contents.get(id);
        if (c == null) {
            throw new ApiError(404, "内容不存在：" + id);
        }
        return c;
    }

    /** Contents of that type (0 = any) and channel (0 = any), newest first. */
    List<JsonObject> select(int type, int channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            if ((type == 0 || num(c, "type") == type) && (channel == 0 || num(c, "channel_id") == channel)) {
                out.add(c);
            }
        }
        out.sort(BY_TIME);
        return out;
    }

    /** Most played first, newest first among equals. */
    void sortByPlays(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject c) -> -total(c, "play")).thenComparing(BY_TIME));
    }

    /** The data's count plus what requests added: key is play, share or visit. */
    int total(JsonObject c, String key) {
        Integer n = added.get(key + ":" + num(c, "id"));
        return num(c, key) + (n == null ? 0 : n);
    }

    int likeCount(JsonObject c) {
        int n = num(c, "like");
        for (User u : users.values()) {
            n += u.liked.contains(num(c, "id")) ? 1 : 0;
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
        o.addProperty("visit_total_count", total(c, "visit"));
        o.addProperty("like_total_count", likeCount(c));
        o.addProperty("share_total_count", total(c, "share"));
        o.addProperty("play_total_count", total(c, "play"));
        o.addProperty("create_time", str(c, "create_time"));
        o.addProperty("is_liked", u != null && u.liked.contains(id) ? 1 : 0);
        JsonArray images = new JsonArray();
        images.add(abs(str(c, "cover")));
        o.add("images", c.has("images") ? abs(c.get("images")) : images);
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

    // ---- users, sessions, SMS codes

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
        String token = UUID.randomUUID().toString().replace("-", "");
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

    /** Good once: the latest code issued for that mobile. */
    void checkCode(String mobile, String code) {
        if (code.isEmpty()) {
            throw new ApiError(400, "请输入验证码");
        }
        if (!code.equals(pendingCodes.get(mobile))) {
            throw new ApiError(400, "验证码错误");
        }
        pendingCodes.remove(mobile);
    }

    // ---- JSON helpers

    /** A server path (/files/..., /h5...) as an absolute URL of this server; others unchanged. */
    String abs(String s) {
        return s.startsWith("/files/") || s.startsWith("/h5") ? base + s : s;
    }

    /** A deep copy with every server path made absolute. */
    JsonElement abs(JsonElement e) {
        return map(e, this::abs);
    }

    /** A deep copy with f applied to every string. */
    static JsonElement map(JsonElement e, UnaryOperator<String> f) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(f.apply(e.getAsString()));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(map(x, f));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), map(x.getValue(), f));
            }
            return o;
        }
        return e.deepCopy();
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
