/*
 * Connects FeedbackActivity's title and input fields to the views in the given root and wires the
 * submit button to onSubmit through a debouncing listener. unbind clears both fields and removes
 * that listener.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class FeedbackActivity_ViewBinding
        implements Unbinder {
    private FeedbackActivity target;
    /**
     * Kept so that unbind can detach the submit listener.
     */
    private View submitView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;
        this.target.tvPageTitle = Utils.findRequiredViewAsType(source , R.id.tv_page_title , "field 'tvPageTitle'", TextView.class);
        this.target.etFeedback = Utils.findRequiredViewAsType(source , R.id.et_feedback , "field 'etFeedback'", EditText.class);
        this.submitView = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmit'");
        // The debouncing listener drops a second tap that follows too soon after the first, which
        // keeps a quick double tap from sending the feedback twice.
        this.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View source) {
                target.onSubmit(source);
            }
        });
    }

    @Override
    public void unbind() {
        // Returns early on a repeated unbind, since the first call nulls target and submitView.
        if (target == null) {
            return;
        }
        target.tvPageTitle = null;
        target.etFeedback = null;
        target = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
