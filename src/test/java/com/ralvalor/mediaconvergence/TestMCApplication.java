package com.ralvalor.mediaconvergence;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The application under Robolectric (robolectric.properties names it): Robolectric leaves
 * nativeLibraryDir unset, and Fresco's SoLoader makes a File of it in Fresco.initialize. Fresco's
 * native memory chunks (libimagepipeline) are not to be had here: its pipeline keeps downloaded
 * bytes in Java buffers instead.
 */
public class TestMCApplication extends MCApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
