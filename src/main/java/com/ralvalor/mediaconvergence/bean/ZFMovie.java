/*
 * Groups the NewsBean items of one channel, parsed by Gson from ch_id, ch_name, type and list, and
 * makes the group Parcelable. The nested list is written with writeTypedList and rebuilt through
 * NewsBean.CREATOR, so each item uses NewsBean's own parcel order, and a null list comes back as
 * null.
 */
package com.ralvalor.mediaconvergence.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZFMovie implements Parcelable {
    @SerializedName(value = "ch_id")
    private int channelId;
    @SerializedName(value = "ch_name")
    private String channelName;
    //类型
    @SerializedName(value = "type")
    private int      type;
    @SerializedName(value = "list")
    private ArrayList<NewsBean> list;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getType() {
        return type;
    }

    public ArrayList<NewsBean> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(channelId);
        dest.writeString(channelName);
        dest.writeInt(type);
        // Must stay the last write, matching the constructor, which reads channelId, channelName
        // and type before the list.
        dest.writeTypedList(list);
    }

    public ZFMovie(){

    }

    protected ZFMovie(Parcel in) {
        this.channelId = in.readInt();
        this.channelName = in.readString();
        this.type = in.readInt();
        this.list = in.createTypedArrayList(NewsBean.CREATOR);
    }

    public static final Creator<ZFMovie> CREATOR = new Creator<ZFMovie>() {
        @Override
        public ZFMovie createFromParcel(Parcel in) {
            return new ZFMovie(in);
        }

        @Override
        public ZFMovie[] newArray(int size) {
            return new ZFMovie[size];
        }
    };
}
