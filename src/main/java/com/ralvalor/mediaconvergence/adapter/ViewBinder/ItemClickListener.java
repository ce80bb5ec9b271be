/*
 * Callback contract that reports a tap on a list item by its adapter position.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

public interface ItemClickListener {
    void onItemClick(int position);
}
