package com.ralvalor.mediaconvergence.tracking;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.TrackEvent_;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stores tracking events in an ObjectBox box and sends them in batches through LogUploader.
 */
public final class TrackReporter {
    private static Box<TrackEvent> trackEventBox() { return ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class); }
    /**
     * The thresholds are read on every call, so a change to these fields applies from the next
     * event.
     */
    private static TrackConfig config = new TrackConfig();
    /**
     * True while a batch is being sent. It and the box's reads and removals around an upload run on
     * Schedulers.single(), so one batch is sent at a time and a later one never repeats its events.
     */
    private static boolean uploading;

    /**
     * Same as recordAndUpload with forceUpload false.
     */
    public static void record(TrackEvent trackEvent) {
        recordAndUpload(trackEvent, false);
    }

    /**
     * 记录事件，opType 为 40001 的条目超过阈值后上传并删除
     *
     * @param trackEvent event
     */
    public static void recordAndPrune(TrackEvent trackEvent) {
        Observable.just(trackEvent).subscribeOn(Schedulers.single()).map(e -> {
                    trackEventBox().put(e);
                    // Only opType 40001 entries match, so other events never count toward
                    // pruneThreshold and are neither uploaded nor deleted here.
                    Query<TrackEvent> query = trackEventBox().query()
                            .equal(TrackEvent_.opType, 40001).lessOrEqual(TrackEvent_.storeId, e.storeId).build();
                    // The next step passes the query on only when it matches more than
                    // pruneThreshold entries, which is 6 or more with the default of 5, and no batch
                    // is being sent.
                    return query;
                }).filter(query -> query.count() > config.pruneThreshold && !uploading)
                .flatMap(query -> {
                    uploading = true;
                    ArrayList<Map<String, Object>> dest = new ArrayList<>();
                    List<TrackEvent> events = query.find();
                    for (TrackEvent evt : events) {
                        dest.add(evt.toMap());
                    }
                    // DeleteQueryConsumer reuses this same query, so only the 40001 entries stored up
                    // to this event, the ones sent, are removed after a response.
                    return LogUploader.upload(dest).observeOn(Schedulers.single())
                            .doOnNext(new DeleteQueryConsumer(query)).doFinally(() -> uploading = false);
                })
                .observeOn(Schedulers.newThread()).subscribe(new DefaultObserver<JSONObject>() {
        });
    }

    public static void recordAndUpload(TrackEvent trackEvent, boolean forceUpload) {
        // A forced event is sent on its own and never written to the box, so it never appears in a
        // later batch.
        if (forceUpload) {
            List<Map<String, Object>> dest = new ArrayList<>();
            dest.add(trackEvent.toMap());
            LogUploader.upload(dest)
                    .subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<JSONObject>());
            return;
        }
        Observable.just(trackEvent).subscribeOn(Schedulers.single())
                .flatMap(e -> {
                    trackEventBox().put(e);
                    // With the default uploadThreshold of 30, the upload starts once this list
                    // holds 31 entries and no batch is being sent.
                    return Observable.just(trackEventBox().getAll());
                })
                .filter(list -> list.size() > config.uploadThreshold && !uploading)
                .flatMap(
                        list -> {
                            uploading = true;
                            List<Map<String, Object>> dest = new ArrayList<>();
                            for (TrackEvent event : list) {
                                dest.add(event.toMap());
                            }
                            // The whole list goes out in one request, and ClearAllConsumer then
                            // calls removeAll with it.
                            return LogUploader.upload(dest).observeOn(Schedulers.single())
                                    .doOnNext(new ClearAllConsumer(list)).doFinally(() -> uploading = false);
                        }).subscribe(new DefaultObserver<JSONObject>() {
                });
    }

    static final void removeAll(List<TrackEvent> uploaded) throws Exception {
        trackEventBox().remove(uploaded);
    }

    public static void uploadPending() {
        // trackEventBox().getAll() runs on Schedulers.single(), after any batch sent before has been
        // removed.
        Observable.fromCallable(() -> trackEventBox().getAll()).subscribeOn(Schedulers.single()).flatMap(
                list -> {
                    List<Map<String, Object>> dest = new ArrayList<>();
                    for (TrackEvent event : list) {
                        dest.add(event.toMap());
                    }
                    // An empty list sends no request, nor does a list while a batch is being sent: it
                    // stays for the next batch.
                    if (dest.size() == 0 || uploading) {
                        return Observable.empty();
                    }
                    uploading = true;
                    return LogUploader.upload(dest).observeOn(Schedulers.single())
                            .doOnNext(new ClearUploadedConsumer(list)).doFinally(() -> uploading = false);
                })
                .subscribe(new DefaultObserver<JSONObject>() {
                });
    }

    static final void removeUploaded(List<TrackEvent> uploaded) throws Exception {
        // Makes the same box call as removeAll.
        trackEventBox().remove(uploaded);
    }

    static final void deleteMatched(Query<TrackEvent> query) throws Exception {
        // Removes every entry the query matches when this runs: those stored up to its event.
        query.remove();
    }
}
