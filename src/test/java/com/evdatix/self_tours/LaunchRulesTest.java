/*
 * Covers launch rules: declining the privacy dialog exits the process, ResponseUtils.isSuccess
 * accepts only code zero, InitAdConfig reads the pay, ad and recommend switches, and an empty
 * ad-config reply is stored as defaults before the splash screen starts the main activity. The
 * exit check installs a temporary SecurityManager that turns System.exit into an exception. The
 * config test points the selftours.api system property at a local HttpServer and restores it in
 * finally.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.evdatix.self_tours.config.InitAdConfig;
import com.evdatix.self_tours.selfActivity.StarActivity;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;

public class LaunchRulesTest extends AppTestBase {

    @Test
    public void declineExitsWithoutMain() {
        StarActivity star = Robolectric.setupActivity(StarActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // checkPermission is overridden to allow everything, so that only exit is intercepted and
        // setSecurityManager(null) in finally is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The exit may be posted to the main looper, so idling makes it happen inside the try.
            shadowOf(Looper.getMainLooper()).idle();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Two seconds of idle time let any delayed start run; none may happen after a decline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(star).getNextStartedActivity());
        assertTrue(star.isFinishing());
    }

    @Test
    public void isSuccessOnlyForCodeZero() {
        assertTrue(ResponseUtils.isSuccess("{\"code\":0}"));
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"data\":[]}"));
        // Code 0 as a number or as the string "0" passes; any other code, a null code, no code
        // field, non-object JSON, an empty string, null, HTML and truncated JSON all fail.
        for (String s : new String[]{"{\"code\":\"401\"}", "{\"code\":null}", "{\"msg\":\"0\"}", "[0]", "0", "", null, "<html>", "{\"code\":"}) {
            assertFalse(s, ResponseUtils.isSuccess(s));
        }
    }

    @Test
    public void switchesOnOnlyForZeroRecommendFollowsMineTab() {
        // Defaults before anything is stored: pay and ad off, recommend on.
        assertFalse(InitAdConfig.isOpenPayFlag());
        assertFalse(InitAdConfig.isOpenFlag());
        assertTrue(InitAdConfig.isOpenRecommendFlag());
        SPUtils.getInstance().put("app.pay.switch", "0");
        // Only "0" turns a switch on, so "-1" leaves ads off.
        SPUtils.getInstance().put("app.ad.switch", "-1");
        assertTrue(InitAdConfig.isOpenPayFlag());
        assertFalse(InitAdConfig.isOpenFlag());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_four).performClick();
        // The switcher exists only once the mine tab's fragment view has been created.
        View sw = waitFor(() -> main.findViewById(R.id.switcher));
        sw.performClick();
        assertFalse(InitAdConfig.isOpenRecommendFlag());
        sw.performClick();
        assertTrue(InitAdConfig.isOpenRecommendFlag());
    }

    @Test
    public void emptyAdConfigStoresDefaultsAndGoesOn() throws Exception {
        // Port 0 binds a free ephemeral port on the loopback address.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StringBuilder asked = new StringBuilder();
        http.createContext("/", x -> {
            // The request body is recorded so the test can check that the ad-config keys were
            // asked for.
            asked.append(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] b = "{\"code\":\"0\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        http.start();
        String api = System.getProperty("selftours.api");
        System.setProperty("selftours.api", "http://127.0.0.1:" + http.getAddress().getPort());
        try {
            SPUtils.getInstance().put("app.privacy.agreed", true);
            // A preset value that the empty reply must overwrite with the default checked at the
            // end.
            SPUtils.getInstance().put("app.ad.type", "toponad");
            StarActivity star = Robolectric.setupActivity(StarActivity.class);
            assertEquals(MainActivity.class.getName(),
                    waitFor(() -> shadowOf(star).getNextStartedActivity()).getComponent().getClassName());
        } finally {
            System.setProperty("selftours.api", api);
            http.stop(0);
        }
        assertTrue(asked.toString().contains("app.ad.switch"));
        // An empty data list stores "-1" for both switches and csjad as the ad type.
        assertEquals("-1", SPUtils.getInstance().getString("app.pay.switch"));
        assertEquals("-1", SPUtils.getInstance().getString("app.ad.switch"));
        assertEquals("csjad", SPUtils.getInstance().getString("app.ad.type"));
    }
}
