/*
 * Each lifecycle callback pushes its ActivityEvent into lifecycleSubject, and setContentView wires
 * whichever title-bar views the layout contains. Subclasses override isLightStatusBar,
 * getStatusBarColor and onTitleRightClick. The title setters work only after setContentView has
 * found the views.
 */
package com.ralvalor.mediaconvergence.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.util.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens: emits its lifecycle for RxLifecycle, colours the status bar, and runs
 * the common title bar (back, title, right button) where the layout includes it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A BehaviorSubject replays the last event, so a stream bound later still learns the current
     * state.
     */
    protected final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Package-private so screens in this package can reach the right button; null when the layout
     * has none.
     */
    TextView rightTextView;
    private TextView titleTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME follow super, while PAUSE, STOP and DESTROY precede it, so
        // streams bound to those events end before the activity is torn down.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        getWindow().setStatusBarColor(getStatusBarColor());
        StatusBarUtil.setLightMode(this, isLightStatusBar());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each lookup may give null when the layout lacks the title bar; only the views that are
        // found get listeners.
        View back = findViewById(R.id.iv_title_back);
        if (back != null) {
            back.setOnClickListener(new FinishClickListener(this));
        }
        titleTextView = findViewById(R.id.tv_page_title);
        rightTextView = findViewById(R.id.tv_title_right);
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new TitleRightClickListener(this));
        }
    }

    /** Dark status bar icons (for a light status bar colour). */
    protected boolean isLightStatusBar() {
        return true;
    }

    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    public void setPageTitle(int resId) {
        // Throws NullPointerException if the layout has no tv_page_title or setContentView has not
        // run yet.
        titleTextView.setText(resId);
    }

    public void setPageTitleText(String title) {
        titleTextView.setText(title);
    }

    public void setRightText(int resId) {
        rightTextView.setText(resId);
        rightTextView.setVisibility(View.VISIBLE);
    }

    /** The title bar's right button was tapped. */
    public void onTitleRightClick() {
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setScreenOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
