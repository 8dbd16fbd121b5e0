/*
 * Covers the feedback form and the feedback history screen. A submit is validated in a fixed order
 * (contact empty, contact format, comment empty), and each outcome is read from the last view
 * added to the activity's content frame. The history tests store a fresh random app_aoid in
 * SPUtils, post entries through the real form via send, and then page through the list by
 * scrolling to its end while checking the item count and the no-more prompt.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evdatix.self_tours.selfActivity.FeedBackActivity;
import com.evdatix.self_tours.selfActivity.FeedBackResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

public class FeedBackTest extends AppTestBase {
    /**
     * Prompt expected once the history has no further page.
     */
    private static final String NO_MORE = "没有更多数据...";

    // Checks in order, success clears the fields, a dead server keeps them, "more" opens the history.
    @Test
    public void feedbackChecksInOrderSubmitsAndKeepsTextOnFailure() {
        FeedBackActivity a = Robolectric.setupActivity(FeedBackActivity.class);
        EditText contact = a.findViewById(R.id.feedback_contact), comment = a.findViewById(R.id.feedback_comment);
        View submit = a.findViewById(R.id.feedback_submit);
        // Both fields are empty, so the contact check fires first.
        submit.performClick();
        assertEquals("联系方式不能为空", prompt(a));
        contact.setText("12345");
        comment.setText("营地很好");
        submit.performClick();
        // A five-digit contact is rejected even with a comment present, so the contact format is
        // checked before the comment.
        assertEquals("请输入正确的联系方式", prompt(a));
        contact.setText("13812345678");
        comment.setText("");
        submit.performClick();
        assertEquals("意见描述不能为空", prompt(a));
        comment.setText("营地很好");
        submit.performClick();
        waitFor(() -> "反馈成功".equals(prompt(a)));
        // The concatenation is empty only if both fields were cleared on success.
        assertEquals("", contact.getText() + "" + comment.getText());
        withDeadServer("selftours.api", () -> {
            contact.setText("me@camp.cn");
            comment.setText("再试一次");
            submit.performClick();
            waitFor(() -> "反馈失败".equals(prompt(a)));
        });
        // The e-mail address passed the contact check, since the prompt above was the submit
        // failure and not a format error; the typed text is kept for a retry.
        assertEquals("me@camp.cn 再试一次", contact.getText() + " " + comment.getText());
        a.findViewById(R.id.feedback_more_btn).performClick();
        assertEquals(FeedBackResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // Empty panel with no feedback; 11 sent -> 10 rows, the next page on scrolling (again after a failed try), "no more" once.
    @Test
    public void historyShowsEmptyThenPagesOfTenAndSaysNoMoreOnce() {
        SPUtils.getInstance().put("app_aoid", UUID.randomUUID().toString());
        FeedBackResultActivity none = Robolectric.setupActivity(FeedBackResultActivity.class);
        // Waits for the first screen's load before any feedback is sent, so that it shows the
        // state of an empty history.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(none, "loadFlag"));
        // Eleven entries make one full page of 10 plus one row on page 2.
        send(11);
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_message).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.data_message).getVisibility());
        FeedBackResultActivity a = Robolectric.setupActivity(FeedBackResultActivity.class);
        RecyclerView list = a.findViewById(R.id.feedback_list_rec_view);
        assertEquals(10, rows(list));
        assertEquals(View.GONE, a.findViewById(R.id.no_message).getVisibility());
        // With the server down the page-2 request fails; the scroll back to 0 and to the end
        // afterwards must ask for the same page again.
        withDeadServer("selftours.api", () -> {
            scrollToEnd(list);
            idleCalls("com.zsxf.framework.request.HttpSender");
        });
        scroll(list, 0);
        scrollToEnd(list);
        // 10 + 1 = 11 once page 2 arrives.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        assertEquals(NO_MORE, prompt(a));
        // The prompt view goes away after a while, and a later end-scroll must not show it a
        // second time.
        waitFor(() -> prompt(a) == null);
        scroll(list, 0);
        scrollToEnd(list);
        assertNull(prompt(a));
    }

    // Rule: total 20 makes exactly two pages; the end of page 2 says "no more" instead of asking for page 3.
    @Test
    public void historyStopsAtTheLastPageWhenTotalIsAMultipleOfTen() {
        SPUtils.getInstance().put("app_aoid", UUID.randomUUID().toString());
        send(20);
        FeedBackResultActivity a = Robolectric.setupActivity(FeedBackResultActivity.class);
        RecyclerView list = a.findViewById(R.id.feedback_list_rec_view);
        rows(list);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        assertEquals(NO_MORE, prompt(a));
        // The count stays at 20, so no third page was appended.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    private static void send(int n) {
        FeedBackActivity f = Robolectric.setupActivity(FeedBackActivity.class);
        EditText contact = f.findViewById(R.id.feedback_contact);
        for (int i = 0; i < n; i++) {
            contact.setText("13800138000");
            ((EditText) f.findViewById(R.id.feedback_comment)).setText("意见" + i);
            f.findViewById(R.id.feedback_submit).performClick();
            // A successful submit clears the contact, so waiting for an empty field keeps posts
            // one at a time.
            waitFor(() -> contact.length() == 0);
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        // Last adapter position; an empty adapter gives -1.
        scroll(list, list.getAdapter().getItemCount() - 1);
    }

    private static void scroll(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        // Waiting for the idle state lets the scroll finish and the end-of-list handling run
        // before the caller asserts.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    private static String prompt(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Prompts are views appended to the content frame, so only the last child is read; a last
        // child that is not a TextView, or no child at all (getChildAt(-1) gives null), yields
        // null.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }
}
