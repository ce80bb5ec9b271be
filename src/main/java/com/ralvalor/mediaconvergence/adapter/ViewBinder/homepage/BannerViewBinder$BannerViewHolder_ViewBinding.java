/*
 * Fills BannerViewHolder's two @BindView fields from its item view and clears them again on
 * unbind. ButterKnife.bind, called in the holder's constructor, finds this class by the holder's
 * class name plus _ViewBinding.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.mediaconvergence.R;

public class BannerViewBinder$BannerViewHolder_ViewBinding implements Unbinder {
    private BannerViewBinder.BannerViewHolder target;

    public BannerViewBinder$BannerViewHolder_ViewBinding(BannerViewBinder.BannerViewHolder bannerViewHolder, View view) {
        this.target = bannerViewHolder;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and its
        // message names the field.
        bannerViewHolder.loopViewPager = Utils.findRequiredViewAsType(view, R.id.lvpBanner, "field 'loopViewPager'", LoopViewPager.class);
        bannerViewHolder.bannerIndicator = Utils.findRequiredViewAsType(view, R.id.banner_indicator, "field 'bannerIndicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BannerViewBinder.BannerViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.loopViewPager = null;
        target.bannerIndicator = null;
    }
}
