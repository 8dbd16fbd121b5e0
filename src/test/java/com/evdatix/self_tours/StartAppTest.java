/*
 * Walks a first launch as a user would. StarActivity shows a consent dialog, and accepting it
 * starts MainActivity and finishes the start screen. Each of the five tabs is then tapped and must
 * show a visible fragment with rows, or, for a tab without a list, text containing "QQ". A second
 * StarActivity must then go straight to MainActivity without a dialog. The dialog text and each
 * tab's visible texts are printed to the test output.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.selfActivity.StarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start as a user sees it (README: the start command): consent, then every tab filled. */
public class StartAppTest extends AppTestBase {
    /**
     * The array order must match the fragment tags "tab0" to "tab4" that the loop looks up by
     * index.
     */
    private static final int[] TABS = {R.id.tab_one, R.id.tab_two1, R.id.tab_two2, R.id.tab_there, R.id.tab_four};

    @Test
    public void launchAsksConsentOnceThenEveryTabShowsItsRows() {
        // setupActivity runs create, start and resume, so the consent dialog is already showing
        // when this returns.
        StarActivity star = Robolectric.setupActivity(StarActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("[StarActivity] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next screen may be started through the main looper, so waitFor runs the looper until
        // an intent appears.
        Intent next = waitFor(() -> shadowOf(star).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(star.isFinishing());

        // MainActivity is built from the intent StarActivity actually sent, so any extras it
        // carries reach the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Depends on MainActivity adding each tab's fragment under the tag "tab" plus its
            // index.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            assertTrue(shown.isVisible());
            View view = shown.getView();
            RecyclerView list = firstList(view);
            if (list != null) {
                rows(list);
            } else {
                // Only a tab without a RecyclerView takes this branch. texts reads only visible,
                // non-empty TextViews, so the wait ends once "QQ" is shown.
                waitFor(() -> texts(view).contains("QQ") ? true : null);
            }
            System.out.println("[MainActivity tab " + ((android.widget.TextView) main.findViewById(TABS[i])).getText()
                    + "] " + texts(view));
        }

        // Consent is remembered: the next launch goes on without a dialog.
        ShadowDialog.reset();
        StarActivity again = Robolectric.setupActivity(StarActivity.class);
        // ShadowDialog.reset cleared the first dialog, so any dialog the second launch opened
        // would appear here.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                waitFor(() -> shadowOf(again).getNextStartedActivity()).getComponent().getClassName());
    }

    /**
     * Depth-first search: the view itself first, then its children in index order. It returns the
     * first RecyclerView found, or null.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
