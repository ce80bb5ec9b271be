/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: hands out the platform of a
 * name (Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME). See Platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    /** The one platform of this name; the same object on every call. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    static synchronized void forgetPlatforms() {
        PLATFORMS.clear();
    }
}
