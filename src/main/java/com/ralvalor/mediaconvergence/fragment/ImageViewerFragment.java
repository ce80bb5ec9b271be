/*
 * Full-screen dialog that pages through a list of images. newInstance stores the list and the
 * start index in the arguments, and onCreateView reads them back and feeds the list to a ViewPager
 * adapter. A page counter and a total are kept in two TextViews, and the counter and
 * currentImageUrl are updated as pages change. The fragment passes itself to the adapter as its
 * click listener, and onClick closes the dialog.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ImageViewerPagerAdapter;
import com.ralvalor.mediaconvergence.bean.information.Image;

import java.util.ArrayList;

public final class ImageViewerFragment extends DialogFragment implements View.OnClickListener {

    private String currentImageUrl = "";
    private boolean ready = false;

    /**
     * The list and index go into arguments rather than fields so they survive the system
     * recreating the fragment.
     */
    public static ImageViewerFragment newInstance(ArrayList<Image> imageList, int curPosition) {
        Bundle bundles = new Bundle();
        bundles.putParcelableArrayList("imageList", imageList);
        bundles.putInt("position", curPosition);
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
        imageViewerFragment.setArguments(bundles);
        return imageViewerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏无标题主题
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        ViewPager vpImage = rootView.findViewById(R.id.vp_image);
        TextView tvPage = rootView.findViewById(R.id.tv_page);
        TextView tvTotalPage = rootView.findViewById(R.id.tv_total_page);

        // The list may be null or empty, and then the block below is skipped: the pager gets no
        // adapter and both counters keep their layout text.
        final ArrayList<Image> imageList = getArguments().getParcelableArrayList("imageList");
        int position = getArguments().getInt("position", 0);

        if (imageList != null && imageList.size() > 0) {
            currentImageUrl = imageList.get(0).getSrc();

            // An index outside 0..size-1 falls back to the first page, so position 5 with 3 images
            // becomes 0.
            if (position < 0 || position > imageList.size() - 1) {
                position = 0;
            }

            vpImage.setAdapter(new ImageViewerPagerAdapter(imageList, this));
            // The listener is attached only after setCurrentItem, so the starting page reaches
            // tvPage through the explicit setText below, not through onPageSelected.
            vpImage.setCurrentItem(position);
            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int selectedPosition) {
                    // Pages are 0-based and the counter is 1-based, so selecting page 2 shows 3.
                    tvPage.setText(String.valueOf(selectedPosition + 1));
                    currentImageUrl = imageList.get(selectedPosition).getSrc();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tvPage.setText(String.valueOf(position + 1));
            tvTotalPage.setText(String.valueOf(imageList.size()));
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
