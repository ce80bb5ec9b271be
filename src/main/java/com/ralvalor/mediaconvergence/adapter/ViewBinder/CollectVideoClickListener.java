/*
 * Handles taps on a collected-video row. In edit mode a tap flips the row's checkbox, which then
 * reaches the listener through CollectVideoCheckListener. Otherwise the tap is reported as an item
 * click at the current adapter position.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;

final class CollectVideoClickListener implements View.OnClickListener {
    private final CollectVideoViewBinder.CollectVideoViewHolder holder;

    CollectVideoClickListener(CollectVideoViewBinder.CollectVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no listener, even the edit-mode toggle is skipped, so the checkbox only changes by
        // direct touch.
        if (holder.binder.listener != null) {
            if (holder.binder.inEditMode) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            } else holder.binder.listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
