/*
 * Extends WebView with a bridge from page scripts to native code. setJSInterface enables
 * JavaScript and registers a JsInterfaceBase object under a name, and setJSToNativeHandler stores
 * the listener. dispatchJsToNative turns each page message into a command name and posts it to the
 * main thread, where the listener in place at that moment receives it.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WebView with a JS-to-native bridge: the page calls a method of the object given to
 * setJSInterface, which hands the command in its message to the handler set with
 * setJSToNativeHandler (e.g. "JTN_close_web").
 */
public class RalvalorWebView extends WebView {

    /**
     * Read on the main thread when each posted command runs, so the listener in place then gets
     * the command, not the one set at dispatch time.
     */
    private WebViewJsListener jsListener;

    public RalvalorWebView(Context context) {
        super(context);
    }

    public RalvalorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RalvalorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setJSInterface(String name, Object jsInterface) {
        getSettings().setJavaScriptEnabled(true);
        // A registered object is exposed to the page from its next load, and only its
        // @JavascriptInterface methods can be called.
        addJavascriptInterface(jsInterface, name);
    }

    public void setJSToNativeHandler(WebViewJsListener listener) {
        this.jsListener = listener;
    }

    public interface WebViewJsListener {
        /**
         * Returns true when the command was handled.
         */
        boolean onJsCommand(String commandName) throws JSONException;
    }

    /**
     * Base of the objects pages call into. Pages call on a background thread; the command reaches
     * the handler on the UI thread.
     */
    public static class JsInterfaceBase {

        private final RalvalorWebView webView;

        public JsInterfaceBase(RalvalorWebView webView) {
            this.webView = webView;
        }

        /**
         * message is the command itself ("JTN_close_web") or a JSON object with a "command" key.
         */
        @JavascriptInterface
        public void dispatchJsToNative(String callback, String message) {
            String command = message;
            // A message starting with a brace is read as JSON. {"command":"JTN_close_web"} gives
            // JTN_close_web, a JSON object without a command key keeps the whole message, and
            // unparsable JSON is logged and also kept whole.
            if (message != null && message.trim().startsWith("{")) {
                try {
                    command = new JSONObject(message).optString("command", message);
                } catch (JSONException e) {
                    Log.w("RalvalorWebView", "bad JS message: " + message, e);
                }
            }
            final String commandName = command;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WebViewJsListener listener = webView.jsListener;
                    // A null message arrives here as a null command and is dropped, as is any
                    // command that comes while no listener is set.
                    if (listener == null || commandName == null) {
                        return;
                    }
                    try {
                        listener.onJsCommand(commandName);
                    } catch (JSONException e) {
                        Log.w("RalvalorWebView", "JS command failed: " + commandName, e);
                    }
                }
            });
        }
    }
}
