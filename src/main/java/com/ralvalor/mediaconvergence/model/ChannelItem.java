/*
 * Plain fields only. child lists the SubChannelItem entries, and style holds the nav colours
 * posted when the channel page is selected.
 */
package com.ralvalor.mediaconvergence.model;

import com.ralvalor.mediaconvergence.model.channel.ChannelStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of the nav or channel list. type: 1 recommend, 2 video, 4 news, 5 events; a non-empty
 * order turns on autoplay / ordering.
 */
public class ChannelItem {
    public int id;
    public String title;
    public int type;
    public List<Integer> order;
    public ArrayList<SubChannelItem> child;
    public ChannelStyle style;
}
