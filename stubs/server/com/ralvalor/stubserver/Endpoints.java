/*
 * Stand-in for the app's server, for the tests and the start: one method per API path of
 * CommonService and LoginService. Each answer is the envelope's data object, computed from the
 * Store (data.json plus what earlier requests changed); an error is thrown as Store.ApiError.
 */
package com.ralvalor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Endpoints {

    private static final String[] NAME_KEYS = {"nickname", "screen_name", "name"};
    private static final String[] AVATAR_KEYS = {"icon", "headimgurl", "figureurl_qq_2", "avatar_large", "profile_image_url"};

    private final Store s;

    Endpoints(Store store) {
        this.s = store;
    }

    /** path is relative to /api/, e.g. "1.0/content/list". */
    JsonObject call(String path, Req r) {
        Store.User u = s.userOf(r.sid);
        switch (path) {
            case "1.0/version/compare": return versionCompare(r);
            case "1.0/announcement/get": return with("item", s.abs(s.data.get("announcement")));
            case "1.0/config/get": return s.abs(s.data.get("config")).getAsJsonObject();
            case "2.0/channel/list": return channels("list", r);
            case "2.0/fzb/nav": return channels("nav", r);
            case "1.0/fzb/banner": return with("list", s.abs(s.data.get("banners")));
            case "1.0/fzb/matchlist": return matches(0, u);
            case "1.0/fzb/match": return matches(r.required("id"), u);
            case "2.0/fzb/zfmovie": return zfMovie(u);
            case "1.0/broadcast/list": return page(r, s.select(4, 0), u);
            case "1.0/broadcast/isLive": return isLive(r);
            case "1.0/content/list": return contentList(r, u);
            case "1.0/content/viewList": return viewList(r, u);
            case "1.0/content/recommendList": return recommend(r, u);
            case "1.0/fzb/videoHotList": return hot(r, u);
            case "1.0/fzb/videoRelateList": return related(r, u);
            case "1.0/content/searchList": return search(r, u, 1, 3);
            case "1.0/content/videoVSearchList": return search(r, u, 2);
            case "1.0/content/get": return contentGet(r, u);
            case "1.0/content/share": return count(r, "share");
            case "1.0/content/play": return count(r, "play");
            case "1.0/user_content/like": return like(r, need(u));
            case "1.0/user_content/multiUnlike": return multiUnlike(r, need(u));
            case "1.0/user_content/likedList": return liked(r, need(u), false);
            case "1.0/user_content/videoVLikedList": return liked(r, need(u), true);
            case "1.0/user/feedback": return feedback(r, u);
            case "1.0/log/log": return log(r);
            case "1.0/sms/get": return smsGet(r, u);
            case "1.0/sms/verify": return smsVerify(r);
            case "1.0/user/login": return login(r);
            case "1.0/user/thirdLogin": return thirdLogin(r);
            case "1.0/user/info": return with("user", userJson(need(u), r.sid, 0));
            case "1.0/user/update": return update(r, need(u));
            case "1.0/user/mobileBind": return mobileBind(r, need(u));
            case "1.0/user/logout": return end(r, need(u), false);
            case "1.0/user/destroy": return end(r, need(u), true);
            case "image/upload": return upload(r, need(u));
            default: throw new Store.ApiError(404, "未知接口：" + path);
        }
    }

    // ---- app and platform

    /** The newest version from the data; isOld 1 when its version_code is above the app's. */
    private JsonObject versionCompare(Req r) {
        int asked = r.required("version_code");
        JsonObject v = s.abs(s.data.get("version")).getAsJsonObject();
        String url = Store.str(v, "url");
        v.addProperty("isOld", Store.num(v, "version_code") > asked ? 1 : 0);
        v.addProperty("size", StandInServer.packageBytes(url.substring(url.lastIndexOf('/') + 1)).length);
        v.addProperty("channel", r.str("channel"));
        return v;
    }

    private JsonObject channels(String which, Req r) {
        JsonElement list = s.data.getAsJsonObject("channels").getAsJsonObject(which).get(String.valueOf(r.num("type", 1)));
        return with("list", list == null ? new JsonArray() : s.abs(list));
    }

    private JsonObject feedback(Req r, Store.User u) {
        if (r.str("content").isEmpty()) {
            throw new Store.ApiError(400, "请填写反馈内容");
        }
        JsonObject f = new JsonObject();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            f.addProperty(p.getKey(), p.getValue());
        }
        f.addProperty("user_id", u == null ? 0 : u.id);
        s.feedback.add(f);
        return with("id", new JsonPrimitive(s.feedback.size()));
    }

    /** The body is a JSON array of tracking events; each is kept as it came. */
    private JsonObject log(Req r) {
        List<JsonObject> events = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                events.add(e.getAsJsonObject());
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new Store.ApiError(400, "日志应为 JSON 对象的数组");
        }
        s.logs.addAll(events);
        return with("count", new JsonPrimitive(events.size()));
    }

    // ---- lists

    /** page (1-based) and page_size: list, is_end (1 on the last page), total. */
    private JsonObject page(Req r, List<JsonObject> all, Store.User u) {
        int page = r.num("page", 1);
        int size = r.num("page_size", 15);
        if (page < 1 || size < 1) {
            throw new Store.ApiError(400, "page 和 page_size 应为正整数");
        }
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        JsonObject out = with("list", s.items(all.subList(from, to), u));
        out.addProperty("is_end", to >= all.size() ? 1 : 0);
        out.addProperty("total", all.size());
        return out;
    }

    /** ext_order 1 (or absent): newest first; 2: most played first. channel_id 0: all. */
    private JsonObject contentList(Req r, Store.User u) {
        List<JsonObject> all = s.select(r.num("type", 1), r.num("channel_id", 0));
        int order = r.num("ext_order", 1);
        if (order != 1 && order != 2) {
            throw new Store.ApiError(400, "ext_order 应为 1（按时间）或 2（按播放量）");
        }
        if (order == 2) {
            s.sortByPlays(all);
        }
        return page(r, all, u);
    }

    /**
     * The feed newest first, paged by a cursor: page_size items after content_id (direction 2,
     * older) or before it (direction 1, newer). No or an unknown content_id starts at the top.
     */
    private JsonObject viewList(Req r, Store.User u) {
        List<JsonObject> all = s.select(r.num("type", 1), r.num("channel_id", 0));
        int size = Math.max(1, r.num("page_size", 15));
        int at = all.indexOf(s.contents.get(r.num("content_id", 0)));
        boolean newer = at >= 0 && "1".equals(r.str("direction"));
        int from = newer ? Math.max(0, at - size) : at + 1;
        int to = newer ? at : Math.min(from + size, all.size());
        JsonObject out = with("list", s.items(all.subList(from, to), u));
        out.addProperty("is_end", newer ? (from == 0 ? 1 : 0) : (to >= all.size() ? 1 : 0));
        return out;
    }

    /** expect_nums items of that type, taken in turn from the feed, so each call brings others. */
    private JsonObject recommend(Req r, Store.User u) {
        int type = r.num("type", 1);
        List<JsonObject> all = s.select(type, 0);
        int n = Math.min(Math.max(1, r.num("expect_nums", 10)), all.size());
        int start = s.recommendCursor.containsKey(type) ? s.recommendCursor.get(type) : 0;
        List<JsonObject> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            picked.add(all.get((start + i) % all.size()));
        }
        s.recommendCursor.put(type, all.isEmpty() ? 0 : (start + n) % all.size());
        JsonObject out = with("list", s.items(picked, u));
        out.addProperty("is_end", all.isEmpty() ? 1 : 0);
        return out;
    }

    /** The hot_size most played contents of that type. */
    private JsonObject hot(Req r, Store.User u) {
        List<JsonObject> all = s.select(r.num("type", 1), 0);
        s.sortByPlays(all);
        return with("list", s.items(first(all, Store.num(s.data, "hot_size")), u));
    }

    /** Up to related_size others of the same type and channel, newest first. */
    private JsonObject related(Req r, Store.User u) {
        JsonObject video = s.content(r.required("video_id"));
        List<JsonObject> all = s.select(Store.num(video, "type"), Store.num(video, "channel_id"));
        all.remove(video);
        return with("list", s.items(first(all, Store.num(s.data, "related_size")), u));
    }

    /** Titles containing keyword (any case), newest first, with it wrapped in em in search_title. */
    private JsonObject search(Req r, Store.User u, int... types) {
        String keyword = r.str("keyword").toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            throw new Store.ApiError(400, "请输入搜索关键词");
        }
        List<JsonObject> found = new ArrayList<>();
        for (int type : types) {
            for (JsonObject c : s.select(type, 0)) {
                if (Store.str(c, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(c);
                }
            }
        }
        found.sort(Store.BY_TIME);
        JsonObject out = page(r, found, u);
        for (JsonElement e : out.getAsJsonArray("list")) {
            String title = Store.str(e.getAsJsonObject(), "title");
            String lower = title.toLowerCase(Locale.ROOT);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (int j = lower.indexOf(keyword); j >= 0; j = lower.indexOf(keyword, i)) {
                sb.append(title, i, j).append("<em>").append(title, j, j + keyword.length()).append("</em>");
                i = j + keyword.length();
            }
            e.getAsJsonObject().addProperty("search_title", sb.append(title.substring(i)).toString());
        }
        return out;
    }

    // ---- events, movies, live

    /**
     * id 0: list of events (matchId, id, title, coverImageUrl). Otherwise item: that event with
     * setting, type 1 image blocks (url, width, height) and other types news sections (title, list).
     */
    private JsonObject matches(int id, Store.User u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("matches")) {
            JsonObject m = s.abs(e).getAsJsonObject();
            m.addProperty("id", Store.num(m, "matchId"));
            if (id == 0) {
                m.remove("setting");
                list.add(m);
            } else if (id == Store.num(m, "matchId")) {
                for (JsonElement block : m.getAsJsonArray("setting")) {
                    if (block.getAsJsonObject().has("ids")) {
                        List<JsonObject> news = new ArrayList<>();
                        for (JsonElement cid : block.getAsJsonObject().remove("ids").getAsJsonArray()) {
                            news.add(s.content(cid.getAsInt()));
                        }
                        block.getAsJsonObject().add("list", s.items(news, u));
                    }
                }
                return with("item", m);
            }
        }
        if (id != 0) {
            throw new Store.ApiError(404, "赛事不存在：" + id);
        }
        return with("list", list);
    }

    /** Movie channels (ch_id, ch_name, type) with the first size contents of each. */
    private JsonObject zfMovie(Store.User u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("zfmovie")) {
            JsonObject ch = e.getAsJsonObject().deepCopy();
            ch.add("list", s.items(first(s.select(0, Store.num(ch, "ch_id")), Store.num(ch, "size")), u));
            ch.remove("size");
            list.add(ch);
        }
        return with("list", list);
    }

    private JsonObject isLive(Req r) {
        JsonObject c = s.content(r.required("id"));
        if (!c.has("live")) {
            throw new Store.ApiError(404, "直播间不存在");
        }
        boolean live = Store.num(c, "live") == 1;
        JsonObject out = new JsonObject();
        out.addProperty("is_live", live ? 1 : 0);
        out.addProperty("app_play_url", live ? s.abs(Store.str(c, "live_url")) : "");
        out.addProperty("message", live ? "直播中" : "直播尚未开始");
        return out;
    }

    // ---- contents, likes and counters

    /** NewsBean keys plus what Information reads: content (HTML), source, img, link, cover... */
    private JsonObject contentGet(Req r, Store.User u) {
        JsonObject c = s.content(r.required("content_id"));
        int id = Store.num(c, "id");
        int type = Store.num(c, "type");
        s.added.merge("visit:" + id, 1, Integer::sum);
        JsonObject o = s.item(c, u);
        o.addProperty("content", Store.str(c, "html"));
        o.addProperty("source", Store.str(c, "source"));
        o.add("img", c.has("img") ? s.abs(c.get("img")) : new JsonArray());
        o.add("link", c.has("link") ? s.abs(c.get("link")) : new JsonArray());
        o.add("cover", o.get("images"));
        o.addProperty("viewCnt", Store.num(o, "visit_total_count"));
        o.addProperty("comment", 0);
        o.addProperty("allowComment", 0);
        o.addProperty("isTop", 0);
        o.addProperty("style", type != 3 ? 1 : Store.num(o, "image_type") == 1 ? 2 : 3);
        o.addProperty("shareLink", s.abs("/h5/" + (type == 3 ? "news" : "fzb-video")
                + "/index.html?videoId=" + id + "&customId=119&type=" + type));
        o.add("video", new JsonArray());
        o.add("room", new JsonArray());
        return with("content", o);
    }

    /** content/share and content/play: one more, answered as share_/play_total_count. */
    private JsonObject count(Req r, String key) {
        JsonObject c = s.content(r.required("content_id"));
        s.added.merge(key + ":" + Store.num(c, "id"), 1, Integer::sum);
        JsonObject out = with("content_id", c.get("id"));
        out.addProperty(key + "_total_count", s.total(c, key));
        return out;
    }

    /** action 1 likes, 2 unlikes; answers is_liked and like_total_count. */
    private JsonObject like(Req r, Store.User u) {
        JsonObject c = s.content(r.required("content_id"));
        Integer id = Store.num(c, "id");
        int action = r.required("action");
        if (action != 1 && action != 2) {
            throw new Store.ApiError(400, "action 应为 1（点赞）或 2（取消点赞）");
        }
        u.liked.remove(id);
        if (action == 1) {
            u.liked.add(id);
        }
        JsonObject out = with("content_id", new JsonPrimitive(id));
        out.addProperty("is_liked", action == 1 ? 1 : 0);
        out.addProperty("like_total_count", s.likeCount(c));
        return out;
    }

    /** content_ids "3,7,12": answers content_ids, those that were liked and are not now. */
    private JsonObject multiUnlike(Req r, Store.User u) {
        List<Integer> ids = new ArrayList<>();
        try {
            for (String part : r.str("content_ids").split(",")) {
                ids.add(Integer.parseInt(part.trim()));
            }
        } catch (NumberFormatException e) {
            throw new Store.ApiError(400, "content_ids 应为逗号分隔的整数：" + r.str("content_ids"));
        }
        JsonArray removed = new JsonArray();
        for (Integer id : ids) {
            if (u.liked.remove(id)) {
                removed.add(id);
            }
        }
        return with("content_ids", removed);
    }

    /** The user's likes, latest like first: short videos (type 2) or all the others. */
    private JsonObject liked(Req r, Store.User u, boolean shortVideos) {
        List<JsonObject> list = new ArrayList<>();
        for (Integer id : u.liked) {
            JsonObject c = s.content(id);
            if ((Store.num(c, "type") == 2) == shortVideos) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return page(r, list, u);
    }

    // ---- users

    private static Store.User need(Store.User u) {
        if (u == null) {
            throw new Store.ApiError(401, "请先登录");
        }
        return u;
    }

    private JsonObject userJson(Store.User u, String token, int first) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("avatar", s.abs(u.avatar));
        o.addProperty("mobile", u.mobile);
        o.addProperty("token", token);
        o.addProperty("is_first", first);
        o.addProperty("is_third", u.isThird);
        return o;
    }

    /** A new token, sent back as the sid cookie; answers user. */
    private JsonObject startSession(Req r, Store.User u, boolean first) {
        String token = s.newSession(u);
        r.setCookie = "sid=" + token + "; Path=/";
        return with("user", userJson(u, token, first ? 1 : 0));
    }

    private static String mobile(Req r) {
        if (!r.str("mobile").matches("1\\d{10}")) {
            throw new Store.ApiError(400, "请输入正确的手机号");
        }
        return r.str("mobile");
    }

    /** Issues a code (printed, as there is no SMS gateway); check_mobile 1: must be a free number. */
    private JsonObject smsGet(Req r, Store.User u) {
        String m = mobile(r);
        Store.User owner = s.userByMobile(m);
        if (r.num("check_mobile", 0) == 1 && owner != null && owner != u) {
            throw new Store.ApiError(400, "该手机号已绑定其他账号");
        }
        System.out.println("[stand-in server] SMS code for " + m + ": " + s.issueCode(m));
        return with("mobile", new JsonPrimitive(m));
    }

    private JsonObject smsVerify(Req r) {
        String m = mobile(r);
        s.checkCode(m, r.str("sms_code"));
        return with("mobile", new JsonPrimitive(m));
    }

    /** Finds or makes the user of that mobile; is_first 1 when made now. */
    private JsonObject login(Req r) {
        String m = mobile(r);
        s.checkCode(m, r.str("sms_code"));
        Store.User u = s.userByMobile(m);
        if (u == null) {
            u = s.newUser();
            u.mobile = m;
            return startSession(r, u, true);
        }
        return startSession(r, u, false);
    }

    /** Finds or makes the user of third_id + open_id; is_third 1, is_first 1 when made now. */
    private JsonObject thirdLogin(Req r) {
        String key = r.required("third_id") + ":" + r.str("open_id");
        if (r.str("open_id").isEmpty()) {
            throw new Store.ApiError(400, "缺少参数 open_id");
        }
        for (Store.User x : s.users.values()) {
            if (key.equals(x.thirdKey)) {
                return startSession(r, x, false);
            }
        }
        Store.User u = s.newUser();
        u.thirdKey = key;
        u.isThird = 1;
        for (String k : NAME_KEYS) {
            u.name = r.str(k).isEmpty() || !u.name.startsWith("用户") ? u.name : r.str(k);
        }
        for (String k : AVATAR_KEYS) {
            u.avatar = r.str(k).startsWith("http") && u.avatar.startsWith("/") ? r.str(k) : u.avatar;
        }
        return startSession(r, u, true);
    }

    /** name and/or avatar (the uri image/upload answered, or a URL). */
    private JsonObject update(Req r, Store.User u) {
        if (!r.params.containsKey("name") && r.str("avatar").isEmpty()) {
            throw new Store.ApiError(400, "没有要修改的资料");
        }
        if (r.params.containsKey("name") && r.str("name").isEmpty()) {
            throw new Store.ApiError(400, "昵称不能为空");
        }
        u.name = r.params.containsKey("name") ? r.str("name") : u.name;
        u.avatar = r.str("avatar").isEmpty() ? u.avatar : r.str("avatar");
        return with("user", userJson(u, r.sid, 0));
    }

    private JsonObject mobileBind(Req r, Store.User u) {
        String m = mobile(r);
        Store.User owner = s.userByMobile(m);
        if (owner != null && owner != u) {
            throw new Store.ApiError(400, "该手机号已绑定其他账号");
        }
        s.checkCode(m, r.str("sms_code"));
        u.mobile = m;
        return with("user", userJson(u, r.sid, 0));
    }

    /** logout ends this session; destroy also deletes the user, its likes and sessions. */
    private JsonObject end(Req r, Store.User u, boolean destroy) {
        s.sessions.remove(r.sid);
        if (destroy) {
            s.dropUser(u);
        }
        r.setCookie = "sid=; Path=/; Max-Age=0";
        return new JsonObject();
    }

    /** Keeps the "file" part; answers uri (a server path, for user/update) and url (absolute). */
    private JsonObject upload(Req r, Store.User u) {
        Req.Part file = r.parts.get("file");
        if (file == null || file.filename == null || file.bytes.length == 0) {
            throw new Store.ApiError(400, "请选择要上传的图片");
        }
        int dot = file.filename.lastIndexOf('.');
        String name = "u" + u.id + "-" + (s.uploads.size() + 1) + (dot >= 0 ? file.filename.substring(dot) : ".jpg");
        s.uploads.put(name, file);
        JsonObject out = with("uri", new JsonPrimitive("/files/upload/" + name));
        out.addProperty("url", s.abs("/files/upload/" + name));
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
