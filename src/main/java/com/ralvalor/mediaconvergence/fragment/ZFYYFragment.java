/*
 * Lazily loaded list screen of ZFMovie items with pull-to-refresh and an about-us entry. initView
 * sets up a MultiTypeAdapter over movies, installs the refresh listener, turns off load-more and
 * hides the back button. The first lazyLoad then starts a refresh. MovieListObserver, in the same
 * package, writes results back through the package-private adapter, movies, statusLayout,
 * ctlAboutZf and refreshLayout fields.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.WebViewActivity;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ZFMovieViewBinder;
import com.ralvalor.mediaconvergence.bean.ZFMovie;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ZFYYFragment extends LazyLoadFragment {

    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;

    @BindView(R.id.ctl_about_zf)
    ConstraintLayout ctlAboutZf;

    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    MultiTypeAdapter adapter;
    List<ZFMovie> movies = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_zfyy_layout;
    }

    @Override
    public final void initView() {
        // The @BindView fields are already set here, because BaseFragment binds ButterKnife before
        // it calls initView.
        adapter = new MultiTypeAdapter();
        adapter.register(ZFMovie.class, new ZFMovieViewBinder());

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        // The adapter starts on the empty movies list, and MovieListObserver later replaces both.
        adapter.setItems(movies);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);

        refreshLayout.setOnRefreshListener(new ZFYYRefreshListener(this));

        tvPageTitle.setText("示例传媒");
        refreshLayout.setEnableLoadMore(false);
        ivTopBack.setVisibility(View.GONE);
    }

    @Override
    public final void lazyLoad() {
        // autoRefresh shows the refreshing state and fires the listener set in initView, so the
        // first load and later pull-down loads share one path.
        refreshLayout.autoRefresh();
    }

    /**
     * ZFYYFragment_ViewBinding attaches it to ctl_about_zf through a debounced listener.
     */
    @OnClick(R.id.ctl_about_zf)
    public void onAboutUsClick(View view) {
        // There is no Context before attach or after detach, so the click is ignored in those
        // states.
        if (getContext() == null) {
            return;
        }
        Intent detailIntent = new Intent();
        detailIntent.setClass(getContext(), WebViewActivity.class);
        detailIntent.putExtra("url", "https://h5.example/aboutus/index.html");
        detailIntent.putExtra("title", "关于我们");
        getContext().startActivity(detailIntent);
    }

}
