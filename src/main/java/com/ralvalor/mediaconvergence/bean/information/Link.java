/*
 * Holds one link of an article, built from a JSON array by parseLink and read only through its
 * getters. It is Serializable, so it can be stored or passed wherever serialized objects are
 * accepted.
 */
package com.ralvalor.mediaconvergence.bean.information;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A link of an article: ref is its placeholder in the HTML content.
 */
public class Link implements Serializable {
    private String ref;
    private String href;
    private String title;

    /**
     * Returns null for a null array.
     */
    public static List<Link> parseLink(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<Link> links = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Non-object entries are skipped, so the list may be shorter than the array. Missing
            // keys become empty strings, never null.
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                Link link = new Link();
                link.ref = obj.optString("ref");
                link.href = obj.optString("href");
                link.title = obj.optString("title");
                links.add(link);
            }
        }
        return links;
    }

    public String getRef() {
        return ref;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }
}
