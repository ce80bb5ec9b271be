package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvalor.mediaconvergence.R;

public class NewsCompositeAdapter$ShortVideoViewHolder_ViewBinding implements Unbinder {
    private NewsCompositeAdapter.ShortVideoViewHolder target;

    public NewsCompositeAdapter$ShortVideoViewHolder_ViewBinding(NewsCompositeAdapter.ShortVideoViewHolder shortVideoViewHolder, View view) {
        this.target = shortVideoViewHolder;
        shortVideoViewHolder.tvTip = butterknife.a.c.a(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
        shortVideoViewHolder.tvAll = butterknife.a.c.a(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        shortVideoViewHolder.recyclerView = butterknife.a.c.a(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
}
