/*
 * Forwards a tap on a three-image row to its binder's clickListener, passing the adapter position
 * at tap time; without a listener, the tap is dropped.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;

final class ThreeImageClickListener implements View.OnClickListener {
    private final ThreeImageViewBinder.ThreeImageViewHolder holder;

    ThreeImageClickListener(ThreeImageViewBinder.ThreeImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.binder.clickListener != null) {
            holder.binder.clickListener.onItemClick(holder.getAdapterPosition());
        }
    }
}
