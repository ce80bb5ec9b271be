package com.ralvalor.mediaconvergence.activity;

final class LikesRefreshListener implements com.scwang.smartrefresh.layout.b.b {
    private final LikesActivity activity;

    LikesRefreshListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    /**
     * Passes false to setFullScreenFlags. The load-more listener passes true.
     */
    @Override
    public final void a() {
        this.activity.setFullScreenFlags(false);
    }
}
