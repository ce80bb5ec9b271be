/*
 * Holds one content item (title, HTML body, covers, counters, media lists) parsed from JSON, and
 * carries it between Android components as a Parcelable. parseInformation(JSONArray) hands each
 * element to parseInformation(JSONObject), which fills a fresh instance through its setters and
 * falls back between alternative keys such as id/informationId and viewCnt/view. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, so a new field has
 * to be added at the same position in both.
 */
package com.ralvalor.mediaconvergence.bean.information;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Information implements Parcelable {

    public static final int STYLE_TEXT = 0;
    public static final int STYLE_COVER = 1;
    public static final int STYLE_ONE = 2;
    public static final int STYLE_THREE = 3;

    /**
     * Kept as the raw int from "is_liked" (0 when the key is missing) rather than a boolean, and
     * parcelled last.
     */
    private int isLiked = 0;

    private int id;
    private String title;
    private String cover;
    private String content;
    private String source;
    private int viewCnt;
    private int commentCnt;
    private String addTime;
    private boolean allowComment;
    private String url;
    private List<Image> images;
    private List<Link> links;
    private List<Video> videos;
    private List<Room> rooms;

    /**
     * Written by parseInformation only from an "isTop" value of exactly 1.
     */
    private boolean isTop;
    private int style;
    /**
     * parseInformation fills exactly one of coverList and cover; the other stays null, so readers
     * must check both.
     */
    private List<String> coverList;

    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel source) {
            return new Information(source);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    public Information() {
    }

    /**
     * Reads in the same order as writeToParcel writes, and each read must use the matching type
     * (int, String, byte for booleans), or every later field is misread.
     */
    protected Information(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        content = in.readString();
        source = in.readString();
        viewCnt = in.readInt();
        commentCnt = in.readInt();
        addTime = in.readString();
        allowComment = in.readByte() != 0;
        url = in.readString();
        // Pairs with writeTypedList, so a null images list comes back as null.
        images = in.createTypedArrayList(Image.CREATOR);
        // These three lists are assigned fresh ArrayLists before readList fills them, so after
        // unparceling they are never null even if null was written.
        links = new ArrayList<>();
        in.readList(links, Link.class.getClassLoader());
        videos = new ArrayList<>();
        in.readList(videos, Video.class.getClassLoader());
        rooms = new ArrayList<>();
        in.readList(rooms, Room.class.getClassLoader());
        isTop = in.readByte() != 0;
        style = in.readInt();
        coverList = in.createStringArrayList();
        isLiked = in.readInt();
    }

    public static List<Information> parseInformation(JSONArray jsonArray) {
        // A null or empty array gives null, not an empty list, so callers must null-check.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        List<Information> informationList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonInfoObj = jsonArray.optJSONObject(i);
            // optJSONObject yields null for elements that are not objects, and those are dropped:
            // [obj, "x", obj] gives a list of 2.
            Information information = parseInformation(jsonInfoObj);
            if (information != null) {
                informationList.add(information);
            }
        }

        return informationList;
    }

    public static Information parseInformation(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Information information = new Information();
        // Presence of "id" decides, not its value: {"id":0,"informationId":5} gives 0, and with
        // neither key the id is 0.
        if (jsonObject.has("id")) {
            information.setId(jsonObject.optInt("id"));
        } else {
            information.setId(jsonObject.optInt("informationId"));
        }

        information.setTitle(jsonObject.optString("title"));

        // optJSONArray returns null when "cover" is missing or is a plain string, so a string
        // cover falls through to the last branch; {"spic":"a.jpg"} gives coverList ["a.jpg"].
        JSONArray jsonCoverArray = jsonObject.optJSONArray("cover");
        if (jsonCoverArray != null) {
            List<String> coverList = new ArrayList<>();
            for (int i = 0; i < jsonCoverArray.length(); i++) {
                coverList.add(jsonCoverArray.optString(i));
            }
            information.setCoverList(coverList);
        } else if (jsonObject.has("spic")) {
            List<String> coverList = new ArrayList<>();
            coverList.add(jsonObject.optString("spic"));
            information.setCoverList(coverList);
        } else {
            information.setCover(jsonObject.optString("cover"));
        }

        // optString returns "" for a missing key, so replaceAll never sees null; only the exact
        // forms <p></p> and <p><br/></p> are stripped, e.g. "<p>x</p><p><br/></p>" becomes
        // "<p>x</p>".
        information.setContent(jsonObject.optString("content").replaceAll("<p>(<br/>)?</p>", ""));
        information.setSource(jsonObject.optString("source"));

        // Same presence rule as id: a present "viewCnt" wins even when it is 0.
        if (jsonObject.has("viewCnt")) {
            information.setViewCnt(jsonObject.optInt("viewCnt"));
        } else {
            information.setViewCnt(jsonObject.optInt("view"));
        }

        information.setCommentCnt(jsonObject.optInt("comment"));
        information.setAddTime(jsonObject.optString("create_time"));
        // True only for exactly 1; a missing key or any other number gives false.
        information.setAllowComment(jsonObject.optInt("allowComment") == 1);
        information.setUrl(jsonObject.optString("shareLink"));
        // Each child parser receives null when its key is missing or is not an array.
        information.setImages(Image.parseImage(jsonObject.optJSONArray("img")));
        information.setLinks(Link.parseLink(jsonObject.optJSONArray("link")));
        information.setVideos(Video.parseVideo(jsonObject.optJSONArray("video")));
        information.setRooms(Room.parseRoom(jsonObject.optJSONArray("room")));
        information.setTop(jsonObject.optInt("isTop") == 1);
        information.setStyle(jsonObject.optInt("style"));
        information.setIsLiked(jsonObject.optInt("is_liked"));

        return information;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types must stay in step with the Parcel constructor; booleans go out as bytes
        // 1 or 0 and are read back with != 0.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.content);
        dest.writeString(this.source);
        dest.writeInt(this.viewCnt);
        dest.writeInt(this.commentCnt);
        dest.writeString(this.addTime);
        dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeTypedList(this.images);
        dest.writeList(this.links);
        dest.writeList(this.videos);
        dest.writeList(this.rooms);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.style);
        dest.writeStringList(this.coverList);
        dest.writeInt(this.isLiked);
    }
}
