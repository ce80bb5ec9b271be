/*
 * Shows the user's collected (liked) items in a paged, pull-to-refresh list and lets the user
 * delete a chosen subset. loadLikedList fetches one page on an IO thread and, back on the main
 * thread, replaces or extends newsList, which the adapter shares and renders. The title's right
 * button switches edit mode: the bottom bar shows, paging and refresh are turned off, and row
 * checks fill selectedItems. The fields are package-visible so that CollectDeleteObserver, in the
 * same package, can remove the selected beans from newsList and refresh the adapter.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.PlayingVideoAdapter;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.CollectVideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.SpaceItemDecoration;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectActivity extends BaseActivity {

    /**
     * Sent with every request as the page size; a load-more call that returns zero items is taken
     * to mean the end of the list.
     */
    private static final int pageSize = 15;

    @BindView(R.id.select_all)
    CheckBox selectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ctl_bottom)
    ConstraintLayout ctlBottom;
    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Declared as MultiTypeAdapter but built in onCreate as a PlayingVideoAdapter;
     * CollectDeleteObserver calls notifyDataSetChanged on it after a delete.
     */
    MultiTypeAdapter adapter;
    List<NewsBean> newsList = new ArrayList<>();
    CollectVideoViewBinder newsBinder;

    /**
     * The last page asked for, starting at 1; loadLikedList moves it up or resets it before each
     * request and moves it back down when a load-more fails.
     */
    private int page = 1;
    /**
     * Flipped only by onTitleRightClick, after that method has applied the new mode to the views.
     */
    private boolean isEditMode;
    /**
     * Maps a news id to its bean, so checking the same row twice keeps a single entry;
     * CollectDeleteObserver reads its values by index.
     */
    SparseArray selectedItems = new SparseArray<NewsBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        setPageTitle(R.string.my_collect);
        setRightText(R.string.manager);

        adapter = new PlayingVideoAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(this, 10);
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        refreshLayout.setOnLoadMoreListener(new CollectLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new CollectRefreshListener(this));

        // Row positions index straight into newsList, so the list must stay in step with what the
        // adapter shows when a row reports a click or a check.
        newsBinder = new CollectVideoViewBinder(new CollectVideoViewBinder.CollectVideoListener() {
            @Override
            public final void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(CollectActivity.this, VideoPlayActivity.class);
                // The player screen gets only the id of the tapped item, under the "videoId"
                // extra.
                intent.putExtra("videoId", newsList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public final void onItemChecked(int position, boolean checked) {
                Log.d("test", "onItemCheckedChanged position:" + position + " isChecked :" + checked);
                // selected items are keyed by news id
                if (checked) {
                    selectedItems.put(newsList.get(position).getId(), newsList.get(position));
                } else {
                    selectedItems.delete(newsList.get(position).getId());
                }
            }
        });
        adapter.register(NewsBean.class, newsBinder);
        // The adapter holds this same list object, so later clear and addAll calls show only after
        // a notify call.
        adapter.setItems(newsList);

        // The select-all and delete listeners are given the activity so they can reach its
        // package-visible fields.
        selectAll.setOnCheckedChangeListener(new CollectCheckedListener(this));

        tvDelete.setOnClickListener(new CollectUnlikeClickListener(this));
        // Fires the refresh listener set above, so the first page loads without a pull gesture.
        refreshLayout.autoRefresh();
    }

    @Override
    protected final boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected final int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    /**
     * Each call switches the mode, so the first tap enters edit mode and the next one leaves it.
     */
    @Override
    public final void onTitleRightClick() {
        if (isEditMode) {
            setRightText(R.string.manager);
            ctlBottom.setVisibility(View.GONE);
            // Paging and refresh come back only on leaving edit mode, so the list cannot change
            // while items are selected.
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
            newsBinder.inEditMode = false;

            // Sets the like flag of every item to 1 before the selection is dropped, so rows
            // redrawn after the payload below get the same value.
            for (NewsBean bean : newsList) {
                bean.setIsLike(1);
            }
            selectedItems.clear();
            // Passes a payload string with the range change, so the binder can update rows in
            // place for the new inEditMode value instead of doing a full rebind.
            adapter.notifyItemRangeChanged(0, newsList.size(), "finish");

        } else {
            setRightText(R.string.finish);
            ctlBottom.setVisibility(View.VISIBLE);
            // Turned off while editing so newsList keeps its order and size while positions are
            // being checked.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            newsBinder.inEditMode = true;

            adapter.notifyItemRangeChanged(0, newsList.size(), "edit");
        }
        isEditMode = !isEditMode;
    }

    /**
     * refresh true starts again at page 1 and replaces the list; false asks for the next page and
     * appends it. For example, after pages 1 and 2 have loaded, a load-more asks for page 3.
     */
    final void loadLikedList(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        ApiClient.getInstance().obtainUserLikedList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver() {

                    @Override
                    public final void onNext(Object o) {
                        JSONObject response = (JSONObject) o;
                        super.onNext(response);
                        // Items come from the "list" array of the response object; they are added
                        // below after the list is cleared on a refresh.
                        List<NewsBean> items = JsonListParser.parseList(response.optJSONArray("list"), NewsBean.class);
                        if (refresh) {
                            newsList.clear();
                        }
                        newsList.addAll(items);
                        // Tested after the merge, so the empty-state message shows only when
                        // nothing at all is loaded, not when a later page comes back empty.
                        if (newsList.size() == 0) {
                            statusLayout.showError("暂无数据");
                        } else {
                            statusLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {

                            // A load-more that returns no items ends paging; with a page size of
                            // 15, a last page of 7 items still lets one more request run.
                            if (items.size() != 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (!refresh) {
                            page--; // the same page is asked for again on the next load more
                        }
                        // Both spinners are stopped because this handler does not track which one
                        // started the request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        if (ApiException.isNetworkError(throwable)) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(throwable.getMessage());
                        }
                    }
                });
    }
}
