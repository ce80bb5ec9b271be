/*
 * Public fields with no logic; jumpType decides whether jumpValue is read as an id or a url.
 */
package com.ralvalor.mediaconvergence.model;

/**
 * A banner of the recommend page. jumpType: 1 video (jumpValue = its id), 3 news (id), 4 web page
 * (url).
 */
public class BannerItem {
    public String title;
    public String coverImageUrl;
    public int jumpType;
    public String jumpValue;
}
