/*
 * Defers a fragment's lazyLoad until three things hold: it is resumed, it is marked visible
 * through setUserVisibleHint, and it has no parent fragment or its parent is a visible
 * LazyLoadFragment. It then runs the load once per instance. Both callbacks funnel into
 * tryLazyLoad, so the load fires on whichever of the two comes last. After loading, visible child
 * LazyLoadFragments are retried, because they could not load while this parent was hidden.
 */
package com.ralvalor.mediaconvergence.fragment;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 懒加载Fragment基类
 */

public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * 此Fragment是否可见
     */
    private boolean userVisible;

    /**
     * 此Fragment的界面是否可见
     */
    private boolean resumed;

    /**
     * 数据是否已经加载
     */
    private boolean loaded;

    /**
     * 懒加载初始化数据
     */
    public abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        tryLazyLoad();
    }

    private boolean isParentVisible() {
        Fragment fragment = getParentFragment();
        // A parent that is not a LazyLoadFragment blocks loading, since only a null parent or a
        // visible LazyLoadFragment parent passes.
        return fragment == null
               || fragment instanceof LazyLoadFragment && ((LazyLoadFragment) fragment)
                       .userVisible;
    }

    private void dispatchLazyLoadToChildren() {
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments.isEmpty()) {
            return;
        }
        for (Fragment f : childFragments) {
            if (f instanceof LazyLoadFragment && ((LazyLoadFragment) f).userVisible) {
                ((LazyLoadFragment) f).tryLazyLoad();
            }
        }
    }

    private void tryLazyLoad() {
        if (resumed && userVisible && isParentVisible() && !loaded) {
            lazyLoad();
            // loaded is set after lazyLoad returns and nothing resets it, so hiding and showing
            // the fragment again does not reload.
            loaded = true;
            dispatchLazyLoadToChildren();
        }
    }
}
