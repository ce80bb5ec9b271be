/*
 * Turns the "video" array of an article into one empty Video per array entry, whatever the entry
 * holds, so callers learn only how many videos there are.
 */
package com.ralvalor.mediaconvergence.bean.information;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A video entry of an article ("video" array). Nothing reads its content yet; only the entries are
 * kept.
 */
public class Video implements Serializable {

    /**
     * Returns null for a null array.
     */
    public static List<Video> parseVideo(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<Video> list = new ArrayList<>();
        // The list size always equals array.length().
        for (int i = 0; i < array.length(); i++) {
            list.add(new Video());
        }
        return list;
    }
}
