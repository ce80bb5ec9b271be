/*
 * Plain event fields, made Parcelable so the item can travel in an Intent extra.
 */
package com.ralvalor.mediaconvergence.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event (match) of the events page, passed to EventDetailActivity under "item".
 */
public class EventItem implements Parcelable {
    public int matchId;
    public String title;
    public String coverImageUrl;

    public static final Creator<EventItem> CREATOR = new Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel writes: matchId, title, coverImageUrl.
            // Changing one side without the other shifts every later field.
            EventItem item = new EventItem();
            item.matchId = source.readInt();
            item.title = source.readString();
            item.coverImageUrl = source.readString();
            return item;
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchId);
        dest.writeString(title);
        dest.writeString(coverImageUrl);
    }
}
