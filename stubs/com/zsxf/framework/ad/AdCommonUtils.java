// Stands in for the maker's ad component (com.zsxf.framework); ads are not rebuilt: every request reports that no ad is available.
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdCommonUtils {

    public static void sendAdRequest(ReqAdParamBean param, Activity activity, Context context, FrameLayout container, AdCallBackListener listener) {
        String platform = param == null ? null : param.getAdPlatform();
        new Handler(Looper.getMainLooper()).post(() -> listener.fail("no ad available for " + platform));
    }
}
