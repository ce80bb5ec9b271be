/*
 * Runs the spinner as an endlessly repeating 360-degree RotateAnimation and uses its listener as
 * the loop control. onStart runs as the animation begins, each repeat checks the stop tag, and
 * onEnd runs when the rotation ends.
 */
package com.ralvalor.mediaconvergence.common;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ralvalor.mediaconvergence.R;

/**
 * The player's loading spinner: shows the spinner art on the target and turns it once a second.
 * It goes on turning while the target's R.id.frame_animation_repeat tag is true (onStart usually
 * sets it; MCPlayerView.showLoading(false) clears it) and stops at the next turn after that.
 */
public final class LoadingAnimator {

    /**
     * Only static use; never instantiated.
     */
    private LoadingAnimator() {
    }

    public static void play(final ImageView target, final Runnable onStart, final Runnable onEnd) {
        target.setBackgroundResource(R.drawable.ic_video_loading);
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                onStart.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Only a tag holding Boolean.TRUE keeps the spinner turning. A missing or false
                // tag stops it, so a target with no tag makes a single turn.
                if (!Boolean.TRUE.equals(target.getTag(R.id.frame_animation_repeat))) {
                    target.clearAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.run();
            }
        });
        target.startAnimation(rotation);
    }
}
