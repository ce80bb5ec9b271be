package com.library.flowlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flow-layout stand-in wraps items into rows, with the decoration's gap after each. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutManagerTest {

    @Test
    public void itemsWrapIntoRows() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new FlowLayoutManager());
        rv.addItemDecoration(new SpaceItemDecoration(10));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(90, 40));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 400);

        // 100 px per item (90 + 10 gap): three fit in 300 px, the other two wrap.
        assertEquals(5, rv.getChildCount());
        int[][] expected = {{0, 0}, {100, 0}, {200, 0}, {0, 50}, {100, 50}};
        for (int i = 0; i < 5; i++) {
            View child = rv.getChildAt(i);
            assertEquals("left of " + i, expected[i][0], child.getLeft());
            assertEquals("top of " + i, expected[i][1], child.getTop());
        }
    }
}
