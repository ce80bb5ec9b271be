/*
 * Click handler for the count-order label. It holds its SubVideoFragment and, when orderType isn't
 * already 2, switches that fragment's order state and label colors and refreshes its list.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

final class SubVideoCountOrderClickListener implements View.OnClickListener {
    private final SubVideoFragment fragment;
    SubVideoCountOrderClickListener(SubVideoFragment videoFragment) {
        this.fragment = videoFragment;
    }
    @Override
    public void onClick(View view) {
        Log.d("text", "tvOrderCount onclick extOrder" + fragment.orderType);
        // Only a change to orderType 2 recolors the labels and calls refreshLayout.autoRefresh(). Repeat
        // taps while it is already 2 do nothing.
        if (fragment.orderType != 2) {
            // orderType is set before autoRefresh(), so anything the refresh reads sees 2.
            fragment.orderType = 2;
            fragment.tvOrderCount.setTextColor(Color.parseColor("#FF0034"));
            fragment.tvOrderTime.setTextColor(Color.parseColor("#666666"));
            fragment.refreshLayout.autoRefresh();
        }
    }
}
