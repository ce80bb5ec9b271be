package com.ralvalor.mediaconvergence.tracking;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * Calls TrackReporter.removeAll for each upload response it accepts. The response content is not
 * read.
 */
final class ClearAllConsumer implements Consumer<JSONObject> {
    static final Consumer INSTANCE = new ClearAllConsumer();

    private ClearAllConsumer() {
    }

    @Override
    public void accept(JSONObject s) throws Exception {
        TrackReporter.removeAll();
    }
}
