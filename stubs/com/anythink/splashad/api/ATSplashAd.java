// Stands in for com.anythink.splashad.api.ATSplashAd (AnyThink/TopOn ads SDK): no ad network is linked, so a
// load reports that no ad is available and the start goes on.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout,
                      String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAdError(new AdError("4001", "no ad network linked for placement " + placementId));
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        // Never loaded, so there is nothing to show.
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(Object listener) {
        // No ad, so no downloads to report.
    }

    public void setAdSourceStatusListener(Object listener) {
        // No ad sources to report on.
    }
}
