/*
 * Wraps a list of NewsBean in a single items field, with no logic.
 */
package com.ralvalor.mediaconvergence.model;

import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.List;

public class NewsList {
    public List<NewsBean> items;
}
