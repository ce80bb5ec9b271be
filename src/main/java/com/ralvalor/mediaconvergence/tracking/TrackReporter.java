package com.ralvalor.mediaconvergence.tracking;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.TrackEvent_;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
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
        Observable.just(trackEvent).subscribeOn(Schedulers.newThread()).map(e -> {
                    trackEventBox().put(e);
                    // Only opType 40001 entries match, so other events never count toward
                    // pruneThreshold and are neither uploaded nor deleted here.
                    Query<TrackEvent> query = trackEventBox().query()
                            .equal(TrackEvent_.opType, 40001).build();
                    // The next step passes the query on only when it matches more than
                    // pruneThreshold entries, which is 6 or more with the default of 5.
                    return query;
                }).filter((Predicate<Query<TrackEvent>>) query -> query.count() > config.pruneThreshold)
                .flatMap((Function<Query<TrackEvent>, ObservableSource<JSONObject>>) query -> {
                    ArrayList<Map<String, Object>> box = new ArrayList<>();
                    List<TrackEvent> events = query.find();
                    for (TrackEvent evt : events) {
                        box.add(evt.toMap());
                    }
                    // DeleteQueryConsumer reuses this same query, so only 40001 entries are
                    // removed after a response.
                    return LogUploader.upload(box).doOnNext(new DeleteQueryConsumer(query));
                })
                .observeOn(Schedulers.newThread()).subscribe(new DefaultObserver<JSONObject>() {
        });
    }

    public static void recordAndUpload(TrackEvent trackEvent, boolean forceUpload) {
        // A forced event is sent on its own and never written to the box, so it never appears in a
        // later batch.
        if (forceUpload) {
            List<Map<String, Object>> box = new ArrayList<>();
            box.add(trackEvent.toMap());
            LogUploader.upload(box)
                    .subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<JSONObject>());
            return;
        }
        Observable.just(trackEvent).subscribeOn(Schedulers.newThread())
                .flatMap((Function<TrackEvent, ObservableSource<List<TrackEvent>>>) e -> {
                    trackEventBox().put(e);
                    // With the default uploadThreshold of 30, the upload starts once this list
                    // holds 31 entries.
                    return Observable.just(trackEventBox().getAll());
                })
                .filter((Predicate<List<TrackEvent>>) list -> list.size() > config.uploadThreshold)
                .flatMap(
                        (Function<List<TrackEvent>, ObservableSource<JSONObject>>) list -> {
                            List<Map<String, Object>> dest = new ArrayList<>();
                            for (TrackEvent event : list) {
                                dest.add(event.toMap());
                            }
                            // The whole list goes out in one request, and ClearAllConsumer then
                            // calls removeAll.
                            return LogUploader.upload(dest).doOnNext(ClearAllConsumer.INSTANCE);
                        }).subscribe(new DefaultObserver<JSONObject>() {
                });
    }

    static final void removeAll() throws Exception {
        trackEventBox().removeAll();
    }

    public static void uploadPending() {
        // trackEventBox().getAll() runs on the calling thread when uploadPending is called, because it is
        // an argument to just() and is evaluated before the scheduler call applies.
        Observable.just(trackEventBox().getAll()).subscribeOn(Schedulers.newThread()).flatMap(
                (Function<List<TrackEvent>, ObservableSource<JSONObject>>) list -> {
                    List<Map<String, Object>> dest = new ArrayList<>();
                    for (TrackEvent event : list) {
                        dest.add(event.toMap());
                    }
                    // An empty list sends no request.
                    if (dest.size() == 0) {
                        return Observable.empty();
                    }
                    return LogUploader.upload(dest).doOnNext(ClearUploadedConsumer.INSTANCE);
                })
                .subscribe(new DefaultObserver<JSONObject>() {
                });
    }

    static final void removeUploaded() throws Exception {
        // Makes the same box call as removeAll.
        trackEventBox().removeAll();
    }

    static final void deleteMatched(Query<TrackEvent> query) throws Exception {
        // Removes every entry the query matches when this runs.
        query.remove();
    }
}
