/*
 * Combines the banner and hot-video results from the refresh listener's zip into the fragment's
 * items list, and returns that same list.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.model.BannerResponse;

import java.util.List;

// Rebuilds the list as banner, section title, then the hot videos
final class RecommendMergeFunction implements io.reactivex.functions.BiFunction {
    private final RecommendFragment recommendFragment;

    RecommendMergeFunction(RecommendFragment fragment) { this.recommendFragment = fragment; }

    @Override
    public final Object apply(Object t1, Object t2)
    {
        RecommendFragment fragment = this.recommendFragment;
        BannerResponse bannerResponse = (BannerResponse)t1;
        List list = (List)t2;
        fragment.items.clear();
        // bannerModel is set even when it has no banners, since the span lookup and decoration
        // read it after the merge.
        fragment.bannerModel = bannerResponse;
        // Example: no banners and three videos gives [title, v1, v2, v3]. Banners and no videos
        // gives only [banner], without the title.
        if (bannerResponse.banners.size() > 0) {
            fragment.items.add(bannerResponse);
        }
        if (list.size() > 0) {
            fragment.items.add(fragment.getString(R.string.today_hot));
        }
        fragment.items.addAll(list);
        return fragment.items;
    }
}
