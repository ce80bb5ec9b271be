/*
 * Holds one image of an article, either read from a JSON array by parseImage or rebuilt from a
 * Parcel through CREATOR. Both paths fill the same five fields, and after that the fields are only
 * read through the getters.
 */
package com.ralvalor.mediaconvergence.bean.information;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An image of an article: ref is its placeholder in the HTML content, src its address.
 */
public class Image implements Parcelable {
    private String ref;
    private String src;
    private int width;
    private int height;
    private String alt;

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            // Fields are read in exactly the order writeToParcel writes them: ref, src, width,
            // height, alt. Changing the order on one side alone shifts every later value.
            Image image = new Image();
            image.ref = source.readString();
            image.src = source.readString();
            image.width = source.readInt();
            image.height = source.readInt();
            image.alt = source.readString();
            return image;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    /**
     * Returns null for a null array.
     */
    public static List<Image> parseImage(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            // An empty array gives an empty list.
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                Image image = new Image();
                // Missing keys leave empty strings, and a width or height of 0, rather than null.
                image.ref = obj.optString("ref");
                image.src = obj.optString("src");
                image.width = obj.optInt("width");
                image.height = obj.optInt("height");
                image.alt = obj.optString("alt");
                images.add(image);
            }
        }
        return images;
    }

    public String getRef() {
        return ref;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAlt() {
        return alt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ref);
        dest.writeString(src);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(alt);
    }
}
