/*
 * Plain fields; type picks the layout, with 3 choosing the video grid and any other value,
 * including 0, the news list.
 */
package com.ralvalor.mediaconvergence.model;

import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.List;

/**
 * A titled block of an event's detail: type 3 is shown as a video grid, others as a news list.
 */
public class NewsSection {
    public int type;
    public String title;
    public List<NewsBean> list;
}
