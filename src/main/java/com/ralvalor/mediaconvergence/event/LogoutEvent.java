/*
 * A single-field message; loggedOut stays false unless the sender sets it, as after a login.
 */
package com.ralvalor.mediaconvergence.event;

/**
 * Posted when the user changed (login, logout, profile); loggedOut when signed out.
 */
public class LogoutEvent {
    public boolean loggedOut;
}
