/*
 * Plain fields. The colours stay strings, so they must be parsed where they are used, and
 * statusBarBlack is an int flag.
 */
package com.ralvalor.mediaconvergence.model.channel;

/**
 * A channel's nav colours ("#RRGGBB"). HomePageFragment posts it on EventBus when a channel page
 * is selected; MainActivity sets the status bar from it (statusBarBlack 1 = dark icons).
 */
public class ChannelStyle {
    public String navBgColor;
    public String navTitleNormalColor;
    public String navTitleSelectColor;
    public String searchBgColor;
    public int statusBarBlack;
}
