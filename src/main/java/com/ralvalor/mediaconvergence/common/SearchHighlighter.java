/*
 * Rewrites each <em> and </em> into an orange font tag and lets Html.fromHtml turn the result into
 * styled text.
 */
package com.ralvalor.mediaconvergence.common;

import android.text.Html;

/**
 * A search title whose matches the server marks with <em>, shown with the matches in orange.
 */
public final class SearchHighlighter {

    public static CharSequence highlight(String searchTitle) {
        return Html.fromHtml(searchTitle.replaceAll("<em>", "<font color=\"#FC4C27\">")
                .replaceAll("</em>", "</font>"));
    }
}
