/*
 * Supplies an empty pull-to-refresh header for the SmartRefresh layout: a ConstraintLayout that
 * returns itself as its view, asks for the Translate spinner style and has no behaviour in any
 * callback. Its content comes only from child views given to the layout, and nothing in it changes
 * as the user drags or a refresh finishes.
 */
package com.ralvalor.mediaconvergence.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;

public class MCRefreshHeader extends ConstraintLayout implements RefreshHeader {

    public MCRefreshHeader(Context context) {
        this(context, null);
    }

    public MCRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MCRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only the three-argument constructor sets this 60 dp minimum height.
        setMinimumHeight(DensityUtil.dp2px(60.0F));
    }

    //region refresh header callbacks

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Declines horizontal drag support, so this header takes part only in vertical pulls.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 0, the same value the footer returns from its onFinish.
        return 0;
    }

    //endregion
}
