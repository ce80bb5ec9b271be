package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.mediaconvergence.R;

/**
 * Binds the avatar and nickname views and routes clicks on ctl_edit_avatar and ctl_edit_nickname
 * to onEditAvatar and onEditNickname.
 */
public class EditProfileActivity_ViewBinding
        implements Unbinder {
    private EditProfileActivity target;
    private View avatarView;
    private View nicknameView;

    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;
        this.target.sdvUserAvatar = butterknife.a.c.a(source , R.id.sdv_user_avatar , "field 'sdvUserAvatar'", SimpleDraweeView.class);
        this.target.tvNickname = butterknife.a.c.a(source , R.id.tv_nickname , "field 'tvNickname'", TextView.class);
        // The click handlers call package-private methods, so this class must stay in
        // EditProfileActivity's package.
        this.avatarView = butterknife.a.c.a(source, R.id.ctl_edit_avatar, "method 'onEditAvatar'");
        this.avatarView.setOnClickListener(new butterknife.a.a() {
            @Override
            public final void a(View source) {
                target.onEditAvatar(source);
            }
        });
        this.nicknameView = butterknife.a.c.a(source, R.id.ctl_edit_nickname, "method 'onEditNickname'");
        this.nicknameView.setOnClickListener(new butterknife.a.a() {
            @Override
            public final void a(View source) {
                target.onEditNickname(source);
            }
        });
    }

}
