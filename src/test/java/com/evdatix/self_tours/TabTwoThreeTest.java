/*
 * Checks three MainActivity tabs against the server that AppTestBase starts: the video tab, the
 * paged article tab and the talent tab. Each test asserts row counts, then taps rows and reads the
 * started intent's "video_bean" to check the category, title or link. Scrolling to load more is a
 * synthetic drag on the SmartRefreshLayout. One load runs against a dead site to show that paging
 * recovers after a failure.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.selfActivity.Article_detailsMainActivity;
import com.evdatix.self_tours.selfActivity.Self_VideoMainActivity;
import com.evdatix.self_tours.selfActivity.Talent1MainActivity;
import com.evdatix.self_tours.selfActivity.Talent2MainActivity;
import com.evdatix.self_tours.selfActivity.Talent3MainActivity;
import com.evdatix.self_tours.selfActivity.Talent4MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class TabTwoThreeTest extends AppTestBase {
    /**
     * Built when JUnit creates the test instance for each test, so every test starts with a fresh
     * MainActivity.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The video tab lists 3217; a tap opens the video. */
    @Test
    public void videoTabListsCategory3217() {
        RecyclerView list = tab(R.id.tab_two1, R.id.rvone);
        assertEquals(5, rows(list));
        // The first video row must open Self_VideoMainActivity with a bean whose category is 3217.
        assertEquals("3217", bean(tap(main, list, 0), Self_VideoMainActivity.class).getCategoryId());
    }

    /** Pulling up at the end loads pages 2 and 3 (also after a failed try), then "no more" each time, footer back; a tap opens the article. */
    @Test
    public void articleTabLoadsPagesUpToThree() {
        RecyclerView list = tab(R.id.tab_two2, R.id.gv_two_one);
        SmartRefreshLayout srl = main.findViewById(R.id.swipe_refresh);
        assertEquals(4, rows(list));
        // The first pull-up goes to a port with no server. The wait for RefreshState.None keeps
        // the setting pointed there until that failed load has finished, because the finally block
        // restores the real site.
        withDeadServer("selftours.site", () -> {
            dragUp(srl);
            waitFor(() -> srl.getState() == RefreshState.None);
        });
        // Reads the fragment's private loadFlag field by reflection and goes on only once it reads
        // true. FragmentManager.findFragment finds the fragment that owns the refresh layout.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(FragmentManager.findFragment(srl), "loadFlag"));
        // n takes the values 8 and then 12: each pull adds one page of 4 rows (pages 2 and 3).
        // Each wait needs both the new count and the footer back in None.
        for (int n = 8; n <= 12; n += 4) {
            dragUp(srl);
            // The lambda needs an effectively final copy of the loop variable.
            int want = n;
            waitFor(() -> list.getAdapter().getItemCount() == want && srl.getState() == RefreshState.None);
        }
        // A pull after page 3 loads nothing and must show the "no more" toast.
        dragUp(srl);
        assertEquals("没有更多数据", waitFor(ShadowToast::getTextOfLatestToast));
        waitFor(() -> srl.getState() == RefreshState.None);
        dragUp(srl);
        // A fifth pull shows the toast a second time, and the row count stays at 12.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(12, list.getAdapter().getItemCount());
        VideoInfoBean a = bean(tap(main, list, list.getChildCount() - 1), Article_detailsMainActivity.class);
        // The last visible row's link is built from the site address the app was given, plus
        // /article/9512.html.
        assertEquals("露营无痕原则 " + server.baseUrl() + "/article/9512.html", a.getTitle() + " " + a.getLink());
    }

    /** Four talents open their two-column category grids; the 3219 list opens videos. */
    @Test
    public void talentTabOpensFourGridsAndLists3219() {
        // The talent grid and the 3219 list sit on the same tab, so the list is found in the
        // activity once the tab is shown.
        RecyclerView talents = tab(R.id.tab_there, R.id.gv_four_one), list = main.findViewById(R.id.gv_there_two);
        assertEquals(4, rows(list));
        assertEquals("3219", bean(tap(main, list, 0), Self_VideoMainActivity.class).getCategoryId());
        List<Class<? extends Activity>> screens = Arrays.asList(Talent1MainActivity.class, Talent2MainActivity.class,
                Talent3MainActivity.class, Talent4MainActivity.class);
        String[] cats = {"3218", "3220", "3221", "3222"};
        for (int i = 0; i < 4; i++) {
            Intent in = tap(main, talents, i);
            // Talent i opens the i-th of the four screens, in order.
            assertEquals(screens.get(i).getName(), in.getComponent().getClassName());
            Activity t = Robolectric.buildActivity(screens.get(i), in).setup().get();
            RecyclerView grid = t.findViewById(R.id.gv_two);
            // The first talent's grid has 4 cells and the others 3, all in 2 columns. Tapping cell
            // 1 must open a video from that talent's category in cats.
            assertEquals(i == 0 ? 4 : 3, rows(grid));
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(cats[i], bean(tap(t, grid, 1), Self_VideoMainActivity.class).getCategoryId());
        }
    }

    /**
     * Simulates a finger: down 20 px above the bottom, then 20 moves 30 px apart and 16 ms apart,
     * then up after 400 ms. The total is 600 px of upward travel, enough to pull the load-more
     * footer.
     */
    private void dragUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /**
     * The list is found across the whole activity, which works only while its id appears in the
     * tab just shown.
     */
    private RecyclerView tab(int tab, int list) {
        main.findViewById(tab).performClick();
        return main.findViewById(list);
    }
}
