/*
 * Chooses which of two registered binders draws each NewsBean in a multitype list: items whose
 * image type equals 1 go to SingleImageViewBinder, all others to ThreeImageViewBinder.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import androidx.annotation.NonNull;

import com.ralvalor.mediaconvergence.bean.NewsBean;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

final class NewsViewTypeSelector implements ClassLinker {
    /**
     * One shared instance serves every list, since the selector holds no state.
     */
    static final ClassLinker INSTANCE = new NewsViewTypeSelector();

    @NonNull
    @Override
    public Class<? extends ItemViewBinder<?, ?>> index(int position, @NonNull Object o) {
        // The unchecked cast means it must only be linked to NewsBean registrations.
        NewsBean news = (NewsBean) o;
        if (news.getImageType() == 1)
            return SingleImageViewBinder.class;
        return ThreeImageViewBinder.class;
    }

    private NewsViewTypeSelector() {
    }
}
