package com.evdatix.self_tours.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/**
 * Sign-in/share setup; StarActivity calls it only after the privacy policy is accepted.
 */
public class ShareUtil {

    public static void init(Activity activity) {
        UMShareAPI.get(activity);
    }
}
