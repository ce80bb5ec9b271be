/*
 * Stand-in for BigImageViewer's loader module (its Fresco and Glide loaders), which no registry
 * here serves; BigImageViewer's core is served and stays. A small working loader with OkHttp.
 */
package com.github.piasy.biv.loader;

import android.content.Context;
import android.net.Uri;

import com.github.piasy.biv.metadata.ImageInfoExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * BigImageViewer's image loader (BigImageView, e.g. the event poster): downloads the image into the
 * cache folder and hands BigImageView the file.
 */
public class BigImageLoader implements ImageLoader {

    private final OkHttpClient client = new OkHttpClient();
    private final File dir;
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();

    public BigImageLoader(Context context) {
        dir = new File(context.getCacheDir(), "big_image");
    }

    @Override
    public void loadImage(int requestId, Uri uri, Callback callback) {
        Call call = client.newCall(new Request.Builder().url(uri.toString()).build());
        calls.put(requestId, call);
        callback.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(requestId);
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                calls.remove(requestId);
                File file = new File(dir, Integer.toHexString(uri.toString().hashCode()));
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + uri);
                    }
                    dir.mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(r.body().source());
                    }
                } catch (IOException e) {
                    callback.onFail(e);
                    return;
                }
                callback.onFinish();
                // Every load downloads the file and reports a cache miss in this stub;
                // BigImageViewer's Glide and Fresco loaders report cache hits and progress.
                callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                callback.onSuccess(file);
            }
        });
    }

    @Override
    public void prefetch(Uri uri) {
    }

    @Override
    public void cancel(int requestId) {
        Call call = calls.remove(requestId);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void cancelAll() {
        for (Integer id : calls.keySet()) {
            cancel(id);
        }
    }
}
