/*
 * Checks that TagAdapter offsets its rows by a header: with one header view and three items it
 * reports four rows, shows item n-1 at adapter position n, and passes the item index, not the
 * adapter position, to itemClickListener.
 */
package com.ralvalor.mediaconvergence.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.library.flowlayout.FlowLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagAdapterTest {

    /** SearchActivity's history list, with a row in the adapter's header. */
    @Test
    public void positionsPastTheHeaderShowAndClickTheirItems() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TagAdapter adapter = new TagAdapter(activity);
        adapter.setItems(Arrays.asList("足球", "纪录片", "篮球"));
        List<Integer> clicked = new ArrayList<>();
        adapter.itemClickListener = clicked::add;
        // no code of the app adds a header view (the base has no method for it): the test adds one
        ReflectionHelpers.<LinearLayout>getField(adapter, "headerLayout").addView(new TextView(activity));
        RecyclerView list = new RecyclerView(activity);
        // The list is attached to the activity and the looper idled so its rows are laid out,
        // because findViewHolderForAdapterPosition returns null for positions that are not.
        list.setLayoutManager(new FlowLayoutManager());
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Three items plus the one header row give 4.
        assertEquals(4, adapter.getItemCount());
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        TextView row = (TextView) list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("纪录片", row.getText().toString());
        assertEquals("纪录片", adapter.getItem(2 - 1));
        row.performClick();
        // Adapter position 2 minus the one header row gives item index 1, which is the value the
        // listener receives.
        assertEquals(Arrays.asList(1), clicked);
    }
}
