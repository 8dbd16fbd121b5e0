// Stands in for com.anythink.core.api.ATSDK (AnyThink/TopOn ads SDK): no ad network is linked.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        // Nothing to set up: no ad network is linked.
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String info = "{\"model\":\"" + Build.MODEL + "\",\"os\":\"" + Build.VERSION.RELEASE + "\"}";
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceInfo(info));
    }
}
