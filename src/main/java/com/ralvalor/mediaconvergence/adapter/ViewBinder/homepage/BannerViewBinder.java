/*
 * Binds a BannerResponse to an auto-scrolling LoopViewPager with a row of dot indicators beneath
 * it. Each bind hands the banners to a BannerPagerAdapter and rebuilds the dots with the first one
 * selected. It also installs a page listener that rebuilds the dots for the selected page.
 * setupIndicator draws the dots by recreating one ImageView per banner.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.BannerPagerAdapter;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;
import com.ralvalor.mediaconvergence.model.BannerResponse;

import me.drakeet.multitype.ItemViewBinder;

public final class BannerViewBinder extends ItemViewBinder<BannerResponse, BannerViewBinder.BannerViewHolder> {

    /**
     * There is one adapter per binder. It is created on the first bind and shared by every holder
     * this binder binds, and each bind replaces its banners.
     */
    BannerPagerAdapter adapter;

    @Override
    public final BannerViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.banner_layout, parent, false));
    }


    @Override
    public final void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerResponse banner) {
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
        }
        LoopViewPager loopViewPager = holder.loopViewPager;
        adapter.banners = banner.banners;
        adapter.notifyDataSetChanged();
        loopViewPager.setAdapter(adapter);
        loopViewPager.setAutoScroll(true);
        // Keeps as many pages on each side as there are banners, so no banner page is torn down
        // while paging.
        loopViewPager.setOffscreenPageLimit(adapter.getCount());
        setupIndicator(holder.bannerIndicator, adapter.getCount(), 0);
        // The listener captures this holder and reads the shared adapter's count when a page is
        // selected.
        loopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setupIndicator(holder.bannerIndicator, adapter.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lvpBanner)
        LoopViewPager loopViewPager;
        @BindView(R.id.banner_indicator)
        LinearLayout bannerIndicator;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rebuilds the row from scratch. It removes all views, then adds bannerNum dots, each 5 by 5
     * dp with 2 dp side margins, except the dot at currentIndicator, which is 14 by 5 dp with the
     * selected icon. For 3 banners and current 1 the row is small, wide, small. An index outside 0
     * to bannerNum-1 selects no dot, and bannerNum 0 leaves the row empty.
     */
    static void setupIndicator(LinearLayout indicatorlayout, int bannerNum, int currentIndicator) {
        if (indicatorlayout == null) {
            return;
        }
        indicatorlayout.removeAllViews();
        for (int i = 0; i < bannerNum; i++) {
            ImageView indicatorImageView = new ImageView(indicatorlayout.getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dp2px(5.0F),
                    DensityUtil.dp2px(5.0F));
            if (i == currentIndicator) {
                indicatorImageView.setImageResource(R.drawable.banner_indicator_seleted_icon);
                param = new LinearLayout.LayoutParams(DensityUtil.dp2px(14.0F), DensityUtil.dp2px(5.0F));
            } else {
                indicatorImageView.setImageResource(R.drawable.banner_indicator_normal_icon);
            }
            param.setMargins(DensityUtil.dp2px(2.0F), 0, DensityUtil.dp2px(2.0F), 0);
            indicatorImageView.setLayoutParams(param);
            indicatorlayout.addView(indicatorImageView);
        }
    }
}
