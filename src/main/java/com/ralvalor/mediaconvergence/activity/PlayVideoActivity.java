/*
 * Hosts a single PlayVideoFragment in fl_container and copies the launching Intent's extras into
 * its arguments, with defaults. The status bar is transparent and not in light mode, and the back
 * button finishes the activity.
 */
package com.ralvalor.mediaconvergence.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.util.StatusBarUtil;
import com.ralvalor.mediaconvergence.fragment.PlayVideoFragment;

public class PlayVideoActivity extends BaseActivity {

    @Override
    protected final int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.transparent);
    }

    @Override
    protected final boolean isLightStatusBar() {
        return false;
    }

    @OnClick(R.id.iv_back)
    void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is made translucent only when setLightMode(this, false) returns true.
        if (StatusBarUtil.setLightMode(this, false)) {
            StatusBarUtil.setTranslucent(this);
        }
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);

        PlayVideoFragment playVideoFragment = new PlayVideoFragment();
        Bundle args = new Bundle();
        // Missing extras fall back to defaults: id and contentId become -1, from becomes 1002 and
        // page becomes 1, while search and list stay null.
        args.putInt("id", getIntent().getIntExtra("id", -1));
        args.putInt("from", getIntent().getIntExtra("from", 1002));
        args.putInt("contentId", getIntent().getIntExtra("contentId", -1));
        args.putInt("page", getIntent().getIntExtra("page", 1));
        args.putString("search", getIntent().getStringExtra("search"));
        args.putParcelableArrayList("list", getIntent().getParcelableArrayListExtra("list"));
        playVideoFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, playVideoFragment)
                .commit();
    }
}
