/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the name of the Weibo
 * platform, for ShareSDK.getPlatform. See cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
