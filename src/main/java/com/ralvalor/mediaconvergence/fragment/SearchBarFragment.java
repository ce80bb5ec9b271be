/*
 * Lazy-loading base whose initView wires the tv_search view inside the subclass's search bar to
 * open the search screen. A null search bar skips this wiring.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.ViewGroup;

import com.ralvalor.mediaconvergence.R;

public abstract class SearchBarFragment extends LazyLoadFragment {
    @Override
    public void initView() {
        ViewGroup viewGroup = getSearchBar();
        if (viewGroup != null) {
            viewGroup.findViewById(R.id.tv_search).setOnClickListener(new SearchClickListener(this));
        }
    }

    /**
     * 含有搜索入口 tv_search 的布局
     */
    abstract ViewGroup getSearchBar();
}
