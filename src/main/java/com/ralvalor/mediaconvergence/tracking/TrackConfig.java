/*
 * Holds the batch limits that TrackReporter compares with ">". An upload of all stored events
 * needs more than uploadThreshold entries, and a prune of 40001 entries needs more than
 * pruneThreshold.
 */
package com.ralvalor.mediaconvergence.tracking;

public final class TrackConfig {
    public int uploadThreshold = 30;
    public int pruneThreshold = 5;
}
