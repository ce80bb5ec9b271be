/*
 * Shows event items in a pull-to-refresh list that loads only when the lazy-load hook fires.
 * initView sets the refresh listener and hands the items list to the adapter. lazyLoad then starts
 * a refresh, and EventActivitiesObserver clears and refills that same list before notifying the
 * adapter. parseEventList turns a response object into the event items.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.event.EventViewBinder;
import com.ralvalor.mediaconvergence.common.SpaceItemDecoration;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.fragment.LazyLoadFragment;
import com.ralvalor.mediaconvergence.model.EventItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventActivitiesFragment extends LazyLoadFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    MultiTypeAdapter adapter;

    /**
     * EventActivitiesObserver changes this list in place, clearing it and adding the new items,
     * and the adapter was given this list in initView.
     */
    List<EventItem> items = new ArrayList<>();

    @Override
    public final void lazyLoad() {
        // Fires the refresh listener set in initView, so initView must have run before this.
        refreshLayout.autoRefresh();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public final void initView() {
        refreshLayout.setOnRefreshListener(new EventRefreshListener(this));

        // Only pull-to-refresh is used here, so paging by load-more stays off.
        refreshLayout.setEnableLoadMore(false);

        adapter = new MultiTypeAdapter();
        adapter.register(EventItem.class, new EventViewBinder(new EventItemClickListener(this)));
        adapter.setItems(items);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.addItemDecoration(new SpaceItemDecoration(getContext(), 11));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    // maps the "list" array of the response to event items
    static final List parseEventList(JSONObject object) throws Exception {
        JSONArray list = object.optJSONArray("list");
        return JsonListParser.parseList(list, EventItem.class);
    }
}
