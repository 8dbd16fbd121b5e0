/*
 * Checks Self_VideoMainActivity against the server using Robolectric's ShadowMediaPlayer. Every
 * MediaPlayer the screen creates is captured in a field, and any data source reports a 60000 ms
 * length. One test plays a row from the video tab, opens a related video that plays its own link,
 * and checks that Back leaves full screen before it closes the screen. The other feeds a page with
 * no play address and expects a toast and no player.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.selfActivity.Self_VideoMainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoScreenTest extends AppTestBase {
    /**
     * Stays null until the screen creates a MediaPlayer. JUnit makes a new instance for each test,
     * so every test starts at null.
     */
    private ShadowMediaPlayer player;

    @Before
    public void watchPlayer() {
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
        // Every data source reports a duration of 60000 ms and a preparation delay of 0, so
        // playback can reach the playing state at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    // Bilibili row of the video tab plays its /media address; a related row opens a new screen that plays its link; Back leaves full screen first.
    @Test
    public void videoScreenShowsRowRelatedVideosPlaysAndBackLeavesFullScreenFirst() {
        // Row 3 is the fourth row of the video tab. Its screen plays /media/v16.mp4 from the
        // server.
        Self_VideoMainActivity bili = start(tabRow(3));
        RecyclerView related = bili.findViewById(R.id.gv_video_two);
        assertEquals(4, rows(related));
        // The related list has 4 rows, but texts reads only laid-out, visible, non-empty
        // TextViews, in order.
        assertEquals("川西自驾露营路线推荐 | 千岛湖湖畔露营攻略", texts(related));
        play(bili, "/media/v16.mp4");
        // Tapping a related row starts a new video screen and finishes this one.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(bili.isFinishing());

        Self_VideoMainActivity a = start(shadowOf(bili).getNextStartedActivity());
        // Waits until the cover image has a drawable before reading the screen's texts.
        waitFor(((ImageView) a.findViewById(R.id.iv_music_bg))::getDrawable);
        assertTrue(texts(a.getWindow().getDecorView()).contains("川西自驾露营路线推荐 | 3021次观看"));
        play(a, "/media/v13.mp4");
        VideoView dk = a.findViewById(R.id.dk);
        a.findViewById(xyz.doikki.videocontroller.R.id.fullscreen).performClick();
        assertTrue(dk.isFullScreen());
        // The first Back only leaves full screen, so the screen is neither full screen nor
        // finishing afterwards. The second Back closes it.
        a.onBackPressed();
        assertFalse(dk.isFullScreen() || a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // BiliUtil failure: a page without a play address -> toast, the network thread is let go, nothing plays.
    @Test
    public void biliPageWithoutPlayAddressShowsToastAndDoesNotPlay() {
        JsonObject bean = JsonParser.parseString(tabRow(1).getStringExtra("video_bean")).getAsJsonObject();
        // A copy of row 1's bean with videoId "0" and a page that has no play address makes
        // BiliUtil fail.
        bean.addProperty("videoId", "0");
        bean.addProperty("sourceLink", server.baseUrl() + "/page/privacy.html");
        Self_VideoMainActivity a = start(new Intent().putExtra("video_bean", bean.toString()));
        a.findViewById(R.id.ic_play_btn).performClick();
        // Waits until no call is running on BiliUtil's CLIENT, then idles the main looper so the
        // toast posted from the failure shows.
        idleCalls("com.evdatix.self_tours.utils.BiliUtil");
        assertEquals("播放地址出错啦", ShadowToast.getTextOfLatestToast());
        // Still null, so no MediaPlayer was ever created.
        assertNull(player);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_music_bg).getVisibility());
    }

    /**
     * Opens a fresh MainActivity on the video tab and scrolls to the row so its holder exists. It
     * taps that row and returns the intent it started.
     */
    private Intent tabRow(int row) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_two1).performClick();
        RecyclerView list = main.findViewById(R.id.rvone);
        rows(list);
        list.scrollToPosition(row);
        waitFor(() -> list.findViewHolderForAdapterPosition(row)).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static Self_VideoMainActivity start(Intent intent) {
        return Robolectric.buildActivity(Self_VideoMainActivity.class, intent).setup().get();
    }

    /**
     * Taps play, waits for the playing state, and checks that the player's data source is the
     * server address plus media.
     */
    private void play(Self_VideoMainActivity a, String media) {
        a.findViewById(R.id.ic_play_btn).performClick();
        VideoView dk = a.findViewById(R.id.dk);
        waitFor(() -> dk.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals(DataSource.toDataSource(server.baseUrl() + media), player.getDataSource());
        // GONE is 8, INVISIBLE 4 and VISIBLE 0, so the bitwise AND equals 8 only when both views
        // are GONE. For example, 8 & 4 is 0 and fails.
        assertEquals(View.GONE, a.findViewById(R.id.iv_music_bg).getVisibility() & a.findViewById(R.id.ic_play_btn).getVisibility());
    }
}
