package com.ralvalor.mediaconvergence.activity;

import android.widget.CompoundButton;

import com.ralvalor.mediaconvergence.bean.NewsBean;

final class CollectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CollectActivity activity;

    CollectCheckedListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CollectActivity collectActivity = this.activity;
        // Checking writes 0 to every item's like flag and unchecking writes 1, and selects or
        // drops every item, rows not bound yet too. One notification then covers all items.
        for (NewsBean newsBean : collectActivity.newsList) {
            newsBean.setIsLike(!isChecked ? 1 : 0);
            if (isChecked) collectActivity.selectedItems.put(newsBean.getId(), newsBean); else collectActivity.selectedItems.delete(newsBean.getId());
        }
        if (isChecked) {
            collectActivity.adapter.notifyItemRangeChanged(0, collectActivity.newsList.size(), "checked");
        } else {
            collectActivity.adapter.notifyItemRangeChanged(0, collectActivity.newsList.size(), "unchecked");
        }
    }
}
