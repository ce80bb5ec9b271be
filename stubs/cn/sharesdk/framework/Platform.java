/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: sharing to and signing in
 * through an outside platform. Nothing leaves the device:
 * - share(params) records the platform's name and the params (getLastSharePlatform,
 *   getLastShareParams) and reports onComplete;
 * - showUser(..) signs in with the account a run or test gave setSignInAccount(id, name) and
 *   reports onComplete with {"nickname": name}, filling getDb(); with no account it reports
 *   onCancel.
 * Results reach the listener on the main looper, as posted messages. resetStandIn() forgets the
 * account, the last share and the platforms. Only the members the app calls are here.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    /** The action codes the listener is given. */
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static volatile String signInId;
    private static volatile String signInName;
    private static volatile String lastSharePlatform;
    private static volatile ShareParams lastShareParams;

    private final String name;
    private final PlatformDb db;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    // ---- hooks for tests and runs ----

    /** The account every platform signs in with from now on; null id: sign-in is cancelled. */
    public static void setSignInAccount(String id, String name) {
        signInId = id;
        signInName = name;
    }

    /** Name of the platform of the last share, or null. */
    public static String getLastSharePlatform() {
        return lastSharePlatform;
    }

    /** What the last share sent, or null. */
    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** Forgets the sign-in account, the last share and every platform (with its listener). */
    public static void resetStandIn() {
        signInId = null;
        signInName = null;
        lastSharePlatform = null;
        lastShareParams = null;
        ShareSDK.forgetPlatforms();
    }

    // ---- the SDK's API, as the app calls it ----

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to sign in in the platform's own app; there is none here: accepted and ignored. */
    public void SSOSetting(boolean disabled) {
    }

    /**
     * In this stub, share always reports onComplete and never calls onError, whereas the real
     * ShareSDK reports a failed share through onError.
     */
    public void share(ShareParams params) {
        lastSharePlatform = name;
        lastShareParams = params;
        final PlatformActionListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** Signs in and reports the user; the account argument is not used. */
    public void showUser(String account) {
        final String id = signInId;
        final String userName = signInName;
        final PlatformActionListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (id == null) {
                    if (l != null) {
                        l.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                db.signIn(id, userName, "stand-in-token-" + name + "-" + id);
                HashMap<String, Object> user = new HashMap<>();
                user.put("nickname", userName);
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }

    /** What to share: title, text, image and link. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String titleUrl;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /** The link (WeChat, Moments, Weibo). */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** The link of the title (QQ). */
        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        /** 4 is a web page. */
        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
