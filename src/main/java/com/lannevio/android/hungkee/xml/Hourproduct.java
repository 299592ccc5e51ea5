/*
 * Holds one hour product's texts, and getContent wraps the HTML content in a body styled with the
 * app's web-view colours.
 */
package com.lannevio.android.hungkee.xml;

import android.content.Context;
import android.content.res.Resources;

/**
 * One hour product: headline, title, subtitle and HTML content.
 */
public class Hourproduct {
    public String headline;
    public String title;
    public String subTitle;
    public String content;

    public String getHeadline() {
        return headline;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** The content as an HTML page in the app's web view colours. */
    public String getContent(Context context) {
        Resources resources = context.getResources();
        // The colour strings are found by name at runtime; getIdentifier returns 0 when the
        // package has no such resource.
        int background = resources.getIdentifier("wv_bg_color", "string", context.getPackageName());
        int font = resources.getIdentifier("wv_font_color", "string", context.getPackageName());
        // A missing background falls back to white and a missing font colour to black, and null
        // content gives an empty body.
        return String.format("<body style='background-color: %s; color: %s; font-family: Helvetica; font-size: 12pt; word-wrap: break-word '>%s</body>",
                background == 0 ? "white" : resources.getString(background),
                font == 0 ? "black" : resources.getString(font),
                content == null ? "" : content);
    }
}
