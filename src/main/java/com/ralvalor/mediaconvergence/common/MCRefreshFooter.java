/*
 * Draws a load-more footer for the SmartRefresh layout as three dots in a row that pulse in
 * sequence while loading. The constructor reads the spinner style and colors from XML attributes
 * and builds three infinite animators with staggered start delays, each writing one entry of
 * scales and asking for a redraw; dispatchDraw draws each dot scaled by its entry. onStartAnimator
 * attaches the stored listeners and starts the animators, and onFinish removes the listeners, ends
 * them and restores full-size dots. The animating flag blocks a second start and selects which of
 * the two colors the shared paint uses.
 */
package com.ralvalor.mediaconvergence.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import com.scwang.smart.refresh.footer.ball.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MCRefreshFooter extends SimpleComponent implements RefreshFooter {

    protected int normalColor = 0xffeeeeee;
    protected int animatingColor = 0xffe75946;
    protected Paint paint;
    protected float spacing;
    /**
     * One scale factor per dot, index matching the animator; 1 draws the full radius.
     */
    protected float[] scales = new float[] {1,1,1};
    protected boolean animating = false;
    /**
     * True only when the color came from an XML attribute; setPrimaryColors resets the flag after
     * its own call, so theme colors never lock out later theme colors.
     */
    protected boolean hasNormalColor;
    protected boolean hasAnimatingColor;
    protected ArrayList<ValueAnimator> animators;
    /**
     * Listeners are kept here rather than attached in the constructor. onStartAnimator attaches them on each
     * start, and the finish callback and detach remove them, so the map is what lets them be
     * re-added.
     */
    protected Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listenerMap = new HashMap<>();

    public MCRefreshFooter(Context context) {
        this(context, null);
    }

    public MCRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCRefreshFooter(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(SmartUtil.dp2px(60));
        // Uses the library's ball-pulse attribute set; the TypedArray must be recycled, as done
        // below once all values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);

        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        mSpinnerStyle = SpinnerStyle.Translate;
        // srlClassicsSpinnerStyle picks the SpinnerStyle by ordinal, defaulting to Translate. An
        // ordinal outside SpinnerStyle.values throws ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.BallPulseFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];
        if (ta.hasValue(R.styleable.BallPulseFooter_srlNormalColor)) {
            setNormalColor(ta.getColor(R.styleable.BallPulseFooter_srlNormalColor, 0));
        }
        if (ta.hasValue(R.styleable.BallPulseFooter_srlAnimatingColor)) {
            setAnimatingColor(ta.getColor(R.styleable.BallPulseFooter_srlAnimatingColor, 0));
        }
        ta.recycle();

        spacing = SmartUtil.dp2px(12);
        animators = new ArrayList<>();
        // Start delays of 100, 200 and 300 ms make the dots shrink one after another from left to
        // right.
        final int[] durations = new int[]{100, 200 ,300};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each dot shrinks from scale 1 to 0.3 and back over 750 ms and repeats until ended or
            // cancelled.
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0.3f, 1);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setTarget(i);
            animator.setStartDelay(durations[i]);

            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    // postInvalidate schedules a redraw and may be called from any thread.
                    MCRefreshFooter.this.postInvalidate();
                }
            };
            listenerMap.put(animator, updateListener);
            animators.add(animator);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinite repeats once the view leaves the window; listenerMap still
        // holds the update listeners, so a later onStartAnimator can attach them again.
        if (animators != null) {
            for (int i = 0; i < animators.size(); i++) {
                animators.get(i).cancel();
                animators.get(i).removeAllListeners();
                animators.get(i).removeAllUpdateListeners();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Worked example: 1080 x 180 px with spacing 36 gives radius (180 - 72) / 8 = 13.5 and x =
        // 540 - 27 - 36 = 477, so the dots sit at 477, 540 and 603 and the middle one is centred.
        float radius = (Math.min(width, height) - spacing * 2) / 8;
        float x = width / 2 - 2 * radius - spacing;
        float y = height / 2;
        for (int i = 0; i < 3; i++) {
            // save and restore keep each dot's translate and scale from adding up across the loop.
            canvas.save();
            float translateX = x + radius * 2 * i + spacing * i;
            canvas.translate(translateX, y);
            canvas.scale(scales[i],scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
        // Drawn after the dots so any child views appear on top of them.
        super.dispatchDraw(canvas);
    }

    //region refresh footer callbacks

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Needs at least two colors: colors[0] becomes the animating color and colors[1] the
        // normal one, while a single color yields a lighter normal color by compositing
        // translucent white over it.
        if (!hasAnimatingColor && colors.length > 1) {
            setAnimatingColor(colors[0]);
            hasAnimatingColor = false;
        }
        if (!hasNormalColor) {
            if (colors.length > 1) {
                setNormalColor(colors[1]);
            } else if (colors.length > 0) {
                setNormalColor(ColorUtils.compositeColors(0x99ffffff, colors[0]));
            }
            hasNormalColor = false;
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Without this guard a second call would attach each listener again and every frame would
        // be handled twice.
        if (animating) {
            return;
        }
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = listenerMap.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        animating = true;
        paint.setColor(animatingColor);
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        // Reports the no-more-data state as handled without changing the view.
        return true;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Listeners are removed before end() so the final update it fires cannot overwrite the
        // freshly reset scales.
        if (animators != null && animating) {
            animating = false;
            scales = new float[]{1, 1, 1};
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }

        }
        // Applied even when no animation was running, so the dots always show the normal color
        // after a finish.
        paint.setColor(normalColor);
        return 0;
    }

    //endregion

    //region private method

    private MCRefreshFooter setNormalColor(int color) {
        // While animating, only the stored value changes; onFinish applies it to the paint later.
        normalColor = color;
        hasNormalColor = true;
        if (!animating) {
            paint.setColor(normalColor);
        }
        return this;
    }

    /**
     * When idle, only the stored value changes; onStartAnimator applies it when loading begins.
     */
    private MCRefreshFooter setAnimatingColor(int color) {
        animatingColor = color;
        hasAnimatingColor = true;
        if (animating) {
            paint.setColor(animatingColor);
        }
        return this;
    }

    //endregion
}
