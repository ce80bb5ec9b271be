/*
 * Integer codes for the content type sent when listing content.
 */
package com.ralvalor.mediaconvergence.common;

/**
 * Content types, as the "type" query of content/list.
 */
public final class ChannelType {
    public static final int VIDEO = 1;
    public static final int NEWS = 3;
}
