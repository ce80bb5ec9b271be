/*
 * Plain fields; size, as an int, holds at most 2147483647 bytes.
 */
package com.ralvalor.mediaconvergence.model;

/**
 * The answer of version/compare. isOld 1: this app is older than version, which is offered.
 */
public class UpdateInfo {
    public int isOld;
    public String version;
    public String description;
    public String content;
    public String url;
    // bytes
    public int size;
}
