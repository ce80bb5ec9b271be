/*
 * Holds one content item from a JSON feed and lets it travel between Android components. Gson
 * fills the fields by their serialized names. The Parcelable half writes and reads the same fields
 * in one fixed order: writeToParcel and the Parcel constructor must list them identically, or
 * every value after the first mismatch lands in the wrong field. After parsing, only the play URL,
 * like count, like state, id and title can be changed, through the setters.
 */
package com.ralvalor.mediaconvergence.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsBean implements Parcelable {
    //内容id
    @SerializedName(value = "content_id")
    private int contentId;
    /**
     * Keeps -1 when the JSON has no id key; type and imageType likewise keep their default of 1.
     */
    @SerializedName(value = "id")
    private int id = -1;
    //频道id
    @SerializedName(value = "channel_id")
    private int channelId;
    //类型
    @SerializedName(value = "type")
    private int  type = 1;
    //图片类型
    @SerializedName(value = "image_type")
    private int  imageType = 1;
    //封面地址
    @SerializedName(value = "cover_image_url")
    private String coverUrl;
    //视频播放地址
    @SerializedName(value = "video_play_url")
    private String videoPlayUrl;
    //视频播放时长
    @SerializedName(value = "video_duration")
    private int  videoDuration;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "search_title")
    private String searchTitle;
    //访问量
    @SerializedName(value = "visit_total_count")
    private int      visitCount;
    //点赞
    @SerializedName(value = "like_total_count")
    private int      likeCount;
    @SerializedName(value = "share_total_count")
    private int      shareCount;
    @SerializedName(value = "create_time")
    private String   createdTime;
    @SerializedName(value = "play_total_count")
    private int      playCount;
    //是否点赞
    @SerializedName(value = "is_liked")
    private int isLike;
    /**
     * Holds image addresses; stays null when the JSON has no images key.
     */
    @SerializedName(value = "images")
    private List<String> imageList;

    public int getContentId() {
        return contentId;
    }

    public int getId() {
        return id;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getType() {
        return type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getImageType() {
        return imageType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gson builds the object through this no-arg constructor, so the field initializers run and
     * the defaults of id, type and imageType survive parsing.
     */
    public NewsBean(){

    }
    /**
     * Reads fields in exactly the order writeToParcel wrote them. contentId comes last here even
     * though it is declared first, so a new field must be added at the same position in both
     * methods.
     */
    protected NewsBean(Parcel in) {
        id = in.readInt();
        channelId = in.readInt();
        type = in.readInt();
        title = in.readString();
        searchTitle = in.readString();
        coverUrl = in.readString();
        videoPlayUrl = in.readString();
        videoDuration = in.readInt();
        visitCount = in.readInt();
        likeCount = in.readInt();
        shareCount = in.readInt();
        createdTime = in.readString();
        playCount = in.readInt();
        imageType = in.readInt();
        // createStringArrayList returns null when a null list was written, so a missing image list
        // stays null across the parcel.
        imageList = in.createStringArrayList();
        isLike = in.readInt();
        contentId = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild one item and newArray to size arrays, as when
     * ZFMovie reads its typed list.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeInt(channelId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(searchTitle);
        dest.writeString(coverUrl);
        dest.writeString(videoPlayUrl);
        dest.writeInt(videoDuration);
        dest.writeInt(visitCount);
        dest.writeInt(likeCount);
        dest.writeInt(shareCount);
        dest.writeString(createdTime);
        dest.writeInt(playCount);
        dest.writeInt(imageType);
        dest.writeStringList(imageList);
        dest.writeInt(isLike);
        dest.writeInt(contentId);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
