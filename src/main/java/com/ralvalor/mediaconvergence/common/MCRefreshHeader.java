package com.ralvalor.mediaconvergence.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;

/**
 * Header with no drawing or state handling of its own: every callback is empty. The 60 dp minimum
 * height is set only by the three-argument constructor.
 */
public class MCRefreshHeader extends ConstraintLayout implements g {

    public MCRefreshHeader(Context context) {
        this(context, null);
    }

    public MCRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MCRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setMinimumHeight(DensityUtil.dp2px(60.0F));
    }

    //region refresh header callbacks

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return null;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(i refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void b(j layout, int height, int extendHeight) {

    }

    @Override
    public void a(j layout, int height, int extendHeight) {

    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void a(j layout, RefreshState oldState, RefreshState newState) {

    }

    /**
     * Returns 0 from the finish callback.
     */
    @Override
    public int a(j layout, boolean success) {
        return 0;
    }

    //endregion
}
