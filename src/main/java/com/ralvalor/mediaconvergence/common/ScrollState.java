/*
 * SCROLL_IDLE means no direction has been chosen yet; the other two name the axis taken.
 */
package com.ralvalor.mediaconvergence.common;

/**
 * The direction a touch gesture on the player has taken.
 */
public enum ScrollState {
    SCROLL_IDLE, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
