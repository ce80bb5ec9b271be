/*
 * Saves a remote image to a file through Fresco's encoded-image pipeline. download names the
 * target file and subscribes the callback, and Fresco then delivers results on the UI thread.
 * There the callback copies the pooled bytes into the file and calls onDownloaded, or hands any
 * failure to onFailureImpl, which subclasses must implement.
 */
package com.ralvalor.mediaconvergence.common.util;

import android.content.Context;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fetches an image's encoded bytes through Fresco's pipeline (and its caches) into a file of the
 * cache dir, and hands the file to the callback on the main thread.
 */
public final class ImageDownloader {

    public static void download(String url, ImageDownloadCallback callback) {
        // The name depends only on the URL's hashCode, so fetching the same URL again overwrites
        // the same file.
        callback.file = new File(callback.context.getCacheDir(), "image_" + Integer.toHexString(url.hashCode()));
        Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url), null)
                .subscribe(callback, UiThreadImmediateExecutorService.getInstance());
    }

    public abstract static class ImageDownloadCallback extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
        private final Context context;
        private File file;

        public ImageDownloadCallback(Context context) {
            this.context = context.getApplicationContext();
        }

        public abstract void onDownloaded(File file);

        @Override
        protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            // Intermediate results are ignored; only the final one is written.
            if (!dataSource.isFinished()) {
                return;
            }
            CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
            if (ref == null) {
                // A finished source with no result is treated as a failure.
                onFailureImpl(dataSource);
                return;
            }
            try (InputStream in = new PooledByteBufferInputStream(ref.get());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                onFailureImpl(dataSource);
                return;
            } finally {
                // Releases the pooled buffer on every path, including a failed copy.
                CloseableReference.closeSafely(ref);
            }
            // Runs after the buffer is closed, and only when the copy succeeded.
            onDownloaded(file);
        }
    }
}
