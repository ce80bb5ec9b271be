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
import com.google.gson.JsonSyntaxException;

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
        switch (path) {
            case "1.0/version/compare": return versionCompare(r);
            case "1.0/announcement/get": return with("item", s.abs(s.data.get("announcement")));
            case "1.0/config/get": return s.abs(s.data.get("config")).getAsJsonObject();
            case "1.0/user/destroy": return destroy(r);
            case "1.0/user/feedback": return feedback(r);
            case "1.0/user/thirdLogin": return thirdLogin(r);
            case "1.0/broadcast/list": return page(r, s.select(4, 0), s.userOf(r.sid));
            case "1.0/broadcast/isLive": return isLive(r);
            case "2.0/channel/list": return channels("list", r);
            case "2.0/fzb/nav": return channels("nav", r);
            case "1.0/content/recommendList": return recommend(r);
            case "1.0/content/list": return contentList(r);
            case "1.0/content/viewList": return viewList(r);
            case "1.0/fzb/videoHotList": return hot(r);
            case "1.0/fzb/matchlist": return matchList();
            case "1.0/fzb/match": return match(r);
            case "1.0/fzb/videoRelateList": return related(r);
            case "1.0/fzb/banner": return with("list", s.abs(s.data.get("banners")));
            case "2.0/fzb/zfmovie": return zfMovie(r);
            case "1.0/content/videoVSearchList": return search(r, 2);
            case "1.0/content/searchList": return search(r, 1, 3);
            case "1.0/user_content/like": return like(r);
            case "1.0/user_content/multiUnlike": return multiUnlike(r);
            case "1.0/user_content/likedList": return liked(r, false);
            case "1.0/user_content/videoVLikedList": return liked(r, true);
            case "1.0/content/get": return contentGet(r);
            case "1.0/content/share": return count(r, s.shares, "share", "share_total_count");
            case "1.0/content/play": return count(r, s.plays, "play", "play_total_count");
            case "1.0/log/log": return log(r);
            case "1.0/user/logout": return logout(r);
            case "1.0/user/login": return login(r);
            case "1.0/user/info": return with("user", userJson(need(r), r.sid, 0));
            case "1.0/user/update": return update(r);
            case "1.0/user/mobileBind": return mobileBind(r);
            case "1.0/sms/get": return smsGet(r);
            case "1.0/sms/verify": return smsVerify(r);
            case "image/upload": return upload(r);
            default: throw new Store.ApiError(404, "未知接口：" + path);
        }
    }

    // ---- app and platform

    private JsonObject versionCompare(Req r) {
        int asked = r.required("version_code");
        JsonObject v = s.abs(s.data.get("version")).getAsJsonObject();
        v.addProperty("isOld", Store.num(v, "version_code") > asked ? 1 : 0);
        String url = Store.str(v, "url");
        v.addProperty("size", StandInServer.packageBytes(url.substring(url.lastIndexOf('/') + 1)).length);
        v.addProperty("channel", r.str("channel"));
        return v;
    }

    private JsonObject channels(String which, Req r) {
        JsonElement list = s.data.getAsJsonObject("channels").getAsJsonObject(which).get(String.valueOf(r.num("type", 1)));
        return with("list", list == null ? new JsonArray() : s.abs(list));
    }

    private JsonObject feedback(Req r) {
        if (r.str("content").isEmpty()) {
            throw new Store.ApiError(400, "请填写反馈内容");
        }
        JsonObject f = new JsonObject();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            f.addProperty(p.getKey(), p.getValue());
        }
        Store.User u = s.userOf(r.sid);
        f.addProperty("user_id", u == null ? 0 : u.id);
        s.feedback.add(f);
        JsonObject out = new JsonObject();
        out.addProperty("id", s.feedback.size());
        return out;
    }

    private JsonObject log(Req r) {
        JsonElement body;
        try {
            body = JsonParser.parseString(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
        } catch (JsonSyntaxException e) {
            throw new Store.ApiError(400, "日志应为 JSON 数组");
        }
        if (!body.isJsonArray()) {
            throw new Store.ApiError(400, "日志应为 JSON 数组");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                throw new Store.ApiError(400, "日志的每一项应为 JSON 对象");
            }
        }
        for (JsonElement e : body.getAsJsonArray()) {
            s.logs.add(e.getAsJsonObject());
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", body.getAsJsonArray().size());
        return out;
    }

    // ---- lists

    /** page (1-based) and page_size: list, is_end (1 on the last page), page, page_size, total. */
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
        out.addProperty("page", page);
        out.addProperty("page_size", size);
        out.addProperty("total", all.size());
        return out;
    }

    /** ext_order 1 (or absent): newest first; 2: most played first. */
    private JsonObject contentList(Req r) {
        List<JsonObject> all = s.select(r.num("type", 1), r.num("channel_id", 0));
        int order = r.num("ext_order", 1);
        if (order == 2) {
            s.sortByPlays(all);
        } else if (order != 1) {
            throw new Store.ApiError(400, "ext_order 应为 1（按时间）或 2（按播放量）");
        }
        return page(r, all, s.userOf(r.sid));
    }

    /**
     * The feed newest first, paged by a cursor: page_size items after content_id (direction 2,
     * older) or before it (direction 1, newer). No or an unknown content_id starts at the top.
     */
    private JsonObject viewList(Req r) {
        List<JsonObject> all = s.select(r.num("type", 1), r.num("channel_id", 0));
        int size = Math.max(1, r.num("page_size", 15));
        int cursor = r.num("content_id", 0);
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            if (Store.num(all.get(i), "id") == cursor) {
                at = i;
            }
        }
        int from;
        int to;
        boolean end;
        if (at >= 0 && "1".equals(r.str("direction"))) {
            from = Math.max(0, at - size);
            to = at;
            end = from == 0;
        } else {
            from = at + 1;
            to = Math.min(from + size, all.size());
            end = to >= all.size();
        }
        JsonObject out = with("list", s.items(all.subList(from, to), s.userOf(r.sid)));
        out.addProperty("is_end", end ? 1 : 0);
        return out;
    }

    /** expect_nums items of that type, taken in turn from the feed, so each call brings others. */
    private JsonObject recommend(Req r) {
        int type = r.num("type", 1);
        List<JsonObject> all = s.select(type, 0);
        int n = Math.min(Math.max(1, r.num("expect_nums", 10)), all.size());
        List<JsonObject> picked = new ArrayList<>();
        Integer cursor = s.recommendCursor.get(type);
        int start = cursor == null ? 0 : cursor;
        for (int i = 0; i < n; i++) {
            picked.add(all.get((start + i) % all.size()));
        }
        s.recommendCursor.put(type, all.isEmpty() ? 0 : (start + n) % all.size());
        JsonObject out = with("list", s.items(picked, s.userOf(r.sid)));
        out.addProperty("is_end", all.isEmpty() ? 1 : 0);
        return out;
    }

    private JsonObject hot(Req r) {
        List<JsonObject> all = s.select(r.num("type", 1), 0);
        s.sortByPlays(all);
        return with("list", s.items(all.subList(0, Math.min(Store.num(s.data, "hot_size"), all.size())), s.userOf(r.sid)));
    }

    private JsonObject related(Req r) {
        JsonObject video = s.content(r.required("video_id"));
        List<JsonObject> all = s.select(Store.num(video, "type"), Store.num(video, "channel_id"));
        all.remove(video);
        return with("list", s.items(all.subList(0, Math.min(Store.num(s.data, "related_size"), all.size())), s.userOf(r.sid)));
    }

    /** Titles containing keyword (any case), newest first, with it wrapped in em in search_title. */
    private JsonObject search(Req r, int... types) {
        String keyword = r.str("keyword");
        if (keyword.isEmpty()) {
            throw new Store.ApiError(400, "请输入搜索关键词");
        }
        String lower = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (int type : types) {
            for (JsonObject c : s.select(type, 0)) {
                if (Store.str(c, "title").toLowerCase(Locale.ROOT).contains(lower)) {
                    found.add(c);
                }
            }
        }
        found.sort(Store.BY_TIME);
        JsonObject out = page(r, found, s.userOf(r.sid));
        for (JsonElement e : out.getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            String title = Store.str(o, "title");
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (int j = title.toLowerCase(Locale.ROOT).indexOf(lower); j >= 0; j = title.toLowerCase(Locale.ROOT).indexOf(lower, i)) {
                sb.append(title, i, j).append("<em>").append(title, j, j + keyword.length()).append("</em>");
                i = j + keyword.length();
            }
            o.addProperty("search_title", sb.append(title.substring(i)).toString());
        }
        return out;
    }

    // ---- events, banners, movies, live

    private JsonObject matchList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("matches")) {
            JsonObject m = s.abs(e).getAsJsonObject();
            m.remove("setting");
            m.addProperty("id", Store.num(m, "matchId"));
            list.add(m);
        }
        return with("list", list);
    }

    /** item.setting: type 1 image blocks (url, width, height), others news sections (title, list). */
    private JsonObject match(Req r) {
        int id = r.required("id");
        for (JsonElement e : s.data.getAsJsonArray("matches")) {
            if (Store.num(e.getAsJsonObject(), "matchId") != id) {
                continue;
            }
            JsonObject m = s.abs(e).getAsJsonObject();
            m.addProperty("id", id);
            JsonArray setting = new JsonArray();
            for (JsonElement x : m.getAsJsonArray("setting")) {
                JsonObject block = x.getAsJsonObject();
                if (block.has("ids")) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement cid : block.remove("ids").getAsJsonArray()) {
                        list.add(s.content(cid.getAsInt()));
                    }
                    block.add("list", s.items(list, s.userOf(r.sid)));
                }
                setting.add(block);
            }
            m.add("setting", setting);
            return with("item", m);
        }
        throw new Store.ApiError(404, "赛事不存在：" + id);
    }

    private JsonObject zfMovie(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("zfmovie")) {
            JsonObject ch = e.getAsJsonObject();
            List<JsonObject> all = s.select(0, Store.num(ch, "ch_id"));
            JsonObject o = new JsonObject();
            o.addProperty("ch_id", Store.num(ch, "ch_id"));
            o.addProperty("ch_name", Store.str(ch, "ch_name"));
            o.addProperty("type", Store.num(ch, "type"));
            o.add("list", s.items(all.subList(0, Math.min(Store.num(ch, "size"), all.size())), s.userOf(r.sid)));
            list.add(o);
        }
        return with("list", list);
    }

    private JsonObject isLive(Req r) {
        JsonObject c = s.content(r.required("id"));
        if (!c.has("live")) {
            throw new Store.ApiError(404, "直播间不存在");
        }
        JsonObject out = new JsonObject();
        boolean live = Store.num(c, "live") == 1;
        out.addProperty("is_live", live ? 1 : 0);
        out.addProperty("app_play_url", live ? s.abs(Store.str(c, "live_url")) : "");
        out.addProperty("message", live ? "直播中" : "直播尚未开始");
        return out;
    }

    // ---- contents, likes and counters

    /** NewsBean keys plus what Information reads: content (HTML), source, img, link, cover... */
    private JsonObject contentGet(Req r) {
        JsonObject c = s.content(r.required("content_id"));
        int id = Store.num(c, "id");
        s.visits.merge(id, 1, Integer::sum);
        JsonObject o = s.item(c, s.userOf(r.sid));
        o.addProperty("content", Store.str(c, "html"));
        o.addProperty("source", Store.str(c, "source"));
        o.add("img", c.has("img") ? s.abs(c.get("img")) : new JsonArray());
        o.add("link", c.has("link") ? s.abs(c.get("link")) : new JsonArray());
        o.add("cover", o.get("images"));
        o.addProperty("viewCnt", Store.num(o, "visit_total_count"));
        o.addProperty("comment", 0);
        o.addProperty("allowComment", 0);
        o.addProperty("isTop", 0);
        o.addProperty("style", Store.num(c, "type") != 3 ? 1 : Store.num(o, "image_type") == 1 ? 2 : 3);
        o.addProperty("shareLink", s.abs("/h5/" + (Store.num(c, "type") == 3 ? "news" : "fzb-video")
                + "/index.html?videoId=" + id + "&customId=119&type=" + Store.num(c, "type")));
        o.add("video", new JsonArray());
        o.add("room", new JsonArray());
        return with("content", o);
    }

    private JsonObject count(Req r, Map<Integer, Integer> counter, String key, String answerKey) {
        JsonObject c = s.content(r.required("content_id"));
        counter.merge(Store.num(c, "id"), 1, Integer::sum);
        JsonObject out = new JsonObject();
        out.addProperty("content_id", Store.num(c, "id"));
        out.addProperty(answerKey, s.total(c, key, counter));
        return out;
    }

    /** action 1 likes, 2 unlikes; answers is_liked and like_total_count. */
    private JsonObject like(Req r) {
        Store.User u = need(r);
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
        JsonObject out = new JsonObject();
        out.addProperty("content_id", id);
        out.addProperty("is_liked", action == 1 ? 1 : 0);
        out.addProperty("like_total_count", s.likeCount(c));
        return out;
    }

    private JsonObject multiUnlike(Req r) {
        Store.User u = need(r);
        if (r.str("content_ids").isEmpty()) {
            throw new Store.ApiError(400, "缺少参数 content_ids");
        }
        JsonArray removed = new JsonArray();
        List<Integer> ids = new ArrayList<>();
        for (String part : r.str("content_ids").split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw new Store.ApiError(400, "content_ids 应为逗号分隔的整数：" + r.str("content_ids"));
            }
        }
        for (Integer id : ids) {
            if (u.liked.remove(id)) {
                removed.add(id);
            }
        }
        return with("content_ids", removed);
    }

    /** The user's likes, latest like first: short videos (type 2) or everything else. */
    private JsonObject liked(Req r, boolean shortVideos) {
        Store.User u = need(r);
        List<JsonObject> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(u.liked);
        Collections.reverse(ids);
        for (Integer id : ids) {
            JsonObject c = s.content(id);
            if ((Store.num(c, "type") == 2) == shortVideos) {
                list.add(c);
            }
        }
        return page(r, list, u);
    }

    // ---- users

    private Store.User need(Req r) {
        Store.User u = s.userOf(r.sid);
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

    private JsonObject startSession(Req r, Store.User u, boolean first) {
        String token = s.newSession(u);
        r.setCookie = "sid=" + token + "; Path=/";
        return with("user", userJson(u, token, first ? 1 : 0));
    }

    private static String mobile(Req r) {
        String m = r.str("mobile");
        if (!m.matches("1\\d{10}")) {
            throw new Store.ApiError(400, "请输入正确的手机号");
        }
        return m;
    }

    private JsonObject smsGet(Req r) {
        String m = mobile(r);
        if (r.num("check_mobile", 0) == 1 && s.userByMobile(m) != null) {
            throw new Store.ApiError(400, "该手机号已绑定其他账号");
        }
        String code = s.issueCode(m);
        System.out.println("[stand-in server] SMS code for " + m + ": " + code);
        return with("mobile", new com.google.gson.JsonPrimitive(m));
    }

    private JsonObject smsVerify(Req r) {
        String m = mobile(r);
        s.checkCode(m, r.str("sms_code"));
        return with("mobile", new com.google.gson.JsonPrimitive(m));
    }

    /** Finds or makes the user of that mobile; is_first 1 when made now. */
    private JsonObject login(Req r) {
        String m = mobile(r);
        s.checkCode(m, r.str("sms_code"));
        Store.User u = s.userByMobile(m);
        boolean first = u == null;
        if (first) {
            u = s.newUser();
            u.mobile = m;
        }
        return startSession(r, u, first);
    }

    /** Finds or makes the user of third_id + open_id; is_third 1, is_first 1 when made now. */
    private JsonObject thirdLogin(Req r) {
        int thirdId = r.required("third_id");
        String openId = r.str("open_id");
        if (openId.isEmpty()) {
            throw new Store.ApiError(400, "缺少参数 open_id");
        }
        String key = thirdId + ":" + openId;
        Store.User u = null;
        for (Store.User x : s.users.values()) {
            if (key.equals(x.thirdKey)) {
                u = x;
            }
        }
        boolean first = u == null;
        if (first) {
            u = s.newUser();
            u.thirdKey = key;
            u.isThird = 1;
            for (String k : NAME_KEYS) {
                if (!r.str(k).isEmpty() && u.name.startsWith("用户")) {
                    u.name = r.str(k);
                }
            }
            for (String k : AVATAR_KEYS) {
                if (r.str(k).startsWith("http")) {
                    u.avatar = r.str(k);
                    break;
                }
            }
        }
        return startSession(r, u, first);
    }

    private JsonObject update(Req r) {
        Store.User u = need(r);
        if (!r.params.containsKey("name") && !r.params.containsKey("avatar")) {
            throw new Store.ApiError(400, "没有要修改的资料");
        }
        if (r.params.containsKey("name")) {
            if (r.str("name").isEmpty()) {
                throw new Store.ApiError(400, "昵称不能为空");
            }
            u.name = r.str("name");
        }
        if (!r.str("avatar").isEmpty()) {
            u.avatar = r.str("avatar");
        }
        return with("user", userJson(u, r.sid, 0));
    }

    private JsonObject mobileBind(Req r) {
        Store.User u = need(r);
        String m = mobile(r);
        Store.User owner = s.userByMobile(m);
        if (owner != null && owner != u) {
            throw new Store.ApiError(400, "该手机号已绑定其他账号");
        }
        s.checkCode(m, r.str("sms_code"));
        u.mobile = m;
        return with("user", userJson(u, r.sid, 0));
    }

    private JsonObject logout(Req r) {
        need(r);
        s.sessions.remove(r.sid);
        r.setCookie = "sid=; Path=/; Max-Age=0";
        return new JsonObject();
    }

    private JsonObject destroy(Req r) {
        s.dropUser(need(r));
        r.setCookie = "sid=; Path=/; Max-Age=0";
        return new JsonObject();
    }

    /** Keeps the "file" part; answers uri (a server path, for user/update) and url (absolute). */
    private JsonObject upload(Req r) {
        need(r);
        Req.Part file = r.parts.get("file");
        if (file == null || file.filename == null || file.bytes.length == 0) {
            throw new Store.ApiError(400, "请选择要上传的图片");
        }
        int dot = file.filename.lastIndexOf('.');
        String name = "u" + (s.uploads.size() + 1) + "-" + Store.hex(4) + (dot >= 0 ? file.filename.substring(dot) : ".jpg");
        s.uploads.put(name, file.bytes);
        s.uploadTypes.put(name, file.contentType);
        JsonObject out = new JsonObject();
        out.addProperty("uri", "/files/upload/" + name);
        out.addProperty("url", s.abs("/files/upload/" + name));
        return out;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
