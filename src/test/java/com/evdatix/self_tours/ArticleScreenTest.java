/*
 * Drives the home screen through to the article detail screen under Robolectric and checks the
 * HTML that the detail screen hands to its WebView. A tap on the first row of a home list produces
 * an intent, the detail activity is built from that intent, and the data of the last
 * loadDataWithBaseURL call on the rich editor is inspected.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.selfActivity.Article_detailsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class ArticleScreenTest extends AppTestBase {

    // Home-tab links open the cleaned article body in the RichEditor, with the container fallback.
    @Test
    public void articleShowsCleanedContainerAndFallsBackToTFszNew() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Image sources are expected to point at the test server's base URL, and both the plain
        // and the "-b" variant of the same image path must survive.
        String img = "src=\"" + server.baseUrl() + "/img/a9501";
        String html = article(main, R.id.gv_tow_one, "营地选址的十条经验");
        assertTrue(html, html.startsWith("<div class=\"art-content\">") && html.contains("选营地先看地势"));
        assertTrue(html.contains("<a href=\"javascript:void(0)\">帐篷防风加固方法</a>"));
        assertTrue(html.contains(img + ".png\"") && html.contains(img + "-b.png\""));
        // None of these may remain after cleaning, so article links end up with the
        // javascript:void(0) href asserted above.
        assertFalse(html.contains("pstatus") || html.contains("gif") || html.contains("/article/"));
        html = article(main, R.id.gv_tow_two, "带孩子露营的准备");
        assertTrue(html, html.startsWith("<div class=\"t_fsz_new\">") && html.contains("给孩子准备一套备用衣物"));
    }

    private static String article(MainActivity main, int list, String title) {
        RecyclerView rv = main.findViewById(list);
        rows(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Article_detailsMainActivity a = Robolectric.buildActivity(Article_detailsMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.rich_Editor));
        // Only the data of the most recent load is returned, so any earlier load on the same view
        // is ignored.
        return waitFor(web::getLastLoadDataWithBaseURL).data;
    }
}
