package com.ralvalor.mediaconvergence.tracking;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * Calls TrackReporter.removeUploaded for each upload response it accepts. The response content is
 * not read.
 */
final class ClearUploadedConsumer implements Consumer<JSONObject> {
    static final Consumer INSTANCE = new ClearUploadedConsumer();

    private ClearUploadedConsumer() {

    }

    @Override
    public void accept(JSONObject s) throws Exception {
        TrackReporter.removeUploaded();
    }
}
