/*
 * Covers the settings screen and the VIP purchase screen. On settings it checks the cache-clear
 * toast delay, comment-row routing by the ad switch, and logout and account deletion, each
 * confirmed through the latest AlertDialog, including a deletion with the server down. A real
 * token from LoginBaseActivity is set again with setUserToken before each step, because each
 * confirmed action clears the login. On VIP it checks product selection by text colour and pay
 * rows shown only when the InitPayConfig flags are set.
 */
package com.evdatix.self_tours;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evdatix.self_tours.selfActivity.FeedBackActivity;
import com.evdatix.self_tours.selfActivity.SetMainActivity;
import com.evdatix.self_tours.selfActivity.VipMainActivity;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingsVipTest extends AppTestBase {

    // Cache toast after 2 s, feedback vs rate dialog, log out, delete account (a failure is told; token unknown after), back.
    @Test
    public void settingsClearCacheFeedbackOrRateLogOutDeleteAndBack() {
        SetMainActivity s = Robolectric.setupActivity(SetMainActivity.class);
        s.findViewById(R.id.clear_cache_container).performClick();
        // At 1.9 s there is no toast yet; 100 ms more reaches the 2 s mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.comment_container).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // With the ad switch on ("0") the comment row opens a dialog instead of the feedback
        // screen, and its positive button leads to the rate dialog.
        SPUtils.getInstance().put("app.ad.switch", "0");
        s.findViewById(R.id.comment_container).performClick();
        assertNull(shadowOf(s).getNextStartedActivity());
        ok();
        assertEquals("给应用评分", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        s.findViewById(R.id.iv_back).performClick();
        assertTrue(s.isFinishing());

        String token = token();
        ResponseUtils.setUserToken(token);
        s = Robolectric.setupActivity(SetMainActivity.class);
        s.findViewById(R.id.login_out_container).performClick();
        confirm();
        assertTrue(s.isFinishing());
        ResponseUtils.setUserToken(token);
        // confirm passes here too, so the local login is cleared even though the delete request
        // fails.
        withDeadServer("selftours.api", () -> {
            Robolectric.setupActivity(SetMainActivity.class).findViewById(R.id.remove_container).performClick();
            confirm();
            idleCalls("com.zsxf.framework.request.HttpSender");
        });
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());
        ResponseUtils.setUserToken(token);
        Robolectric.setupActivity(SetMainActivity.class).findViewById(R.id.remove_container).performClick();
        confirm();
        idleCalls("com.zsxf.framework.request.HttpSender");
        // The token of the deleted account is set back, and opening the mine tab must end with the
        // app no longer logged in.
        ResponseUtils.setUserToken(token);
        Robolectric.setupActivity(MainActivity.class).findViewById(R.id.tab_four).performClick();
        waitFor(() -> !ResponseUtils.isLogin());
    }

    // Products listed, first preselected, tap selects one (name, whole-yuan price), pay rows follow the flags.
    @Test
    public void vipListsProductsSelectsOneAndShowsPayRowsByFlags() {
        VipMainActivity v = Robolectric.setupActivity(VipMainActivity.class);
        RecyclerView grid = v.findViewById(R.id.gv_vip);
        assertEquals(3, rows(grid));
        // White marks the selected product and black the others; the first is selected on open.
        assertEquals(Color.WHITE, name(grid, 0).getCurrentTextColor());
        assertEquals(Color.BLACK, name(grid, 2).getCurrentTextColor());
        grid.getChildAt(2).findViewById(R.id.ll_vip_name).performClick();
        waitFor(() -> name(grid, 2).getCurrentTextColor() == Color.WHITE && name(grid, 0).getCurrentTextColor() == Color.BLACK);
        // The price is shown in whole yuan.
        assertEquals("年度会员 ￥98", ((TextView) v.findViewById(R.id.tv_vipName)).getText() + " "
                + ((TextView) v.findViewById(R.id.tv_vip_Price)).getText());
        assertEquals(View.GONE, v.findViewById(R.id.cl_weixin).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.cl_alipay).getVisibility());
        // These static flags are reset in finally so that later tests see the defaults.
        InitPayConfig.WX_INIT_FLAG = InitPayConfig.ALI_INIT_FLAG = true;
        try {
            v = Robolectric.setupActivity(VipMainActivity.class);
            assertEquals(View.VISIBLE, v.findViewById(R.id.cl_weixin).getVisibility());
            assertEquals(View.VISIBLE, v.findViewById(R.id.cl_alipay).getVisibility());
        } finally {
            InitPayConfig.WX_INIT_FLAG = InitPayConfig.ALI_INIT_FLAG = false;
        }
    }

    private static TextView name(RecyclerView grid, int i) {
        // Child index equals adapter position only while the grid is laid out from its first item.
        return grid.getChildAt(i).findViewById(R.id.tv_vip_name);
    }

    private static void confirm() {
        // Every confirmed action here must start logged in and end logged out.
        assertTrue(ResponseUtils.isLogin());
        ok();
        assertFalse(ResponseUtils.isLogin());
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handling before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    private static String token() {
        LoginBaseActivity l = Robolectric.setupActivity(LoginBaseActivity.class);
        ((ViewGroup) ((ViewGroup) l.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        waitFor(l::isFinishing);
        // The resultKey extra of the finished login screen is the token reused by the settings
        // test.
        return shadowOf(l).getResultIntent().getStringExtra("resultKey");
    }
}
