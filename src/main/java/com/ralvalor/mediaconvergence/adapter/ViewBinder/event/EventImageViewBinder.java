/*
 * Binds an ImageInfo to a list row: the image is loaded from its url into a BigImageView, and the
 * view's aspect ratio is set from the image size through ConstraintLayout's dimensionRatio.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.event;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.piasy.biv.view.BigImageView;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.model.ImageInfo;

import me.drakeet.multitype.ItemViewBinder;

public final class EventImageViewBinder extends ItemViewBinder<ImageInfo, EventImageViewBinder.ImageViewHolder> {

    @Override
    public final ImageViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageViewHolder(inflater.inflate(R.layout.list_item_event_image, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull ImageViewHolder holder, @NonNull ImageInfo image) {
        holder.cover.showImage(Uri.parse(image.url));
        // The cast works only when the cover's parent is a ConstraintLayout; under any other
        // parent it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.cover.getLayoutParams();
        // Both sides must be positive: a 1080 by 720 image gives "1080:720". A missing or zero
        // size falls back to a square.
        if (image.width > 0 && image.height > 0) {
            layoutParams.dimensionRatio = image.width + ":" + image.height;
        } else {
            layoutParams.dimensionRatio = "1:1";
        }
        // Passing the params back asks the view to lay out again with the new ratio.
        holder.cover.setLayoutParams(layoutParams);
    }

    final class ImageViewHolder extends RecyclerView.ViewHolder {

        private BigImageView cover;

        public ImageViewHolder(View itemView) {
            super(itemView);
            cover = (BigImageView) itemView.findViewById(R.id.event_cover);
        }
    }
}
