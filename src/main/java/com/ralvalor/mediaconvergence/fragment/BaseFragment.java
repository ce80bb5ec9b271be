/*
 * Base for the app's fragments: onCreateView inflates the subclass's layout once, keeps it in
 * rootView, binds ButterKnife fields to it and then calls initView, so subclasses can use bound
 * views in initView. Each lifecycle callback pushes its FragmentEvent into lifecycleSubject. On
 * the way up (attach to resume) it does so after super, and on the way down (pause to detach)
 * before super, so a subscriber sees each event while the fragment is still in that state.
 * openActivity and showToast are small helpers over the fragment's Context.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseFragment extends Fragment {
    /**
     * Fragment布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * Fragment检索初始化的View。
     */
    public View rootView;

    /**
     * Fragment 生命周期观察者
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A rootView kept from an earlier view creation is reused instead of inflated again, while
        // binding and initView below still run on every call.
        if (rootView == null) {// 检查是否已加载UI
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        //绑定框架ButterKnife
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * 不需要传值的activity跳转
     */
    public final void openActivity(Class<?> cls) {
        // There is no Context before attach or after detach, so the jump is skipped silently in
        // those states.
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // BehaviorSubject replays its latest event to new subscribers, so one that subscribes
        // after attach still learns the current stage.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Fragment 弹toast
     */
    public final void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
