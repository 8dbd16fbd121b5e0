package com.evdatix.self_tours.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * Switches stored in SPUtils ("0" = on). StarActivity writes the pay and ad switches from the
 * config service; SelfFourFragment writes the recommend switch.
 */
public class InitAdConfig {

    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch"));
    }

    public static boolean isOpenFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.ad.switch"));
    }

    /**
     * On until the user turns it off.
     */
    public static boolean isOpenRecommendFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.recommend.switch", "0"));
    }
}
