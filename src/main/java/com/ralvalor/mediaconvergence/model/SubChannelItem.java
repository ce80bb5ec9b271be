/*
 * A sub-channel's id and title, made Parcelable so it can sit in a fragment's arguments Bundle.
 */
package com.ralvalor.mediaconvergence.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-channel of a ChannelItem, passed to SubChannelFragment in its arguments.
 */
public class SubChannelItem implements Parcelable {
    public int id;
    public String title;

    public static final Creator<SubChannelItem> CREATOR = new Creator<SubChannelItem>() {
        @Override
        public SubChannelItem createFromParcel(Parcel source) {
            // Reads id and then title, the order writeToParcel writes them in; the two methods
            // must change together.
            SubChannelItem item = new SubChannelItem();
            item.id = source.readInt();
            item.title = source.readString();
            return item;
        }

        @Override
        public SubChannelItem[] newArray(int size) {
            // Used by the platform to make typed arrays when unparcelling lists of items.
            return new SubChannelItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }
}
