/*
 * Forwards a row checkbox's state change to the owning CollectVideoViewBinder's listener with the
 * holder's adapter position, read when the change happens; when the binder has no listener, the
 * change goes nowhere.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.widget.CompoundButton;

final class CollectVideoCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CollectVideoViewBinder.CollectVideoViewHolder holder;

    CollectVideoCheckListener(CollectVideoViewBinder.CollectVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (holder.binder.listener != null) {
            holder.binder.listener.onItemChecked(holder.getAdapterPosition(), isChecked);
        }
    }
}
