/*
 * Fresco SimpleDraweeView subclass that only forwards its three constructors and adds no
 * behaviour, so it acts exactly like its parent, including when declared in XML.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class MCImageView extends SimpleDraweeView {

    public MCImageView(Context context) {
        super(context);
    }

    public MCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
