package com.ralvalor.mediaconvergence.activity;

final class CollectRefreshListener implements com.scwang.smartrefresh.layout.b.b {
    private final CollectActivity activity;

    CollectRefreshListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    /**
     * Passes false to setFullScreenFlags. The load-more listener passes true.
     */
    @Override
    public final void a() {
        this.activity.setFullScreenFlags(false);
    }
}
