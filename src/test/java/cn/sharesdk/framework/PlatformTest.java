package cn.sharesdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ShareSDK stand-in: shares complete and are recorded; sign-in uses the account it is given. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private final List<String> calls = new ArrayList<>();
    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            calls.add("complete " + platform.getName() + " " + action + " " + result);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            calls.add("error");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            calls.add("cancel " + platform.getName() + " " + action);
        }
    };

    @After
    public void reset() {
        Platform.resetStandIn();
    }

    @Test
    public void shareIsRecordedAndCompletes() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        assertSame(wechat, ShareSDK.getPlatform(Wechat.NAME));
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("t");
        params.setUrl("http://127.0.0.1/h5/news/index.html?videoId=1");
        wechat.setPlatformActionListener(listener);
        wechat.share(params);

        assertEquals("Wechat", Platform.getLastSharePlatform());
        assertEquals("t", Platform.getLastShareParams().getTitle());
        assertEquals("http://127.0.0.1/h5/news/index.html?videoId=1", Platform.getLastShareParams().getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("complete Wechat 9 {}", calls.get(0));
    }

    @Test
    public void signInWithoutAnAccountIsCancelled() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.showUser(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel QQ 8", calls.get(0));
        assertNull(qq.getDb().getUserId());
    }

    @Test
    public void signInUsesTheGivenAccount() {
        Platform.setSignInAccount("open-1", "Ann");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.showUser(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("complete QQ 8 {nickname=Ann}", calls.get(0));
        assertEquals("open-1", qq.getDb().getUserId());
        assertEquals("Ann", qq.getDb().getUserName());
        assertEquals("QQ", qq.getDb().getPlatformNname());
        assertEquals("stand-in-token-QQ-open-1", qq.getDb().getToken());
    }
}
