/*
 * Connects EditProfileActivity's two view fields and its two click handlers to the views in the
 * given root. Each click view gets a debouncing listener that calls the activity's handler, and
 * unbind clears the fields and removes both listeners.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.mediaconvergence.R;

public class EditProfileActivity_ViewBinding
        implements Unbinder {
    private EditProfileActivity target;
    /**
     * The click views are kept here so that unbind can detach their listeners.
     */
    private View avatarView;
    private View nicknameView;

    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;
        this.target.sdvUserAvatar = Utils.findRequiredViewAsType(source , R.id.sdv_user_avatar , "field 'sdvUserAvatar'", SimpleDraweeView.class);
        this.target.tvNickname = Utils.findRequiredViewAsType(source , R.id.tv_nickname , "field 'tvNickname'", TextView.class);
        this.avatarView = Utils.findRequiredView(source, R.id.ctl_edit_avatar, "method 'onEditAvatar'");
        // ButterKnife's debouncing listener ignores a click that follows too soon after the
        // previous one, so a quick double tap opens the dialog only once.
        this.avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View source) {
                target.onEditAvatar(source);
            }
        });
        this.nicknameView = Utils.findRequiredView(source, R.id.ctl_edit_nickname, "method 'onEditNickname'");
        this.nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View source) {
                target.onEditNickname(source);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.sdvUserAvatar = null;
        target.tvNickname = null;
        // target is cleared before the listeners are detached; this is safe because the listeners
        // are removed in the next lines, so no later click reaches the handlers.
        target = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
    }
}
