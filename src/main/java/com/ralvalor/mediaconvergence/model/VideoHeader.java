/*
 * Plain fields. centerVideoList holds the NewsBean items behind the header's video, and jumpType
 * with jumpValue say where a tap leads.
 */
package com.ralvalor.mediaconvergence.model;

import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.List;

/**
 * The header of a match page: a cover and title, and the video played in it. jumpType as in
 * BannerItem.
 */
public class VideoHeader {
    public String coverImageUrl;
    public String centerVideoTitle;
    public String navTitleNormalColor;
    public List<NewsBean> centerVideoList;
    public int jumpType;
    public String jumpValue;
}
