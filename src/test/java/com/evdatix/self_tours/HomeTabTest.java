/*
 * Checks the home tab of the main activity: two lists filled from the API, three filled from
 * scraped article links, and the intent that each tap or "more" button starts. A tap's intent is
 * turned back into the VideoInfoBean it carries, and the bean is checked for category, title or
 * link. The second test builds the more-list screen with come_from 1 and 2 and checks which
 * category each value lists.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.selfActivity.Article_detailsMainActivity;
import com.evdatix.self_tours.selfActivity.More_knowledgeMainActivity;
import com.evdatix.self_tours.selfActivity.SearchMainActivity;
import com.evdatix.self_tours.selfActivity.Self_VideoMainActivity;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTabTest extends AppTestBase {
    /** Both API lists, three scraped link lists, and every screen the home tab opens. */
    @Test
    public void homeFillsFiveListsAndOpensScreens() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView row = m.findViewById(R.id.gv_one), grid = m.findViewById(R.id.gv_there);
        // The first API list shows six rows and the grid four, with the titles in the order
        // asserted below.
        assertEquals(6, rows(row));
        assertEquals(4, rows(grid));
        assertEquals("自驾露营一日行程规划 | 亲子露营注意事项 | 雨天露营防潮指南 | 冬季露营保暖要点", texts(grid));
        VideoInfoBean v = bean(tap(m, row, 1), Self_VideoMainActivity.class);
        // Position 1 of the first list belongs to category 3215.
        assertEquals("3215 帐篷搭建的五个关键步骤", v.getCategoryId() + " " + v.getTitle());
        assertEquals(4, rows(m.findViewById(R.id.gv_tow_one)));
        assertEquals(4, rows(m.findViewById(R.id.gv_tow_there)));
        VideoInfoBean a = bean(tap(m, m.findViewById(R.id.gv_tow_two), 0), Article_detailsMainActivity.class);
        // The scraped link is resolved against the test server's base URL.
        assertEquals("带孩子露营的准备 " + server.baseUrl() + "/article/9505.html", a.getTitle() + " " + a.getLink());
        m.findViewById(R.id.ll_et).performClick();
        assertEquals(SearchMainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.one_more).performClick();
        // one_more sends come_from 1, and there_more below sends 2 to the same screen.
        assertEquals(1, shadowOf(m).getNextStartedActivity().getIntExtra("come_from", 0));
        m.findViewById(R.id.there_more).performClick();
        Intent more = shadowOf(m).getNextStartedActivity();
        assertEquals(More_knowledgeMainActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("come_from", 0));
    }

    /** More list: come_from 1 lists 3215, any other value 3216; a tap opens the video. */
    @Test
    public void moreListShowsCategoryByComeFrom() {
        for (int from = 1; from <= 2; from++) {
            Intent i = new Intent().putExtra("come_from", from);
            More_knowledgeMainActivity more = Robolectric.buildActivity(More_knowledgeMainActivity.class, i).setup().get();
            RecyclerView list = more.findViewById(R.id.gv_more_one);
            assertEquals(6, rows(list));
            // 3214 + from gives 3215 for from = 1 and 3216 for from = 2.
            assertEquals(String.valueOf(3214 + from), bean(tap(more, list, 0), Self_VideoMainActivity.class).getCategoryId());
        }
    }
}
