/*
 * Connects MineFragment to its layout. It finds the edit icon, avatar and nickname views and
 * stores them in the fragment, finds four more menu items, and sends each of the seven clicks to
 * its handler through DebouncingOnClickListener, which drops repeat clicks that come in too
 * quickly. Avatar and nickname both go to onAvatarClick. Every clickable view is kept in a private
 * field so unbind can detach its listener after clearing the fragment's fields.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.mediaconvergence.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewEditProfile;
    private View viewUserAvatar;
    private View viewNickName;
    private View viewAccountSettings;
    private View viewMyLikes;
    private View viewFeedback;
    private View viewAboutUs;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the message to name the field and
        // method; castView then checks the view's type before it is assigned.
        view = Utils.findRequiredView(source, R.id.iv_edit_profile, "field 'ivEditProfile' and method 'onEditProfileClick'");
        target.ivEditProfile = Utils.castView(view, R.id.iv_edit_profile, "field 'ivEditProfile'", ImageView.class);
        viewEditProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditProfileClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar' and method 'onAvatarClick'");
        target.sdvUserAvatar = Utils.castView(view, R.id.sdv_user_avatar, "field 'sdvUserAvatar'", SimpleDraweeView.class);
        viewUserAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick(v);
            }
        });

        // The nickname shares the avatar's handler, so tapping either opens the same path.
        view = Utils.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName' and method 'onAvatarClick'");
        target.tvNickName = Utils.castView(view, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        viewNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick(v);
            }
        });

        // Menu items have no field in the fragment; only their click listener is bound, and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.item_account_settings, "method 'onAccountSettingsClick'");
        viewAccountSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountSettingsClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_my_likes, "method 'onLikesClick'");
        viewMyLikes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLikesClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onFeedbackClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedbackClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_about_us, "method 'onAboutUsClick'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutUsClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind returns early and the listener fields are
        // not touched twice.
        MineFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.ivEditProfile = null;
        target.sdvUserAvatar = null;
        target.tvNickName = null;

        // Each listener captures target, so removing it stops the views from referring to the
        // fragment after unbind.
        viewEditProfile.setOnClickListener(null);
        viewEditProfile = null;
        viewUserAvatar.setOnClickListener(null);
        viewUserAvatar = null;
        viewNickName.setOnClickListener(null);
        viewNickName = null;
        viewAccountSettings.setOnClickListener(null);
        viewAccountSettings = null;
        viewMyLikes.setOnClickListener(null);
        viewMyLikes = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
    }
}
