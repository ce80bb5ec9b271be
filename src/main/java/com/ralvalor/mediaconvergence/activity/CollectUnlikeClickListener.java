/*
 * Sends one multiUnlike request covering every key held in the activity's selectedItems. The
 * request runs on the io scheduler and is observed on the main thread. It is tied to the
 * activity's lifecycle, so its result is dropped once the activity ends.
 */
package com.ralvalor.mediaconvergence.activity;

import android.text.TextUtils;
import android.view.View;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.ralvalor.mediaconvergence.common.api.ApiClient;

final class CollectUnlikeClickListener implements View.OnClickListener {
    private final CollectActivity activity;

    CollectUnlikeClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public final void onClick(View view) {
        CollectActivity collectActivity = this.activity;
        // With nothing selected, the click does nothing.
        if (collectActivity.selectedItems.size() != 0) {
            int size = collectActivity.selectedItems.size();
            Integer[] numArr = new Integer[size];
            for (int i = 0; i < size; i++) {
                numArr[i] = Integer.valueOf(collectActivity.selectedItems.keyAt(i));
            }
            // Keys at indexes 0 and 1, say 3 and 7, join to "3,7". CollectDeleteObserver then gets
            // size, the number of ids sent.
            String join = TextUtils.join(",", numArr);
            ApiClient.getInstance().multiUnlike(join, 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindActivity(collectActivity.lifecycleSubject))
                    .subscribe(new CollectDeleteObserver(collectActivity, size));
        }
    }
}
