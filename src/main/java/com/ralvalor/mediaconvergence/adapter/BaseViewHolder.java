/*
 * Plain row holder: header, empty and footer rows use it as is, and item holders extend it.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
