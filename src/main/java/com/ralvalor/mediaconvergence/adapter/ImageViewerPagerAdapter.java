/*
 * Pages through a list of Image items. Each position's page is built from
 * R.layout.image_viewer_item the first time it is instantiated and is then cached in a SparseArray
 * for reuse. A new page downloads its image through ImageDownloader. A GIF is handed to the
 * placeholder view to animate; any other file goes to a SubsamplingScaleImageView, with zoom
 * limits worked out from the screen size, and the placeholder is then hidden. Single taps on the
 * page and clicks on the zoom view go to the click listener passed in. destroyItem only detaches a
 * page, so the cached view is added back later.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.media.MediaUtils;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.information.Image;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;
import com.ralvalor.mediaconvergence.common.util.ImageDownloader;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImageViewerPagerAdapter extends PagerAdapter {

    private List<Image> images;

    /**
     * Pages keyed by position. Nothing in this class removes entries, so a page stays in memory
     * with its loaded image once it has been built.
     */
    private SparseArray<View> views = new SparseArray<>();

    /**
     * Read by the gesture listener at tap time and may be null, which is why the tap handler
     * checks it first.
     */
    View.OnClickListener clickListener;

    public ImageViewerPagerAdapter(List<Image> images, View.OnClickListener clickListener) {
        // A null list becomes an empty one, so getCount and the bounds check in instantiateItem
        // need no null test.
        this.images = images == null ? new ArrayList<Image>() : images;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // Only detaches the view and leaves the cached copy in views, so instantiateItem adds the
        // same view back without downloading again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflation, listener setup and the download run only when a position is instantiated for
        // the first time; later calls reuse the cached page.
        View view = views.get(position);
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_viewer_item,
                    container, false);
            views.put(position, view);
            final MCImageView placeholder = (MCImageView) view.findViewById(R.id.iv_placeholder);
            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.iv_image);
            final View itemView = view;

            // onDown returns true so the detector receives the rest of the gesture; otherwise
            // onSingleTapConfirmed would never fire. A confirmed single tap reports the whole page
            // view as the clicked view.
            final GestureDetector gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (clickListener != null) {
                        clickListener.onClick(itemView);
                    }
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }
            });

            view.setOnTouchListener(new GestureTouchListener(gestureDetector));
            placeholder.setAspectRatio(1.781F);
            imageView.setOnClickListener(clickListener);
            // Double-tap zoom animates over 200 ms.
            imageView.setDoubleTapZoomDuration(200);

            Image image = null;
            // For a position outside the list no download starts, and the page shows only the
            // placeholder.
            if (position >= 0 && position <= images.size() -1) {
                image = images.get(position);
            }
            if (image != null) {
                final Image finalImage = image;

                String imgUrl;
                // With known dimensions the request asks for a resized image. For example, src
                // a.jpg at 800 by 600 becomes a.jpg?imageView2/1/w/800/h/600/ignore-error/1.
                if (image.getWidth() > 0 && image.getHeight() > 0) {
                    imgUrl = image.getSrc() + "?imageView2/1/w/" + image.getWidth() + "/h/" + image.getHeight() + "/ignore-error/1";
                } else {
                    imgUrl = image.getSrc();
                }
                ImageDownloader.download(imgUrl, new ImageDownloader.ImageDownloadCallback(imageView.getContext()) {
                    @Override
                    public void onDownloaded(File file) {
                        // The MIME type comes from the original src rather than the resized URL,
                        // so the added query does not affect the GIF check.
                        String type = MediaUtils.extractMime(finalImage.getSrc());
                        // A GIF plays in the placeholder with autoplay. The zoom view stays
                        // untouched and the placeholder is not hidden on this path.
                        if ("image/gif".equalsIgnoreCase(type)) {
                            AbstractDraweeControllerBuilder ctlBuilder = Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.fromFile(file));
                            ctlBuilder.setAutoPlayAnimations(true);
                            PipelineDraweeControllerBuilder draweeBuilder =
                                    (PipelineDraweeControllerBuilder) ctlBuilder;
                            placeholder.setController(draweeBuilder.build());
                            return;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        int width, height;
                        // Dimensions from the Image are preferred. Otherwise inJustDecodeBounds
                        // reads only the file header, which fills outWidth and outHeight without
                        // allocating a bitmap; both are non-positive if decoding fails.
                        if (finalImage.getWidth() > 0 && finalImage.getHeight() > 0) {
                            width = finalImage.getWidth();
                            height = finalImage.getHeight();
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            width = options.outWidth;
                            height = options.outHeight;
                        }

                        ImageSource imageSource = ImageSource.uri(file.getAbsolutePath());

                        // The double-tap scale is the larger of the two screen-to-image ratios, so
                        // the image covers the screen in both directions, and the max scale is
                        // twice that. For example, a 1080x1920 screen with a 540x1920 image gives
                        // ratios 2.0 and 1.0, so the double-tap scale is 2.0 and the max scale
                        // 4.0.
                        if (width > 0 && height > 0) {
                            imageSource.dimensions(width, height);
                            float widthScale = (float) DensityUtil.getScreenWidth()/ width;
                            float heightScale = (float) DensityUtil.getScreenHeight()/ height;
                            float doubleTapZoomScale = widthScale > heightScale ? widthScale : heightScale;
                            imageView.setDoubleTapZoomScale(doubleTapZoomScale);
                            imageView.setMaxScale(doubleTapZoomScale * 2);
                        } else {
                            // With no usable size, fixed scales of 2 and 4 apply.
                            imageView.setDoubleTapZoomScale(2.0f);
                            imageView.setMaxScale(4.0f);
                        }

                        imageView.setImage(imageSource);
                        // The placeholder is hidden only on this non-GIF success path.
                        placeholder.setVisibility(View.GONE);
                    }

                    // Download failures are ignored, so the page keeps showing the placeholder.
                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {}
                });
            }
        }
        // Runs for cached and new pages alike, and pairs with the removeView in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }
}
