/*
 * A static screen: onCreate inflates the layout, binds tvVersion, sets the title and shows the
 * formatted version name.
 */
package com.ralvalor.mediaconvergence.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.mediaconvergence.R;

/**
 * About us: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, which is also where BaseActivity finds the title
        // view that setPageTitle writes to.
        ButterKnife.bind(this);
        setPageTitle(R.string.about_us);
        tvVersion.setText(getString(R.string.version_name, GlobalConfig.getVersionName()));
    }
}
