/*
 * A WebView used only to display HTML strings passed in through setHtml.
 */
package com.evdatix.self_tours.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Read-only HTML view for article bodies.
 */
public class RichEditor extends WebView {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        // With a null base URL, relative links and image paths in the HTML have no site to resolve
        // against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
