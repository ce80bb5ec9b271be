/*
 * Hosts the app's five bottom tabs, each backed by one fragment created once in onCreate and then
 * added, shown or hidden in a single container by switchFragment. It keeps the status bar's light
 * mode in step with the visible tab. The home tab's mode is not fixed: ChannelStyle events posted
 * on the EventBus set it and store it in lastLightStatusBar, so returning to the home tab restores
 * it. On creation it also asks the server whether the installed version is outdated and shows an
 * update dialog at most once per day.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.android.walle.WalleChannelReader;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.framework.util.DateUtils;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.dialog.UpdateDialog;
import com.ralvalor.mediaconvergence.common.util.AppInfo;
import com.ralvalor.mediaconvergence.common.util.ContextHolder;
import com.ralvalor.mediaconvergence.common.util.StatusBarUtil;
import com.ralvalor.mediaconvergence.fragment.MallFragment;
import com.ralvalor.mediaconvergence.fragment.MineFragment;
import com.ralvalor.mediaconvergence.fragment.MiniMovieFragment;
import com.ralvalor.mediaconvergence.fragment.ZFYYFragment;
import com.ralvalor.mediaconvergence.fragment.homepage.HomePageFragment;
import com.ralvalor.mediaconvergence.model.UpdateInfo;
import com.ralvalor.mediaconvergence.model.channel.ChannelStyle;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private Fragment homePageFragment;
    private Fragment mallFragment;
    private Fragment mineFragment;
    private Fragment miniMovieFragment;
    private Fragment zfMovieFragment;
    /**
     * Fragment now shown in fl_container; it is null only until the first switchFragment call,
     * which onCreate makes for the home page.
     */
    private Fragment currentFragment;
    /**
     * Tab view marked selected; switchFragment clears the old one's selected state when another
     * tab is chosen.
     */
    private View selectedTab;
    /**
     * Current mode returned by isLightStatusBar and passed to StatusBarUtil.setLightMode; true
     * means light mode.
     */
    private boolean lightStatusBar = true;
    /**
     * Mode last chosen for the home tab by a ChannelStyle event, kept so other tabs can override
     * lightStatusBar and the home tab can put it back.
     */
    private boolean lastLightStatusBar = true;

    @Override
    protected final int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    protected final boolean isLightStatusBar() {
        return lightStatusBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mineFragment = new MineFragment();
        homePageFragment = new HomePageFragment();
        miniMovieFragment = new MiniMovieFragment();
        mallFragment = new MallFragment();
        zfMovieFragment = new ZFYYFragment();

        // The home tab is shown first, and passing its tab view marks that tab selected.
        switchFragment(homePageFragment, "HomePage", findViewById(R.id.tv_home_page));

        StatusBarUtil.setTranslucent(this);
        // Applies the initial light mode; later changes come from tab clicks and ChannelStyle
        // events.
        StatusBarUtil.setLightMode(this, lightStatusBar);

        // Must be matched by the unregister in onDestroy so the bus does not keep delivering to,
        // or holding, this activity after it is destroyed.
        EventBus.getDefault().register(this);

        //考察更新
        ApiClient.getApi().checkUpdate(AppInfo.versionCode(this), WalleChannelReader.getChannel(ContextHolder.getContext(), "General"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver<UpdateInfo>() {
                    // Runs on the main thread because of observeOn, so the dialog can be shown
                    // directly; bindActivity ends the request with the activity's lifecycle, and
                    // the channel passed to the server falls back to General when the APK carries
                    // none.
                    @Override
                    public final void onNext(UpdateInfo value) {
                        super.onNext(value);
                        // update_time holds the millisecond time the dialog was last shown; for
                        // example, if it was shown at 09:00, a second launch at 18:00 the same day
                        // skips it, while a launch the next morning shows it again.
                        long time = PrefsProvider.getInstance(AppContext.get()).getLong("update_time");
                        if (value.isOld == 1 && !DateUtils.isSameDay(time)) {
                            //需要更新并且当天还没有更新过,显示更新弹窗
                            UpdateDialog dialog = new UpdateDialog(value);
                            dialog.show(getSupportFragmentManager(), "updateDialog");
                            // Stored only after the dialog is shown, so days when no update is
                            // needed do not reset the once-per-day limit.
                            PrefsProvider.getInstance(AppContext.get()).putLong("update_time", System.currentTimeMillis());
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is handled here; other results are left to the base class.
        if (requestCode == 1002) {
            // canRequestPackageInstalls exists only from Android O, so older versions get no check
            // and no toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //安装App的权限
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Toast.makeText(this, R.string.permission_rejected_update, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * All five tab views share this handler; each case switches fragments, adjusts the status bar
     * mode and sets the op type of one tracking event, which is recorded after the switch.
     */
    @OnClick({R.id.tv_home_page, R.id.tv_mall, R.id.tv_personal_profile, R.id.tv_mini_movie, R.id.tv_zf_movie})
    void onBottomItemClick(View view) {
        TrackEvent event = new TrackEvent();
        event.setOpPlace(300);
        // Local time is stored in whole seconds, so 12345 ms becomes 12.
        event.setLocalTime(System.currentTimeMillis() / 1000);
        switch (view.getId()) {
            case R.id.tv_home_page:
                event.setOpType(20001);
                switchFragment(homePageFragment, "HomePage", view);
                // Restores the channel-chosen home mode, calling setLightMode only when it differs
                // from the current mode.
                if (lightStatusBar != lastLightStatusBar) {
                    StatusBarUtil.setLightMode(this, lastLightStatusBar);
                    lightStatusBar = lastLightStatusBar;
                }
                break;
            case R.id.tv_mall:
                event.setOpType(20002);
                switchFragment(mallFragment, "mall", view);
                if (!lightStatusBar) {
                    lightStatusBar = true;
                    StatusBarUtil.setLightMode(this, lightStatusBar);
                }
                break;
            case R.id.tv_personal_profile:
                event.setOpType(20004);
                switchFragment(mineFragment, "mine", view);
                // The mine tab is the only one that forces light mode off; like the other cases,
                // it calls setLightMode only when the mode actually changes.
                if (lightStatusBar) {
                    lightStatusBar = false;
                    StatusBarUtil.setLightMode(this, lightStatusBar);
                }
                break;
            case R.id.tv_mini_movie:
                event.setOpType(20002);
                switchFragment(miniMovieFragment, "miniMovie", view);
                if (!lightStatusBar) {
                    lightStatusBar = true;
                    StatusBarUtil.setLightMode(this, lightStatusBar);
                }
                break;
            case R.id.tv_zf_movie:
                switchFragment(zfMovieFragment, "zfmovie", view);
                if (!lightStatusBar) {
                    lightStatusBar = true;
                    StatusBarUtil.setLightMode(this, lightStatusBar);
                }
                break;
        }
        // Recorded once per click, after the tab has switched.
        TrackReporter.record(event);
    }

    /**
     * Makes target the single visible fragment. It is added with tag on first use and only shown
     * afterwards. The previous fragment is hidden rather than removed, so it keeps its state, and
     * the user-visible hints follow the change. Clicking the already-current tab just re-shows it
     * and re-sets the same hints.
     */
    private void switchFragment(Fragment target, String tag, View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!target.isAdded()) {
            ft.add(R.id.fl_container, target, tag);
        } else {
            ft.show(target);
        }

        // On the first call there is nothing to hide; when target is already current, hiding is
        // skipped so the fragment does not hide itself.
        if (currentFragment == null) {
            currentFragment = target;
        } else if (currentFragment != target) {
            ft.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
            currentFragment = target;
        }

        // commit only schedules the transaction, so the hint below is set on the new current
        // fragment before the transaction actually runs.
        ft.commit();
        currentFragment.setUserVisibleHint(true);
        // The new tab is selected before the previous one is cleared, so choosing the same tab
        // twice leaves it selected.
        view.setSelected(true);
        if (selectedTab == null) {
            selectedTab = view;
        } else if (selectedTab != view) {
            selectedTab.setSelected(false);
            selectedTab = view;
        }
    }

    /**
     * Delivered on the main thread. A non-empty navBgColor lets statusBarBlack == 1 choose light
     * mode; without one the mode falls back to light. Either way the result becomes
     * lastLightStatusBar, which the home tab restores later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelStyle style) {
        if (!TextUtils.isEmpty(style.navBgColor)) {
            lightStatusBar = style.statusBarBlack == 1;
            StatusBarUtil.setLightMode(this, lightStatusBar);
        } else {
            lightStatusBar = true;
            StatusBarUtil.setLightMode(this, lightStatusBar);
        }
        lastLightStatusBar = lightStatusBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
