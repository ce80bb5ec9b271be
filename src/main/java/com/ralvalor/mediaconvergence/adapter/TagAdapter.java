/*
 * Shows a list of strings as tags on top of BaseHeaderFooterAdapter. Each item inflates
 * R.layout.list_item_tag and puts its string into that row.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.mediaconvergence.R;

public class TagAdapter extends BaseHeaderFooterAdapter<String, BaseViewHolder> {

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View view = inflateItemView(R.layout.list_item_tag, parent);
        return new TagViewHolder(view);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, String item) {
        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        // The row's root view is cast straight to TextView, so the root of list_item_tag must be a
        // TextView or binding throws a ClassCastException.
        TextView titleTv = (TextView) tagViewHolder.itemView;
        titleTv.setText(item);
    }

    final class TagViewHolder extends BaseViewHolder {
        TagViewHolder(View itemView) {
            super(itemView);
        }
    }

}
