/*
 * Shows one event's detail page, built from a mixed list of image rows and news-section rows. The
 * event comes in through the "item" extra; a refresh listener does the loading, and
 * EventDetailObserver fills items and redraws the list. Sections are drawn as a grid or as a list
 * depending on their type.
 */
package com.ralvalor.mediaconvergence.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.event.EventImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.event.EventModelViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.event.GridEventModelViewBinder;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.model.EventItem;
import com.ralvalor.mediaconvergence.model.ImageInfo;
import com.ralvalor.mediaconvergence.model.NewsSection;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDetailActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    EventItem eventItem;
    MultiTypeAdapter adapter;
    /**
     * Shared with the adapter through setItems; EventDetailObserver clears and refills this same
     * list.
     */
    List<Object> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);
        // With no event in the intent the screen closes before any listener or adapter is set up,
        // so nothing else in onCreate runs.
        eventItem = getIntent().getParcelableExtra("item");
        if (eventItem == null) {
            finish();
            return;
        }
        setPageTitleText(eventItem.title);
        refreshLayout.setOnRefreshListener(new EventDetailRefreshListener(this));
        // Only pull-to-refresh loads data; there is no paging on this screen.
        refreshLayout.setEnableLoadMore(false);
        adapter = new MultiTypeAdapter();
        adapter.register(ImageInfo.class, new EventImageViewBinder());
        adapter.register(NewsSection.class)
                .to(new EventModelViewBinder(), new GridEventModelViewBinder())
                .withClassLinker((position, section) -> {
                    if (section.type == 3) {
                        return GridEventModelViewBinder.class;
                    }
                    return EventModelViewBinder.class;
                });
        adapter.setItems(items);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    /**
     * Returns the "setting" array of the nested "item" object. The input must contain an "item"
     * object, because its result is used with no null check; a missing "setting" array gives null.
     */
    static final JSONArray parseSettings(JSONObject jsonObject) throws Exception {
        JSONObject item = jsonObject.optJSONObject("item");
        JSONArray settings = item.optJSONArray("setting");
        return settings;
    }
}
