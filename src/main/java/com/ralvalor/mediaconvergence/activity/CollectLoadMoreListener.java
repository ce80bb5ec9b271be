package com.ralvalor.mediaconvergence.activity;

final class CollectLoadMoreListener implements com.scwang.smartrefresh.layout.b.d {
    private final CollectActivity activity;

    CollectLoadMoreListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    /**
     * Passes true to setFullScreenFlags. The refresh listener passes false.
     */
    @Override
    public final void d_() {
        this.activity.setFullScreenFlags(true);
    }
}
