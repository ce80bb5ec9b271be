/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the account a platform signed
 * in with (empty until Platform.showUser completes). See Platform.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;
    private String userId;
    private String userName;
    /**
     * Kept only in memory in this stub, unlike the SDK's PlatformDb, which keeps the account
     * stored.
     */
    private String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void signIn(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    /** The platform's name (the SDK's own spelling of this getter). */
    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
