/*
 * Handles the server reply to a delete of collected items: on success it removes the first count
 * selected beans from the activity's list, clears the selection and redraws the list; on failure
 * it shows the error text as a toast.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.bean.NewsBean;

final class CollectDeleteObserver extends DefaultObserver {
    final CollectActivity activity;
    /**
     * The number of selections to remove; it must not exceed selectedItems.size() when onNext
     * runs, because values are read by index up to count - 1.
     */
    final int count;

    CollectDeleteObserver(CollectActivity activity, int count) {

        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void onNext(Object o) {
        super.onNext(o);
        for (int i = 0; i < count; i++) {
            // Removes by object match through NewsBean's equals, so a bean that is no longer in
            // newsList is skipped without error.
            activity.newsList.remove((NewsBean) activity.selectedItems.valueAt(i));
        }
        activity.selectedItems.clear();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(Throwable throwable) {
        super.onError(throwable);
        activity.showToast(throwable.getMessage());
    }

}
