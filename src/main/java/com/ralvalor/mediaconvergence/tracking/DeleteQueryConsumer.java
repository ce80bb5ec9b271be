package com.ralvalor.mediaconvergence.tracking;

import com.ralvalor.mediaconvergence.bean.TrackEvent;

import io.objectbox.query.Query;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * Runs on a successful prune upload and calls TrackReporter.deleteMatched. That removes whatever
 * the held query matches when the response arrives, rather than a saved copy of the sent list.
 */
final class DeleteQueryConsumer implements Consumer<JSONObject> {
    private final Query<TrackEvent> query;

    DeleteQueryConsumer(Query<TrackEvent> query) {
        this.query = query;
    }

    @Override
    public void accept(JSONObject s) throws Exception {
        TrackReporter.deleteMatched(query);
    }
}
