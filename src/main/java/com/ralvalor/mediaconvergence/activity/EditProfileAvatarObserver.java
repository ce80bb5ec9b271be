/*
 * Handles the server reply to an avatar image upload and then asks the server to set it as the
 * profile avatar. The reply's "url" field becomes the activity's pendingAvatarUrl and is shown at
 * once; its "uri" field is sent to updateProfile under the "avatar" key.
 */
package com.ralvalor.mediaconvergence.activity;

import java.util.HashMap;
import java.util.Map;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

final class EditProfileAvatarObserver extends DefaultObserver {
    final EditProfileActivity activity;

    EditProfileAvatarObserver(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(Object o) {
        JSONObject response = (JSONObject) o;
        super.onNext(response);
        // org.json's optString returns an empty string when the key is missing, so a reply without
        // "uri" still leads to an update request.
        String uri = response.optString("uri");
        activity.pendingAvatarUrl = response.optString("url");
        activity.sdvUserAvatar.setImageURI(activity.pendingAvatarUrl);
        // Posted before the profile update runs; updateProfile posts the same event again once the
        // update succeeds.
        EventBus.getDefault().post(new LogoutEvent());
        Map<String, String> params = new HashMap<>();
        params.put("avatar", uri);
        activity.updateProfile(params);
    }

    @Override
    public final void onError(Throwable throwable) {
        super.onError(throwable);
    }

}
