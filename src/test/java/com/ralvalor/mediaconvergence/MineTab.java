/*
 * Shared steps for the account tests. fresh resets the StandInServer, the logged-in user, the
 * Platform sign-in state and FileProvider's cached roots. open and next build activities, and tap,
 * type and requestCode drive screens. answerPicker plays the camera or gallery and then the crop
 * screen, and logIn signs in through the app's ApiClient. Most steps idle the main looper after
 * acting, so posted work has run before the next check.
 */
package com.ralvalor.mediaconvergence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.VerifyMobileActivity;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.stubserver.StandInServer;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The account jobs' common steps: a fresh start (server data, nobody logged in, no sign-in account),
 * MainActivity on its mine tab, the screen an activity started, typing into an input row, and a
 * login through the app's own client (so the session cookie is the app's).
 */
public final class MineTab {

    public static StandInServer fresh() {
        StandInServer server = ServerHosts.fresh();
        // Logged out after the server is reset, so no user from an earlier test carries over.
        UserManager.getInstance().logout();
        Platform.resetStandIn();
        forgetFileProviderRoots();
        return server;
    }

    /** FileProvider keeps each authority's roots in a static cache, and each test has its own directories. */
    private static void forgetFileProviderRoots() {
        try {
            // sCache is a private static field of FileProvider, reached by reflection; a missing
            // field fails the test with IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Opens the mine tab through the tv_personal_profile view.
        tap(main.findViewById(R.id.tv_personal_profile));
        return main;
    }

    /** The activity that from started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling first lets startActivity calls posted to the main looper be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent; if no activity was started it is null and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap, then the main looper idled: ButterKnife's clicks are debounced until a posted reset runs. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the code button of the screen's code row and waits for the server to issue a new code to mobile. */
    public static String requestCode(StandInServer server, Activity activity, String mobile) throws Exception {
        // The previous code, possibly null, is kept so that a repeat request to the same number is
        // accepted only once the server's code changes.
        String before = server.lastSmsCode(mobile);
        tap(activity.findViewById(R.id.cel_verification_code).findViewById(R.id.bt_verification_code));
        Await.until("a code for " + mobile, () -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(before));
        return server.lastSmsCode(mobile);
    }

    /** On VerifyMobileActivity's bind step: the new number, its code, then bind; waits until the screen closes. */
    public static void bindMobile(StandInServer server, VerifyMobileActivity bind, String mobile) throws Exception {
        type(bind, R.id.cel_mobile_num, mobile);
        type(bind, R.id.cel_verification_code, requestCode(server, bind, mobile));
        tap(bind.findViewById(R.id.bt_next));
        // isFinishing turns true once the screen calls finish() after a successful bind.
        Await.until("bound", bind::isFinishing);
    }

    /** Types into a CommonEditLayout (its inner field) or a plain text field. */
    public static void type(Activity activity, int id, String text) {
        // A CommonEditLayout holds its field under et_content. For a plain field that lookup is
        // null, and the view with the given id is used itself.
        TextView field = activity.findViewById(id).findViewById(R.id.et_content);
        (field != null ? field : (TextView) activity.findViewById(id)).setText(text);
    }

    /** Answers the camera or gallery that activity opened with a picture, runs the crop stand-in on it and hands the crop back. */
    public static void answerPicker(Activity activity) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A camera intent names where to write the picture in EXTRA_OUTPUT; for a gallery pick, a
        // file in the cache dir is used as the chosen picture.
        Uri picture = MediaStore.ACTION_IMAGE_CAPTURE.equals(pick.intent.getAction())
                ? pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.fromFile(new File(activity.getCacheDir(), "picked.png"));
        try (OutputStream out = activity.getContentResolver().openOutputStream(picture)) {
            // A 64×48 blank bitmap gives the picker and crop steps a real image file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the picture's uri makes the activity start the crop, whose
        // intent is read next.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // UCropActivity is only created, and the result it sets during creation is handed back to
        // the activity as the crop result.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get());
        shadowOf(activity).receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        // The crop step may have cached FileProvider roots for this test's directories, so the
        // cache is cleared again.
        forgetFileProviderRoots();
    }

    /** Logs in as the owner of mobile through the app's client, and keeps the user as LoginActivity does. */
    public static UserInfo logIn(StandInServer server, String mobile) throws Exception {
        LoginService api = ApiClient.create(LoginService.class);
        // Requests a code, then logs in with the server's last code for that number. Both calls go
        // through the app's client, so its cookie store holds the session.
        api.sendSMS(mobile, 0).blockingFirst();
        JSONObject data = api.loginByMobile(mobile, server.lastSmsCode(mobile)).blockingFirst();
        UserInfo user = JsonListParser.parseObject(data.getJSONObject("user"), UserInfo.class);
        // Stored in UserManager as LoginActivity does, so later screens see this user.
        UserManager.getInstance().saveUserInfo(user);
        return user;
    }
}
