/*
 * Wires a VideoNewsViewHolder to its layout. Seven views are looked up by id into the holder's
 * fields, and taps on the share count, like count and play status views are forwarded to the
 * holder's onShareClick, onLikeClick and onPlay methods. Those three views are also kept here so
 * that unbind can detach their listeners after clearing the holder's fields. unbind does its work
 * once; later calls find no target and return.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class VideoNewsAdapter$VideoNewsViewHolder_ViewBinding implements Unbinder {
   private VideoNewsAdapter.VideoNewsViewHolder target;

   private View shareCountView;

   private View likeCountView;

   private View playStatusView;


   public VideoNewsAdapter$VideoNewsViewHolder_ViewBinding(final VideoNewsAdapter.VideoNewsViewHolder target,
         View source) {
      this.target = target;

      // Reused for each clickable view in turn: the view is found once, cast into the holder
      // field, kept for unbind, then given a listener.
      View view;
      target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'",
         ConstraintLayout.class);
      target.mcCover = Utils.findRequiredViewAsType(source, R.id.mc_cover, "field 'mcCover'", MCImageView.class);
      target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'",
         TextView.class);
      target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
      // The quoted text is used only in the error thrown when no view with this id exists in the
      // source.
      view = Utils.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount' and method 'onShareClick'");
      target.tvShareCount = Utils.castView(view, R.id.tv_share_count, "field 'tvShareCount'",
         TextView.class);
      shareCountView = view;
      // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
      // double tap reaches the holder once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.onShareClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount' and method 'onLikeClick'");
      target.tvLikeCount = Utils.castView(view, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
      likeCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.onLikeClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_play_status, "field 'ivPlayStatus' and method 'onPlay'");
      target.ivPlayStatus = Utils.castView(view, R.id.iv_play_status, "field 'ivPlayStatus'", ImageView.class);
      playStatusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View v) {
            target.onPlay(v);
         }
      });
   }

   @Override
   public void unbind() {
      VideoNewsAdapter.VideoNewsViewHolder target = this.target;
      if (target == null) {
         return;
      }
      this.target = null;

      target.videoLayout = null;
      target.mcCover = null;
      target.tvVideoTitle = null;
      target.tvPlayCount = null;
      target.tvShareCount = null;
      target.tvLikeCount = null;
      target.ivPlayStatus = null;

      // Removing the listeners lets the views stop holding this binding and, through it, the
      // holder.
      shareCountView.setOnClickListener(null);
      shareCountView = null;
      likeCountView.setOnClickListener(null);
      likeCountView = null;
      playStatusView.setOnClickListener(null);
      playStatusView = null;
   }
}
