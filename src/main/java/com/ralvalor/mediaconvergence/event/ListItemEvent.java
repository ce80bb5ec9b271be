/*
 * Two public fields and no logic; the sender fills both before posting.
 */
package com.ralvalor.mediaconvergence.event;

import android.view.ViewGroup;

/**
 * Posted by a list row that asks for the inline player: its position and the view to play in.
 */
public class ListItemEvent {
    public int position;
    public ViewGroup parent;
}
