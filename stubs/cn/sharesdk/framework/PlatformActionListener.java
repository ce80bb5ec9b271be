/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the result callback of a share
 * or a sign-in. See Platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
