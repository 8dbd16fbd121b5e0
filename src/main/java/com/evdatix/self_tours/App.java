package com.evdatix.self_tours;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application. Library set-up that needs no consent runs in onCreate; the rest waits for
 * the privacy dialog (initConfig).
 */
public class App extends Application {

    private static volatile Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Library manifests are not merged here, so their own start-up providers never run.
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Consent-gated start-up: records the channel this build was published on (the manifest's
     * UMENG_CHANNEL), which the config, ad, feedback and login requests send as "app_channel_no".
     */
    public static void initConfig() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            if (!StringUtils.isEmpty(channel)) {
                SPUtils.getInstance().put("app_channel_no", channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("initConfig: " + e.getMessage());
        }
    }
}
