/*
 * Checks that the mine tab's about-us item opens AboutUsActivity with the expected title and with
 * GlobalConfig's version name after a fixed prefix.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void theMineTabOpensAboutUsWithTheVersion() {
        // Nobody logs in, so the StandInServer that fresh returns is not kept.
        MineTab.fresh();
        MainActivity main = MineTab.open();
        MineTab.tap(main.findViewById(R.id.item_about_us));
        AboutUsActivity about = MineTab.next(main, AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals("版本 " + GlobalConfig.getVersionName(), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
