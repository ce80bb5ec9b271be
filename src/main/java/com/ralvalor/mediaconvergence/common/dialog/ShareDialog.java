/*
 * Presents a bottom sheet with a horizontal row of four share targets and a cancel button, and
 * builds the web page URL for the item being shared. Callers pass the item, a share type and a
 * position through setShareData. onCreate inflates the layout, binds the views, fills ShareAdapter
 * with ShareItem entries and hands item clicks to ShareItemClickHandler. onStart then stretches
 * the window to full screen width along the bottom edge.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.BaseHeaderFooterAdapter;
import com.ralvalor.mediaconvergence.adapter.BaseViewHolder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends BottomSheetDialog {

    /**
     * Selects the page path in buildShareUrl: 3, 4, or any other value.
     */
    int shareType;
    NewsBean newsBean;
    int position;
    public int fromPlace;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Stores the item, type and position on the dialog; buildShareUrl reads shareType from here
     * rather than taking it as a parameter.
     */
    public void setShareData(NewsBean newsBean, int shareType, int position) {
        this.newsBean = newsBean;
        this.shareType = shareType;
        this.position = position;
    }

    /**
     * Runs every time the dialog is shown, so the full-width layout is reapplied on each show.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // Before the dialog is attached there is no window, so nothing is adjusted.
        if (null == window) {
            return;
        }
        // 设置宽度为屏宽
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        // Removing the decor view's padding lets the sheet reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width becomes the screen width in pixels (1080 on a 1080-pixel-wide screen), and the
        // height keeps its current value.
        window.setLayout(metrics.widthPixels, lp.height);
    }

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks views up in the dialog's
        // window.
        setContentView(R.layout.dialog_share_layout);
        ButterKnife.bind(this);

        // Four fixed entries, displayed left to right in the order they are added.
        List<ShareItem> shareItemList = new ArrayList<>();
        shareItemList.add(new ShareItem(R.drawable.ic_share_weixin, "微信"));
        shareItemList.add(new ShareItem(R.drawable.ic_share_circle_of_firends, "朋友圈"));
        shareItemList.add(new ShareItem(R.drawable.ic_share_sina, "微博"));
        shareItemList.add(new ShareItem(R.drawable.ic_share_qq, "QQ"));

        ShareAdapter adapter = new ShareAdapter(getContext());
        adapter.setItems(shareItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(),
                34, 35));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The handler is given this dialog so it can use the stored share data when an item is
        // tapped.
        adapter.itemClickListener = new ShareItemClickHandler(this);


        // Both outside taps and the back key close the sheet.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Only shareType comes from the dialog; the item is the parameter. For example, shareType 3,
     * id 7, customId c and type 2 give host + "/new-video/index.html?videoId=7&customId=c&type=2".
     * A null item throws NullPointerException.
     */
    final String buildShareUrl(NewsBean newsBean) {
        String shareUrl;

        if (shareType == 3) {
            shareUrl = GlobalConfig.getH5Host() +
                    "/new-video/index.html?videoId=" +
                    newsBean.getId() + "&customId=" +
                    GlobalConfig.customId + "&type=" + newsBean.getType();
        } else if (shareType == 4) {
            shareUrl = GlobalConfig.getH5Host() + "/news/index.html?videoId=" +
                    newsBean.getId() + "&customId=" +
                    GlobalConfig.customId + "&type=" + newsBean.getType();
        } else {
            shareUrl = GlobalConfig.getH5Host() + "/fzb-video/index.html?videoId=" +
                    newsBean.getId() + "&customId=" +
                    GlobalConfig.customId + "&type=" + newsBean.getType();
        }
        return shareUrl;
    }

    /**
     * Tapping cancel closes the sheet without sharing.
     */
    @OnClick(R.id.tv_cancel)
    void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Items must be ShareItem and holders ShareViewHolder, or the casts in bindItem throw.
     */
    final class ShareAdapter extends BaseHeaderFooterAdapter {

        ShareAdapter(Context context) {
            super(context);
        }

        /**
         * Every row inflates list_item_share whatever the viewType is.
         */
        @Override
        public final BaseViewHolder createItemHolder(ViewGroup parent, int
                viewType) {

            View itemView = inflateItemView(R.layout.list_item_share, parent);
            return new ShareViewHolder(itemView);
        }

        /**
         * Copies the entry's drawable and label into the row's views.
         */
        @Override
        public final void bindItem(BaseViewHolder holder, Object item) {
            ShareViewHolder vh = (ShareViewHolder) holder;
            ShareItem shareItem = (ShareItem) item;
            vh.ivShareItem.setImageResource(shareItem.iconRes);
            vh.tvShareText.setText(shareItem.label);
        }

        /**
         * Binds its views at construction, so the fields are ready as soon as createItemHolder
         * returns it.
         */
        class ShareViewHolder extends BaseViewHolder {
            @BindView(R.id.iv_share_item)
            ImageView ivShareItem;

            @BindView(R.id.tv_share_text)
            TextView tvShareText;

            ShareViewHolder(View rootView) {
                super(rootView);
                ButterKnife.bind(this, rootView);
            }
        }
    }

    final class ShareActionListener implements PlatformActionListener {
        @Override
        public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d("", "");
        }

        @Override
        public final void onError(Platform platform, int i, Throwable throwable) {
            Log.d("", "");
        }

        @Override
        public final void onCancel(Platform platform, int i) {
            Log.d("", "");
        }
    }

    /**
     * A drawable resource id and the label shown under it.
     */
    final class ShareItem {
        int iconRes;
        String label;

        ShareItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }
}
