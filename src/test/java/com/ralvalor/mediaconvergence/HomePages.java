/*
 * Test helper: open waits until the home pager has an adapter with more than index pages, selects
 * that page and returns the adapter's fragment for it, cast to the caller's type.
 */
package com.ralvalor.mediaconvergence;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvalor.mediaconvergence.activity.MainActivity;

/** Opens a page of the home tab's channel pager, as a user swipes to it, once the channels have loaded. */
public final class HomePages {

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity activity, int index) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.vp_container);
        Await.until("channels loaded", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index);
        // The cast is unchecked, so a wrong T fails only where the caller assigns the result.
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }
}
