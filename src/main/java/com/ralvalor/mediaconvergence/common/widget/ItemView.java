/*
 * A FrameLayout that, when created from XML, inflates item_view_layout into itself and binds its
 * text view with ButterKnife.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;

/**
 * A menu row: its text (tvItemText) and an arrow, from item_view_layout.
 */
public class ItemView extends FrameLayout {

    @BindView(R.id.tv_item_text)
    TextView tvItemText;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this view, which bind needs in
        // order to find tv_item_text.
        LayoutInflater.from(context).inflate(R.layout.item_view_layout, this, true);
        ButterKnife.bind(this);
    }
}
