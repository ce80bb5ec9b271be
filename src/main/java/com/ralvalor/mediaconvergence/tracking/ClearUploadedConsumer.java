package com.ralvalor.mediaconvergence.tracking;

import com.ralvalor.mediaconvergence.bean.TrackEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONObject;

/**
 * Runs on a successful response from uploadPending and deletes the list it was given, through
 * TrackReporter.removeUploaded. Events stored after that list was read stay for later.
 */
final class ClearUploadedConsumer implements Consumer<JSONObject> {
    private final List<TrackEvent> uploaded;

    ClearUploadedConsumer(List<TrackEvent> uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public void accept(JSONObject s) throws Exception {
        TrackReporter.removeUploaded(uploaded);
    }
}
