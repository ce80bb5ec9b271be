/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the name of the WeChat
 * platform, for ShareSDK.getPlatform. See cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
