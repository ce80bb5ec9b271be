/*
 * Network callback for ZFYYFragment's movie list. onNext parses the response's list array into
 * ZFMovie objects and swaps them into the fragment's movies and adapter. It then shows either a
 * no-data message or the about section. onError shows a network-error state for network failures,
 * and for other failures ends the refresh and toasts the message. It works directly on the
 * fragment's package-private fields.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;

import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.bean.ZFMovie;

import java.util.List;

import org.json.JSONObject;

final class MovieListObserver extends DefaultObserver {
    final ZFYYFragment fragment;
    MovieListObserver(ZFYYFragment zfyyFragment) {
        this.fragment = zfyyFragment;
    }

    @Override
    public void onNext(Object json) {
        // The response must be a JSONObject, or this cast throws.
        JSONObject body = (JSONObject) json;
        super.onNext(body);

        List<ZFMovie> list = JsonListParser.parseList(body.optJSONArray("list"), ZFMovie.class);

        // The old list is cleared before the field is replaced, and setItems then gets the new
        // list, so the adapter and the fragment share one list.
        fragment.movies.clear();
        fragment.movies = list;
        fragment.adapter.setItems(fragment.movies);

        // With an empty parsed list, the status layout shows the no-data text and the about
        // section is hidden.
        if (fragment.movies.size() == 0) {
            fragment.statusLayout.showError("暂无数据");
            fragment.ctlAboutZf.setVisibility(View.GONE);
        } else {
            fragment.statusLayout.setVisibility(View.GONE);
            fragment.ctlAboutZf.setVisibility(View.VISIBLE);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        if (ApiException.isNetworkError(e)) {
            fragment.statusLayout.showNetworkError();
        } else {
            fragment.refreshLayout.finishRefresh();
            fragment.showToast(e.getMessage());

            fragment.ctlAboutZf.setVisibility(View.GONE);
        }
    }
}
