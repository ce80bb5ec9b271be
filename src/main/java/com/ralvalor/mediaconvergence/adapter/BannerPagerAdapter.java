/*
 * Supplies a ViewPager with one page per banner, each showing the banner's cover image and title,
 * and hooks a BannerClickListener to the image. Pages are keyed by their own root view, which is
 * added on creation and removed on destruction.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;
import com.ralvalor.mediaconvergence.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
    /**
     * Read directly by getCount and instantiateItem; after changing it, the pager sees the change
     * only once notifyDataSetChanged is called.
     */
    public List<BannerItem> banners = new ArrayList<>();

    @Override
    public final int getCount() {
        return banners.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.banner_item_layout, null);
        MCImageView ivBannerImage = view.findViewById(R.id.banner_cover);
        BannerItem banner = banners.get(position);
        ivBannerImage.setImageURI(banner.coverImageUrl);
        container.addView(view);
        TextView tvBannerTitle = view.findViewById(R.id.tv_banner_title);
        tvBannerTitle.setText(banner.title);
        BannerClickListener clickListener = new BannerClickListener(banner);
        // Only the cover image reacts to taps; the title does not.
        ivBannerImage.setOnClickListener(clickListener);
        return view;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
