package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvalor.mediaconvergence.R;

/**
 * Binds the title and input views and routes clicks on bt_submit to onSubmit, which must stay
 * visible to this package.
 */
public class FeedbackActivity_ViewBinding
        implements Unbinder {
    private FeedbackActivity target;
    private View submitView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;
        this.target.tvPageTitle = butterknife.a.c.a(source , R.id.tv_page_title , "field 'tvPageTitle'", TextView.class);
        this.target.etFeedback = butterknife.a.c.a(source , R.id.et_feedback , "field 'etFeedback'", EditText.class);
        this.submitView = butterknife.a.c.a(source, R.id.bt_submit, "method 'onSubmit'");
        this.submitView.setOnClickListener(new butterknife.a.a() {
            @Override
            public final void a(View source) {
                target.onSubmit(source);
            }
        });
    }

}
