/*
 * Opens the event detail screen for a tapped row of the event fragment's list, passing that row's
 * item as the "item" extra.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.content.Intent;

import com.ralvalor.mediaconvergence.activity.EventDetailActivity;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ItemClickListener;

final class EventItemClickListener implements ItemClickListener{
    private final EventActivitiesFragment eventFragment;

    EventItemClickListener(EventActivitiesFragment fragment) { this.eventFragment = fragment; }

    @Override
    final public void onItemClick(int position){
        Intent intent = new Intent();
        intent.setClass(eventFragment.getContext(), EventDetailActivity.class);
        // The position indexes the fragment's items directly, so it must match the list the
        // adapter is showing.
        intent.putExtra("item", eventFragment.items.get(position));
        eventFragment.startActivity(intent);
    }
}
