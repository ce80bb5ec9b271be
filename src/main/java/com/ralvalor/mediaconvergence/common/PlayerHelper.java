/*
 * Holds the brightness and volume values that the player's swipe gestures change, plus the
 * indicator views that show them. The constructor reads the starting values from the audio service
 * and the activity window. Gesture code then updates scrollValue and the stored values and drives
 * updateProgress and the show or hide calls. applyBrightness, run through BrightnessUpdateTask,
 * writes brightness back to the window. The view fields stay null until assigned, so the indicator
 * methods must not run before that.
 */
package com.ralvalor.mediaconvergence.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * State of the full-screen brightness and volume gestures of MCPlayerView, and the indicator that
 * shows them. MCPlayerView.setVLHelper points voiceLayout, iconView and progressText at its own
 * views; the gesture code there updates brightness (0-255) and volume (ten times the stream index).
 */
public class PlayerHelper {

    public View voiceLayout;
    public ImageView iconView;
    public TextView progressText;
    /**
     * The value the current gesture has reached, before it is stored in brightness or volume.
     */
    public float scrollValue;
    public int brightness;
    public float maxBrightness = 255;
    public float volume;
    public float maxVolume;
    public AudioManager audioManager;
    final Activity activity;

    public PlayerHelper(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Volume is stored at ten times the stream index, so index 7 gives 70, while maxVolume
            // keeps the plain index. Without an audio service both stay 0.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
        }
        // A window that never set its brightness reports -1 (the system's); start from the middle.
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        // Window brightness in 0..1 maps to 0..255 with truncation: 0.5 gives 127.
        brightness = windowBrightness < 0 ? 128 : (int) (windowBrightness * 255);
    }

    public void showVoiceLayout() {
        voiceLayout.setVisibility(View.VISIBLE);
    }

    public void hideVoiceLayout() {
        voiceLayout.setVisibility(View.GONE);
    }

    /**
     * Shows value as a percentage of max, e.g. 64 of 255 as "25%".
     */
    public void updateProgress(float value, int max, boolean isVolume) {
        progressText.setText((int) (value * 100 / max) + "%");
    }

    /**
     * The finger has lifted: the indicator goes away.
     */
    public void onGestureEnd() {
        hideVoiceLayout();
    }

    /**
     * Applies brightness to the activity's window (BrightnessUpdateTask runs it on the UI thread).
     */
    void applyBrightness() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // For example, 128 becomes about 0.502 of full brightness.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
