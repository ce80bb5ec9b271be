/*
 * Turns the "room" array of an article into a list of empty Room markers, one per array entry
 * whatever that entry holds, so only the count survives.
 */
package com.ralvalor.mediaconvergence.bean.information;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A room entry of an article ("room" array). Nothing reads its content yet; only the entries are
 * kept.
 */
public class Room implements Serializable {

    /**
     * Returns null for a null array.
     */
    public static List<Room> parseRoom(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<Room> list = new ArrayList<>();
        // Unlike Image, no entry is skipped here.
        for (int i = 0; i < array.length(); i++) {
            list.add(new Room());
        }
        return list;
    }
}
