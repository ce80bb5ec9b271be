/*
 * A single-field message; the flag's default of false means leave full screen.
 */
package com.ralvalor.mediaconvergence.event;

/**
 * Posted by the player when it asks to enter (true) or leave full screen.
 */
public class FullScreenEvent {
    public boolean fullScreen;
}
