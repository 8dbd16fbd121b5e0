package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evdatix.standin.StandInServer;
import com.google.gson.Gson;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;

/** Starts the stand-in server on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("selftours.api", server.baseUrl());
        System.setProperty("selftours.site", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearPrefs() {
        // SPUtils keeps its SharedPreferences across Robolectric's per-test applications.
        SPUtils.getInstance().clear();
    }

    /** Runs the main looper, clock included, until the value is non-null and not false. */
    protected static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the step with the given setting pointed at a port where no server listens. */
    protected static void withDeadServer(String setting, Runnable step) {
        StandInServer dead = StandInServer.start(0);
        dead.stop();
        String was = System.getProperty(setting);
        System.setProperty(setting, dead.baseUrl());
        try {
            step.run();
        } finally {
            System.setProperty(setting, was);
        }
    }

    /** Waits until the OkHttpClient in the named class's CLIENT field has no running call, then runs what it posted. */
    protected static void idleCalls(String owner) {
        OkHttpClient client = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(AppTestBase.class.getClassLoader(), owner), "CLIENT");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row count once it has rows. */
    protected static int rows(RecyclerView list) {
        return waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getChildCount() > 0 ? list.getAdapter().getItemCount() : null);
    }

    /** Taps row i of the list and returns the intent of the screen it started. */
    protected static Intent tap(Activity a, RecyclerView list, int i) {
        rows(list);
        list.getChildAt(i).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The "video_bean" the started screen gets, after checking the screen. */
    protected static VideoInfoBean bean(Intent i, Class<?> screen) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return new Gson().fromJson(i.getStringExtra("video_bean"), VideoInfoBean.class);
    }

    /** The visible texts under a view, in order, joined by " | ". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
