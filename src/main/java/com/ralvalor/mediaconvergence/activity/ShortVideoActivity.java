/*
 * Hosts a ShortVideoFragment in fl_container and passes the caller's "from" and "search" extras on
 * as fragment arguments.
 */
package com.ralvalor.mediaconvergence.activity;

import android.os.Bundle;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.fragment.ShortVideoFragment;

public class ShortVideoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        setPageTitle(R.string.bnb_title_mini_movie);


        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        // "from" falls back to 1001 when the starting intent lacks it, while a missing "search"
        // extra is passed on as null.
        bundle.putInt("from", getIntent().getIntExtra("from", 1001));
        bundle.putString("search", getIntent().getStringExtra("search"));
        shortVideoFragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, shortVideoFragment)
                .commit();
    }
}
