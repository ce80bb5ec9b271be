/*
 * Robolectric tests of ApiClient against a MockWebServer on a free local port. Setup swaps
 * ApiClient's shared Retrofit for one on the server's /api/ url, and teardown puts the app's own
 * back. The tests check four things: a success envelope yields its data object, an error code
 * becomes an ApiException with the server's message, a dead server counts as a network error, and
 * the http logger shows bodies only in debug.
 */
package com.ralvalor.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.mediaconvergence.apiservice.CommonService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final MockWebServer server = new MockWebServer();
    private Retrofit appRetrofit;

    @Before
    public void pointApiClientAtServer() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Kept so that restore() can put back the app's own Retrofit for later tests.
        appRetrofit = ApiClient.retrofit;
        // The trailing slash matters: Retrofit resolves the service path 1.0/announcement/get
        // against it to /api/1.0/announcement/get.
        ApiClient.retrofit = appRetrofit.newBuilder().baseUrl(server.url("/api/")).build();
    }

    @After
    public void restore() throws Exception {
        ApiClient.retrofit = appRetrofit;
        server.shutdown();
    }

    private Throwable errorOf(io.reactivex.Observable<JSONObject> call) {
        // test() subscribes and awaitDone waits at most 10 seconds; exactly one error must have
        // arrived.
        List<Throwable> errors = call.test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors();
        assertEquals(1, errors.size());
        return errors.get(0);
    }

    @Test
    public void serviceCallReturnsTheServersData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"item\":{\"id\":7,\"title\":\"notice\"}}}"));

        // blockingFirst returns the envelope's data object, so item is read directly from it.
        JSONObject data = ApiClient.create(CommonService.class).checkAnnouncement().blockingFirst();

        assertEquals("notice", data.getJSONObject("item").getString("title"));
        assertEquals("/api/1.0/announcement/get", server.takeRequest().getPath());
    }

    @Test
    public void errorAnswerArrivesAsApiExceptionWithTheServersMessage() {
        server.enqueue(new MockResponse().setBody("{\"code\":400,\"message\":\"content is empty\"}"));
        Map<String, String> params = new HashMap<>();
        params.put("content", "");

        Throwable error = errorOf(ApiClient.create(CommonService.class).feedback(params));

        assertTrue(error instanceof ApiException);
        assertEquals("content is empty", error.getMessage());
        assertFalse(ApiException.isNetworkError(error));
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        // The server is shut down before the call, so the connection fails and no answer exists.
        server.shutdown();

        Throwable error = errorOf(ApiClient.create(CommonService.class).checkAnnouncement());

        assertTrue(ApiException.isNetworkError(error));
    }

    @Test
    public void loggerWritesTheFullExchangeOnlyInDebug() throws Exception {
        for (boolean debug : new boolean[]{false, true}) {
            // Rounds run with isDebug false, then true. The url must appear in both rounds, and
            // the body and response code only in the debug round.
            PrefsProvider.getPrefs(AppContext.getContext(), "Setting").putBoolean("isDebug", debug);
            ShadowLog.clear();
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"secret\":\"answer-body\"}}"));

            ApiClient.create(CommonService.class).checkAnnouncement().blockingFirst();
            // Runs anything posted to the main looper, so the round's log lines are written before
            // they are read.
            shadowOf(Looper.getMainLooper()).idle();

            StringBuilder log = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("http_okhttp")) {
                log.append(item.msg).append('\n');
            }
            assertTrue(log.toString(), log.indexOf("1.0/announcement/get") >= 0);
            assertEquals(log.toString(), debug, log.indexOf("answer-body") >= 0);
            assertEquals(log.toString(), debug, log.indexOf("response code: 200") >= 0);
        }
    }
}
