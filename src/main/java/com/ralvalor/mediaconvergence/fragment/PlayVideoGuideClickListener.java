/*
 * Click handler that hides PlayVideoFragment's guide overlay, ctlGuide, by setting it to GONE.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;

final class PlayVideoGuideClickListener implements View.OnClickListener {

    private final PlayVideoFragment fragment;

    PlayVideoGuideClickListener(PlayVideoFragment playVideoFragment) {
        this.fragment = playVideoFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.ctlGuide.setVisibility(View.GONE);
    }
}
