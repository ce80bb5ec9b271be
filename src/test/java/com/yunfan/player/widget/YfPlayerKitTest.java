package com.yunfan.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player stand-in prepares, plays, pauses, seeks and ends on its own clock. */
@RunWith(RobolectricTestRunner.class)
public class YfPlayerKitTest {

    private final List<String> calls = new ArrayList<>();

    @After
    public void restoreDefaults() {
        YfPlayerKit.setStandInDuration(60_000);
        YfPlayerKit.setStandInVideoSize(1280, 720);
    }

    private YfPlayerKit newKit() {
        YfPlayerKit kit = new YfPlayerKit(RuntimeEnvironment.getApplication());
        kit.setOnPreparedListener(p -> {
            calls.add("prepared " + p.getVideoWidth() + "x" + p.getVideoHeight());
            kit.start();
        });
        kit.setOnInfoListener((p, what, extra) -> calls.add("info " + what));
        kit.setOnCompletionListener(p -> calls.add("completed"));
        kit.setOnErrorListener((p, what, extra) -> calls.add("error " + what));
        return kit;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsToTheEndOnItsClock() {
        YfPlayerKit.setStandInDuration(3_000);
        YfPlayerKit.setStandInVideoSize(720, 1280);
        YfPlayerKit kit = newKit();
        kit.setVideoPath("http://127.0.0.1/v.mp4");
        assertEquals("http://127.0.0.1/v.mp4", YfPlayerKit.getLastVideoPath());
        assertEquals(0, kit.getDuration());

        idle(300);
        assertEquals("prepared 720x1280", calls.get(0));
        assertEquals("info 3", calls.get(1));
        assertTrue(kit.isPlaying());
        assertEquals(3_000, kit.getDuration());

        idle(1_000);
        int pos = kit.getCurrentPosition();
        assertTrue("position " + pos, pos >= 900 && pos <= 1_100);

        kit.pause();
        idle(1_000);
        assertFalse(kit.isPlaying());
        assertEquals(pos, kit.getCurrentPosition());

        kit.seekTo(2_500);
        kit.resume();
        idle(1_000);
        assertFalse(kit.isPlaying());
        assertEquals(3_000, kit.getCurrentPosition());
        assertEquals("completed", calls.get(calls.size() - 1));
    }

    @Test
    public void stopPlaybackReportsNothingMore() {
        YfPlayerKit kit = newKit();
        kit.setVideoPath("http://127.0.0.1/v.mp4");
        kit.stopPlayback();
        idle(1_000);
        assertTrue(calls.isEmpty());
        assertEquals(0, kit.getDuration());
    }

    @Test
    public void anEmptyPathIsAnError() {
        YfPlayerKit kit = newKit();
        kit.setVideoPath("");
        idle(500);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("error "));
    }
}
