/*
 * Robolectric tests of TrackReporter's upload rules, run against the server's log endpoint and the
 * ObjectBox box of TrackEvent. Events are recorded one after another, and most tests wait until
 * each one is stored before recording the next, so the order in the box matches the order of the
 * calls. The server's recorded paths count upload requests, and its logs() gives each sent event
 * as JSON. holdLogs() holds back the server's answer until its latch is released, which lets the
 * tests record events while a batch is still waiting for its reply. The tests check that the batch
 * sends only what it took and deletes only what was sent.
 */
package com.ralvalor.mediaconvergence.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;
import com.ralvalor.stubserver.StandInServer;

import io.objectbox.Box;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.IntConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackReporterTest {

    private StandInServer server;
    private Box<TrackEvent> box;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
        // Read directly so the tests can count stored events and inspect them.
        box = ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class);
    }

    /**
     * Events differ only in opType, which is how the tests tell them apart in both the box and the
     * logs.
     */
    private static TrackEvent event(int opType) {
        TrackEvent event = new TrackEvent();
        event.setOpPlace(100);
        event.setOpType(opType);
        return event;
    }

    /** Records count events through record (given 1 to count), each one stored before the next. */
    private void storeInTurn(int count, IntConsumer record) throws InterruptedException {
        long before = box.count();
        for (int i = 1; i <= count; i++) {
            record.accept(i);
            // The store count expected after the i-th record; e.g. with 5 already stored,
            // recording 3 waits for 6, then 7, then 8.
            final long stored = before + i;
            Await.until(stored + " events stored", () -> box.count() == stored);
        }
    }

    private int logRequests() {
        // One per upload request, whatever number of events it carried.
        return Collections.frequency(server.paths(), "/api/1.0/log/log");
    }

    @Test
    public void eventsPastTheUploadThresholdGoOutAsOneBatchAndLeaveTheBoxEmpty() throws Exception {
        for (int i = 1; i <= 31; i++) {
            TrackReporter.record(event(10000 + i));
            final int stored = i;
            // The 31st event is not awaited, because it crosses the threshold; the box may empty
            // before a wait could see 31.
            if (i < 31) {
                Await.until(stored + " events stored", () -> box.count() == stored);
            }
        }

        Await.until("31 events received", () -> server.logs().size() == 31);
        Await.until("box emptied", () -> box.count() == 0);
        // All 31 events went in one request, in the order recorded, from 10001 to 10031.
        assertEquals(1, logRequests());
        assertEquals(10001, server.logs().get(0).get("op_type").getAsInt());
        assertEquals(10031, server.logs().get(30).get("op_type").getAsInt());
    }

    @Test
    public void aForcedEventGoesOutAloneAndIsNeverStored() throws Exception {
        TrackReporter.record(event(20001));
        Await.until("first event stored", () -> box.count() == 1);

        // The forced event is sent on its own: the server receives only it, and the earlier stored
        // event stays in the box.
        TrackReporter.recordAndUpload(event(90001), true);

        Await.until("forced event received", () -> server.logs().size() == 1);
        assertEquals(90001, server.logs().get(0).get("op_type").getAsInt());
        assertEquals(1, box.count());
        assertEquals(20001, box.getAll().get(0).getOpType());
    }

    @Test
    public void playEventsPastThePruneThresholdAreSentAndOnlyTheyRemoved() throws Exception {
        // Two other events first, so the test can show that a prune sends and removes only the
        // play events.
        storeInTurn(2, i -> TrackReporter.record(event(30001)));
        for (int i = 1; i <= 6; i++) {
            TrackReporter.recordAndPrune(event(40001));
            final int stored = 2 + i;
            // As above, the sixth play event crosses the threshold, so it is not awaited.
            if (i < 6) {
                Await.until(i + " play events stored", () -> box.count() == stored);
            }
        }

        Await.until("6 play events received", () -> server.logs().size() == 6);
        Await.until("play events removed", () -> box.count() == 2);
        List<JsonObject> logs = server.logs();
        for (JsonObject log : logs) {
            assertEquals(40001, log.get("op_type").getAsInt());
        }
        assertEquals(1, logRequests());
        for (TrackEvent left : box.getAll()) {
            assertEquals(30001, left.getOpType());
        }
    }

    @Test
    public void eventsStoredWhileABatchIsInFlightAreNeitherSentTwiceNorLost() throws Exception {
        // The answer is held, so the batch stays in flight while all 33 events are stored.
        CountDownLatch answer = server.holdLogs();
        storeInTurn(33, i -> TrackReporter.record(event(10000 + i)));
        answer.countDown();

        // A count below 33 means the answer has been handled; the batch held events 1 to 31, so
        // only 32 and 33 remain.
        Await.until("batch answered", () -> box.count() < 33);
        assertEquals(1, logRequests());
        assertEquals(31, server.logs().size());
        assertEquals(2, box.count());
        assertEquals(10032, box.getAll().get(0).getOpType());
    }

    @Test
    public void eventsStoredWhilePendingOnesAreSentStay() throws Exception {
        storeInTurn(3, i -> TrackReporter.record(event(20000 + i)));
        CountDownLatch answer = server.holdLogs();
        // Sends the three stored events; event 20004 is recorded while they are in flight and must
        // remain afterwards.
        TrackReporter.uploadPending();
        TrackReporter.record(event(20004));
        Await.until("4 events stored", () -> box.count() == 4);
        answer.countDown();

        Await.until("pending events answered", () -> box.count() < 4);
        assertEquals(3, server.logs().size());
        assertEquals(1, box.count());
        assertEquals(20004, box.getAll().get(0).getOpType());
    }

    @Test
    public void aPlayEventStoredWhileThePruneBatchIsInFlightStays() throws Exception {
        CountDownLatch answer = server.holdLogs();
        // The prune batch takes six play events; the seventh is stored while the answer is held,
        // and it stays.
        storeInTurn(7, i -> TrackReporter.recordAndPrune(event(40001)));
        answer.countDown();

        Await.until("prune batch answered", () -> box.count() < 7);
        assertEquals(1, logRequests());
        assertEquals(6, server.logs().size());
        assertEquals(1, box.count());
    }
}
