/*
 * Handles a pull-to-refresh on the event fragment. It fetches the match list on an I/O thread,
 * parses it with the fragment's parser, and applies the result on the main thread. A successful
 * answer replaces the fragment's items wholesale, then either shows the empty-data error or hides
 * the status layout. A failure shows a network error view or a toast. Both paths end the refresh
 * indicator.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.common.api.ApiClient;

import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

final class EventRefreshListener implements OnRefreshListener{
    private final EventActivitiesFragment eventFragment;

    EventRefreshListener(EventActivitiesFragment fragment) { this.eventFragment = fragment; }

    @Override
    final public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout){
        ApiClient.getInstance().fetchMatchList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map((Function<JSONObject, List>) EventActivitiesFragment::parseEventList)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(eventFragment.lifecycleSubject))
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onNext(Object o) {
                        List list = (List) o;
                        super.onNext(list);
                        // Clearing and then calling addAll keeps the same list instance the
                        // adapter holds, so the content is replaced rather than appended.
                        eventFragment.items.clear();
                        eventFragment.items.addAll(list);
                        eventFragment.adapter.setItems(eventFragment.items);
                        eventFragment.adapter.notifyDataSetChanged();
                        if (eventFragment.items.size() == 0) {
                            eventFragment.statusLayout.showError("暂无数据");
                        } else {
                            eventFragment.statusLayout.setVisibility(View.GONE);
                        }
                        eventFragment.refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        eventFragment.refreshLayout.finishRefresh();
                        // Network failures switch to the status layout's network error view. Other
                        // failures only toast the message and leave the current list on screen.
                        if (ApiException.isNetworkError(e)) {
                            eventFragment.statusLayout.showNetworkError();
                        } else {
                            eventFragment.showToast(e.getMessage());
                        }
                    }
                });
    }
}
