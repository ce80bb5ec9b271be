/*
 * Handles a tap on one platform entry of the share dialog. It records a tracking event, reports
 * the share to the server in the background, builds share parameters from the dialog's news item
 * and passes them to ShareSDK for the chosen platform, then closes the dialog. The item position
 * picks both the platform (1 moments, 2 Weibo, 3 QQ, anything else WeChat) and the tracked
 * operation type. Nothing at all happens when the dialog holds no news item.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.BaseHeaderFooterAdapter;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.schedulers.Schedulers;

final class ShareItemClickHandler implements BaseHeaderFooterAdapter.OnItemClickListener {
  private final ShareDialog shareDialog;

  @Override
  public final void onItemClick(int position) {
    if (shareDialog.newsBean != null) {
      int id = shareDialog.newsBean.getId();
      TrackEvent event = new TrackEvent();
      // Event time is stored in whole seconds since the epoch.
      event.setLocalTime(System.currentTimeMillis() / 1000);
      event.setOpTarget(String.valueOf(id));
      // The operation type is offset by the position, e.g. position 2 gives 90003 and position 0
      // gives 90001.
      event.setOpType(90001 + position);
      // Both branches record the place; only shareType 1 also records the dialog's own position as
      // a secondary target.
      if (shareDialog.shareType == 1) {
        event.setOpPlace(shareDialog.fromPlace);
        event.setOpTargetOther(String.valueOf(shareDialog.position));
      } else {
        event.setOpPlace(shareDialog.fromPlace);
      }
      TrackReporter.recordAndUpload(event, true);

      // The second argument is 2 when shareType is 3 and 1 otherwise; the call runs on the io
      // scheduler, so the share below goes ahead without waiting for it.
      ApiClient.getService().contentShare(id, (shareDialog.shareType == 3 ? 2 : 1))
          .subscribeOn(Schedulers.io()).subscribe(new DefaultObserver());

      Platform.ShareParams params = new Platform.ShareParams();
      params.setTitle(shareDialog.newsBean.getTitle());

      // 如果是多图分享，取多张图中第一张图片
      if (shareDialog.newsBean.getType() == 3 && shareDialog.newsBean.getImageList() != null
          && shareDialog.newsBean.getImageList().size() > 0) {

        params.setImageUrl(shareDialog.newsBean.getImageList().get(0));
      } else {
        params.setImageUrl(shareDialog.newsBean.getCoverUrl());
      }

      // The app name is the default text; the Weibo branch replaces it with the title.
      params.setText(shareDialog.getContext().getString(R.string.app_name));
      params.setShareType(4);
      Platform platformShare;
      // Weibo and both WeChat targets take the link through setUrl, while QQ takes it through
      // setTitleUrl.
      switch (position) {
        case 1:
          platformShare = ShareSDK.getPlatform(WechatMoments.NAME);
          params.setUrl(shareDialog.buildShareUrl(shareDialog.newsBean));
          break;
        case 2:
          platformShare = ShareSDK.getPlatform(SinaWeibo.NAME);
          params.setText(shareDialog.newsBean.getTitle());
          params.setUrl(shareDialog.buildShareUrl(shareDialog.newsBean));
          break;
        case 3:
          platformShare= ShareSDK.getPlatform(QQ.NAME);
          params.setTitleUrl(shareDialog.buildShareUrl(shareDialog.newsBean));
          break;
        default:
          platformShare = ShareSDK.getPlatform(Wechat.NAME);
          params.setUrl(shareDialog.buildShareUrl(shareDialog.newsBean));
          break;
      }

      // Share results are reported to a new inner listener of the dialog.
      platformShare.setPlatformActionListener(shareDialog.new ShareActionListener());
      platformShare.SSOSetting(false);
      platformShare.share(params);
      // The dialog closes right after the share is started, without waiting for the platform's
      // result.
      shareDialog.dismiss();
    }
  }

  ShareItemClickHandler(ShareDialog shareDialog) {
    this.shareDialog = shareDialog;
  }
}
