/*
 * Checks the mine tab fragment: contact fields filled from config, a login round trip through
 * LoginBaseActivity that updates the shown user name and stored token, the policy row opening
 * CommentActivity with a config keyword, and the recommend switch. The login result is handed back
 * to the main activity by hand with receiveResult, because Robolectric does not route results
 * between separately built activities. The second test checks that CommentActivity loads the URL
 * configured under its keyword.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdatix.self_tours.config.InitAdConfig;
import com.evdatix.self_tours.selfActivity.CommentActivity;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MineTabTest extends AppTestBase {

    // Contacts from config, login round trip shows the server's user name (a left screen's late answer is taken), policy row, recommend switch.
    @Test
    public void mineTabLogsInOpensPolicyStoresSwitchAndShowsContacts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_four).performClick();
        // The tab's fragment is found by the tag "tab4".
        View v = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        TextView qq = v.findViewById(R.id.mine_qq), us = v.findViewById(R.id.mine_us), name = v.findViewById(R.id.text_userName);
        waitFor(() -> qq.length() > 0 && us.length() > 0);
        assertEquals("800012345 support@selftours.example", qq.getText() + " " + us.getText());
        // Placeholder shown before any login.
        assertEquals("用户名", name.getText().toString());
        v.findViewById(R.id.me_handimage).performClick();
        Intent req = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginBaseActivity.class.getName(), req.getComponent().getClassName());
        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, req).setup().get();
        ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        waitFor(login::isFinishing);
        Intent back = shadowOf(login).getResultIntent();
        shadowOf(main).receiveResult(req, shadowOf(login).getResultCode(), back);
        waitFor(() -> "露营爱好者".equals(name.getText().toString()));
        // The stored token must equal the resultKey extra the login screen returned.
        assertEquals(back.getStringExtra("resultKey"), ResponseUtils.getUserToken());
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.tab_four).performClick();
        // This second screen is destroyed before its request is answered, and the late reply must
        // then be handled without failing the test.
        left.pause().stop().destroy();
        idleCalls("com.zsxf.framework.request.HttpSender");
        v.findViewById(R.id.ll_zc).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), web.getComponent().getClassName());
        // The extra carries the config key, not the URL itself; the second test shows how the key
        // is resolved.
        assertEquals("app.privacy.url", web.getStringExtra("keyword"));
        v.findViewById(R.id.switcher).performClick();
        assertFalse(InitAdConfig.isOpenRecommendFlag());
        v.findViewById(R.id.switcher).performClick();
        assertTrue(InitAdConfig.isOpenRecommendFlag());
    }

    // The keyword's config value is the URL the WebView loads; the title shows.
    @Test
    public void webPageLoadsTheConfiguredUrlAndShowsTitle() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url");
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.web_common_view);
        // app.protocol.url resolves to this page on the test server.
        assertEquals(server.baseUrl() + "/page/protocol.html", waitFor(() -> shadowOf(web).getLastLoadedUrl()));
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.txt_show_set_back)).getText().toString());
    }
}
