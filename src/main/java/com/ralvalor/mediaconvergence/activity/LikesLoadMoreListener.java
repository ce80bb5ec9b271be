package com.ralvalor.mediaconvergence.activity;

final class LikesLoadMoreListener implements com.scwang.smartrefresh.layout.b.d {
    private final LikesActivity activity;

    LikesLoadMoreListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    /**
     * Passes true to setFullScreenFlags. The refresh listener passes false.
     */
    @Override
    public final void d_() {
        this.activity.setFullScreenFlags(true);
    }
}
