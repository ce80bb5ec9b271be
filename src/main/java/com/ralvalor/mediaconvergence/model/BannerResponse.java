/*
 * Wraps the banner list in one field, which is null until something sets it.
 */
package com.ralvalor.mediaconvergence.model;

import java.util.List;

/**
 * The banner row of the recommend page.
 */
public class BannerResponse {
    public List<BannerItem> banners;
}
