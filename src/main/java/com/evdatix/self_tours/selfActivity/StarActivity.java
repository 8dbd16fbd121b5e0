/*
 * Runs the launch screen. It shows a privacy-consent dialog over the root layout. On acceptance it
 * switches to fullscreen, runs the app-wide setup and asks the remote config service whether
 * splash ads are on. The ad switch, pay type and ad type from that reply are stored in SPUtils.
 * getPlatformAd then either fetches a splash placement and shows it in splash_container, through
 * TopOn's ATSplashAd or through AdCommonUtils, or moves on at once. Request failures, ad timeouts
 * and ad dismissal lead to goToMainActivity, which waits 500 ms, clears the ad container, opens
 * MainActivity and finishes this screen. Declining the dialog exits the app.
 */
package com.evdatix.self_tours.selfActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evdatix.self_tours.App;
import com.evdatix.self_tours.MainActivity;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.evdatix.self_tours.utils.ShareUtil;
import com.evdatix.self_tours.widget.YsDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.Call;

public class StarActivity extends AppCompatActivity {

    /**
     * Root view (main_view) that the privacy dialog is attached to.
     */
    private FrameLayout rl_splash;
    /**
     * Host view the splash ad is rendered into; toMainActivity empties it before leaving.
     */
    private FrameLayout splash_container;

    private static final String TAG = "xxxxxxx";
    /**
     * Hidden when the ad switch reads "0".
     */
    private LinearLayout app_logo;
    /**
     * Only assigned on the TopOn path and null otherwise; onDestroy clears its listeners when it
     * is set.
     */
    private ATSplashAd splashAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfstart);
        splash_container = findViewById(R.id.splash_container);
        rl_splash = findViewById(R.id.main_view);
        app_logo = findViewById(R.id.app_logo);

        // 弹窗隐私政策
        YsDialog.showYsDialog(rl_splash, this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                // Fullscreen and the app-wide setup run only after the user accepts, and the ad
                // check comes after them.
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ShareUtil.init(StarActivity.this);
                ResponseUtils.updateLogin();
                //初始化配置请求
                App.initConfig();
                // This call is the only way onward from the dialog; its callbacks decide when
                // MainActivity opens.
                checkIsShowAd();
            }

            @Override
            public void error() {
                // Declining the privacy policy closes the whole app, not just this screen.
                AppUtils.exitApp();
            }
        });
    }


    /**
     * 延时跳转主页
     */
    private void goToMainActivity() {
        // Posts toMainActivity to run 500 ms later on a new Handler; toMainActivity is reached
        // only through this delay.
        new Handler().postDelayed(() -> {
            toMainActivity();
        }, 500);
    }

    /**
     * 跳转主页
     */
    private void toMainActivity() {
        // Drops any splash ad view before the switch; the null check covers a layout lookup that
        // found nothing.
        if (null != splash_container) {
            splash_container.removeAllViews();
        }
        startActivity(new Intent(StarActivity.this, MainActivity.class));
        // Finishing removes the launch screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }


    /**
     * 根据渠道号获取开关：
     * 0：显示广告
     * -1：默认开关
     */
    private void checkIsShowAd() {
        // Any exception while building or sending the request falls back to the main screen.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("self_tours");
            // The channel comes from the stored "app_channel_no" and defaults to "Umeng" here.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.0");
            reqConfig.setKeyword("app.ad.switch");
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure skips ads entirely.
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    Logger.e("homan_ad_switch===" + response);
                    // The raw body goes through ResponseBaseUtils.getRealResponse, and only that
                    // result is checked and parsed.
                    String res = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(res)) {
                        ConfigBean bean = new Gson().fromJson(res, ConfigBean.class);
                        // Defaults are "-1" for the switch and pay type and "csjad" for the ad
                        // type. They are kept when the reply has no data rows, and the ad type is
                        // also kept when the first row's type is empty.
                        String adSwitch = "-1";
                        String payType = "-1";
                        String adType ="csjad";
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            // Only the first row is read. For example, a row with configValue "0",
                            // adType "" and payType "1" stores switch "0", type "csjad" and pay
                            // "1".
                            adSwitch = bean.getData().get(0).getConfigValue();
                            String at = bean.getData().get(0).getAdType();
                            payType = bean.getData().get(0).getPayType();
                            if (!EmptyUtils.isEmpty(at)) {
                                adType = at;
                            }
                        }
                        // All three keys are written even on the default path, which overwrites
                        // any values stored earlier.
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        SPUtils.getInstance().put("app.ad.switch", adSwitch);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        // 0：显示广告
                        if (StringUtils.equals(adSwitch,"0")){
                            // The logo is hidden before the ad request starts, so it stays hidden
                            // if that request then fails.
                            app_logo.setVisibility(View.GONE);
                        }
                        // getPlatformAd repeats the "0" check and navigates on any other value.
                        getPlatformAd(adSwitch);
                    } else {
                        // A reply that fails isSuccess also skips ads.
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            goToMainActivity();
        }
    }


    /**
     * Only a switch of "0" loads an ad. Any other value, including the "-1" default, goes straight
     * to goToMainActivity.
     */
    private void getPlatformAd(String adSwitch) {
        if (StringUtils.equals(adSwitch, "0")) {
            try {
                ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
                // Requests the splash placement for this app. The channel default here is
                // "huawei", while the config request defaults to "Umeng".
                reqPlatAdBean.setAdType("splash");
                reqPlatAdBean.setAppId("self_tours");
                reqPlatAdBean.setAdsenseCode("1123568406579118080");
                reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                reqPlatAdBean.setAppCode("1.0.0");
                RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "ERROR:" + e.getMessage());
                        // A failed placement request goes on to the main screen.
                        goToMainActivity();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "返回" + response);
                        String res = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(res)) {
                            RespPlatAdBean platAdBean = new Gson().fromJson(res, RespPlatAdBean.class);
                            // A null bean or missing data falls through to the main screen.
                            if (null != platAdBean && null != platAdBean.getData()) {
                                ReqAdParamBean data = platAdBean.getData();
                                // topon广告
                                if (StringUtils.equalsIgnoreCase(platAdBean.getData().getAdPlatform(), "toponad")) {
                                    // ATSDK.init takes the ad app id and a key. The key is remark
                                    // when that is non-empty, otherwise adKey.
                                    ATSDK.init(StarActivity.this, platAdBean.getData().getAdAppId(), StringUtils.isEmpty(platAdBean.getData().getRemark()) ? platAdBean.getData().getAdKey() : platAdBean.getData().getRemark());

                                    // Only logs the device info the SDK reports for test mode.
                                    ATSDK.testModeDeviceInfo(StarActivity.this, deviceInfo -> Log.i(TAG, "deviceInfo: " + deviceInfo));
                                    String adNetworkConfigId = platAdBean.getData().getAdSetting();
                                    // The field is assigned here, before loadAd below, which lets
                                    // onAdLoaded call splashAd.show. The 5 * 1000 = 5000 ms value
                                    // and adSetting are passed as the constructor's last two
                                    // arguments.
                                    splashAd = new ATSplashAd(StarActivity.this, data.getAdCodeId(), new ATSplashExListener() {
                                        @Override
                                        public void onAdLoaded(boolean isTimeout) {
                                            Log.d(TAG, "TopOn SDK onAdLoaded: " + isTimeout);
                                            // When isTimeout is true this callback does nothing;
                                            // navigation for a timeout is left to onAdLoadTimeout.
                                            if (!isTimeout) {
                                                splashAd.show(StarActivity.this, splash_container);
                                            }

                                        }

                                        @Override
                                        public void onAdLoadTimeout() {
                                            Log.d(TAG, "TopOn SDK onAdLoadTimeout: ");
                                            // The load timed out, so the ad is skipped.
                                            goToMainActivity();
                                        }

                                        @Override
                                        public void onNoAdError(AdError adError) {
                                            Log.d(TAG, "TopOn SDK onNoAdError: " + adError.getCode() + adError.getDesc());
                                            // No ad was available; the error code and description
                                            // are logged before moving on.
                                            goToMainActivity();
                                        }

                                        @Override
                                        public void onAdShow(ATAdInfo atAdInfo) {
                                            // Showing, clicking, deeplink and download-confirm
                                            // events only log; leaving is driven by onAdDismiss.
                                            Log.d(TAG, "TopOn SDK onAdShow: ");

                                        }

                                        @Override
                                        public void onAdClick(ATAdInfo atAdInfo) {
                                            Log.d(TAG, "TopOn SDK onAdClick: ");

                                        }

                                        @Override
                                        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                                            Log.d(TAG, "TopOn SDK onAdDismiss: ");
                                            // Dismissal after the ad is displayed is the normal
                                            // exit from the TopOn path.
                                            goToMainActivity();
                                        }

                                        @Override
                                        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                                            Log.d(TAG, "TopOn SDK onDeeplinkCallback: ");

                                        }

                                        @Override
                                        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                                            Log.d(TAG, "TopOn SDK onDownloadConfirm: ");

                                        }
                                    }, 5 * 1000, adNetworkConfigId);

                                    // Starts the fetch; the result arrives through the listener
                                    // above.
                                    splashAd.loadAd();
                                } else {
                                    // AdCommonUtils renders into splash_container. All five
                                    // callback outcomes, including success, lead to the main
                                    // screen.
                                    AdCommonUtils.sendAdRequest(data, StarActivity.this, StarActivity.this, splash_container, new AdCallBackListener() {
                                        @Override
                                        public void success(String info) {
                                            goToMainActivity();
                                        }

                                        @Override
                                        public void fail(String info) {
                                            goToMainActivity();
                                        }

                                        @Override
                                        public void error(String info) {
                                            goToMainActivity();
                                        }

                                        @Override
                                        public void onTimeout(String info) {
                                            goToMainActivity();
                                        }

                                        @Override
                                        public void close(String info) {
                                            goToMainActivity();
                                        }
                                    });
                                }
                            } else {
                                goToMainActivity();
                            }
                        } else {
                            // A reply that fails isSuccess also goes on without an ad.
                            goToMainActivity();
                        }
                    }
                });
            } catch (Exception e) {
                // An exception while building or sending the request also falls back to the main
                // screen.
                e.printStackTrace();
                Log.d(TAG, "getPlatformAd" + e.getMessage());
                goToMainActivity();
            }
        } else {
            // Reached for every switch value other than "0".
            goToMainActivity();
        }
    }

    /**
     * 获取远程配置数据
     */
    private void getConfigData(String keyword) {
        // Fetches one config value by keyword and stores it in SPUtils under that same keyword.
        // The value is "-1" when the reply has no rows, and a non-success reply stores nothing.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("self_tours");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.0");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Unlike checkIsShowAd, a successful reply here does not navigate; only
                    // onError and an exception do.
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        Log.d(TAG, result);
                        ConfigBean bean = new Gson().fromJson(result, ConfigBean.class);
                        String value = "-1";
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            // Only the first row's configValue is used.
                            value = bean.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(keyword, value);
                    }
                }
            });
        } catch (Exception e) {
            goToMainActivity();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ad, download and source-status listeners, but only when the TopOn path
        // created splashAd.
        if (null != splashAd) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }
}
