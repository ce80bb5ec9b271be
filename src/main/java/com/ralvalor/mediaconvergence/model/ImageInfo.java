/*
 * Plain fields with no logic; width and height are 0 until set.
 */
package com.ralvalor.mediaconvergence.model;

/**
 * An image block of an event's detail.
 */
public class ImageInfo {
    public String url;
    public int width;
    public int height;
}
