/*
 * Sends the user's feedback text to the server. The submit tap rejects empty input, records a
 * tracking event and posts the trimmed text. It closes the screen only when the server accepts it,
 * and shows the error message if not.
 */
package com.ralvalor.mediaconvergence.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.HashMap;
import java.util.Map;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        tvPageTitle.setText(R.string.item_title_feedback);
    }

    @OnClick(R.id.bt_submit)
    void onSubmit(View view) {
        // Checks the raw field text before trimming, so input made only of spaces passes this
        // check.
        if (TextUtils.isEmpty(etFeedback.getText())) {
            showToast("内容不能为空");
            return;
        }
        // Recorded before the request is sent, so the event is logged even when the submit then
        // fails.
        TrackEvent event = new TrackEvent().createEvent(605, 70004);
        TrackReporter.record(event);
        Map<String, String> params = new HashMap<>();
        params.put("content", etFeedback.getText().toString().trim());
        params.put("contact", "");
        ApiClient.getInstance().feedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver() {
                    @Override
                    public final void onNext(Object o) {
                        super.onNext(o);
                        showToast("反馈成功");
                        // Closes the screen only on success; after an error the text stays in the
                        // field so the user can try again.
                        finish();
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToast(throwable.getMessage());
                    }
                });
    }
}
