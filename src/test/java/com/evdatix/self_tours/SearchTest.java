/*
 * Drives the search screen through a label tap, IME search actions, a failed search, the no-result
 * panel, cancel and blank input. It then reopens the screen to read the history stored in the "db"
 * shared preferences, reruns one entry and deletes the history. search sets the text and fires
 * IME_ACTION_SEARCH as the keyboard's search key would.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.selfActivity.SearchMainActivity;
import com.evdatix.self_tours.selfActivity.Self_VideoMainActivity;
import com.google.gson.Gson;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {
    /**
     * Titles expected for the query "星", joined with " | ".
     */
    private static final String STAR = "草原露营观星攻略 | 城市近郊的星空 | 流星雨露营记";

    /** Label, free text, failed search shows no old rows, no result, blank, cancel; history in prefs "db" on the next open. */
    @Test
    public void searchesByLabelAndTextThenKeepsHistory() {
        SearchMainActivity s = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        RecyclerView results = s.findViewById(R.id.rl_search);
        EditText et = s.findViewById(R.id.et_search);
        s.findViewById(R.id.textView17).performClick();
        assertEquals(6, rows(results));
        results.getChildAt(0).performClick();
        // A result row passes its video as JSON in the video_bean extra.
        VideoInfoBean v = new Gson().fromJson(shadowOf(s).getNextStartedActivity().getStringExtra("video_bean"), VideoInfoBean.class);
        assertEquals("3216", v.getCategoryId());
        search(et, "星");
        waitFor(() -> STAR.equals(texts(results)));
        withDeadServer("selftours.api", () -> {
            search(et, "星");
            idleCalls("com.zsxf.framework.request.HttpSender");
        });
        // A failed search also clears the rows left from the previous success.
        assertEquals(0, results.getAdapter().getItemCount());
        search(et, "没有这个词");
        waitFor(() -> s.findViewById(R.id.rl_no_search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        s.findViewById(R.id.tv_Cancel).performClick();
        assertEquals("", et.getText().toString());
        search(et, "  ");
        // Whitespace-only text counts as empty and gets this toast.
        assertEquals("请先输入要搜索的内容", ShadowToast.getTextOfLatestToast());

        SearchMainActivity again = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        RecyclerView his = again.findViewById(R.id.rv_his);
        assertEquals(3, rows(his));
        // The history keeps each query once in first-search order: "星" was searched twice but
        // appears once, and the blank query is not stored.
        assertEquals("露营指南 | 星 | 没有这个词", texts(again.findViewById(R.id.rl_search_his)).replace("搜索历史 | ", ""));
        // Index 1 is "星", so tapping it reruns that search.
        his.getChildAt(1).performClick();
        waitFor(() -> STAR.equals(texts(again.findViewById(R.id.rl_search))));
        again.findViewById(R.id.img_delete).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.rl_search_his).getVisibility());
        // Deleting the history removes the list key entirely.
        assertNull(again.getSharedPreferences("db", Context.MODE_PRIVATE).getString("list", null));
    }

    private static void search(EditText et, String text) {
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
