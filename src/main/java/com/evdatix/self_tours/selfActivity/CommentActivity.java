/*
 * Shows a web page whose address comes from remote configuration. getData reads the "title" and
 * "keyword" extras and passes the keyword to getWebViewUrl, which sends a config request with it.
 * On a successful response, the first config entry's value is used as the URL, and setData sets
 * the title and loads that URL in the WebView. A loading dialog covers the request and every later
 * page load. The pull layout around the page is set to scale mode with an overshooting
 * spring-back.
 */
package com.evdatix.self_tours.selfActivity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.evdatix.self_tours.utils.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.config.Constants;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CommentActivity extends AppCompatActivity {

    private TextView txt_show_set_back;
    private WebView web_common_view;
    private String title = "";
    private String keyword = "";

    private SmoothRefreshLayout refreshLayout;
    private PromptDialog promptDialog;
    private View my_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarColor(R.color.table_cocle).statusBarDarkFont(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_common);

        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, CommentActivity.this);

        promptDialog = new PromptDialog(this);

        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {

        refreshLayout = findViewById(R.id.smoothRefreshLayout_test_scale_effect);

        // Passing false keeps load-more enabled, so pulling up also triggers the scale effect.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setMode(Constants.MODE_SCALE);

        refreshLayout.setDurationToClose(550);  // 回弹时间

        // This curve runs from 0 at input 0 to 1 at input 1 and overshoots in between. At input
        // 0.5: (−0.5)² = 0.25, times (−0.5·2.7 + 1.7) = 0.35, gives 0.0875, plus 1 is 1.0875, so
        // the content springs slightly past its rest position before settling.
        Interpolator springBackInterpolator = input -> (float) (((input - 1) * (input - 1)) * ((input - 1) * 2.7 + 1.7) + 1);
        refreshLayout.setSpringBackInterpolator(springBackInterpolator);//回弹效果

        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        web_common_view = findViewById(R.id.web_common_view);


        LinearLayout iv_back = findViewById(R.id.iv_back);
        // supportFinishAfterTransition plays any shared-element exit transition before closing;
        // the same call is used for the system back key.
        iv_back.setOnClickListener(view -> {
            supportFinishAfterTransition();
        });
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * @description 获取数据
     */
    private void getData() {
        try {
            promptDialog.showLoading("");

            title = getIntent().getStringExtra("title");
            keyword = getIntent().getStringExtra("keyword");

            // The loading dialog opened here is dismissed inside getWebViewUrl's callbacks or its
            // catch.
            getWebViewUrl(keyword);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 获取webview 的链接
     */
    private void getWebViewUrl(String keyword) {
        try {
            promptDialog.showLoading("加载中...");

            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("self_tours");
            // A fixed default channel is sent when no channel number has been stored.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.0.0");
            reqConfig.setKeyword(keyword);

            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network error the dialog is closed and the WebView stays empty, with no
                    // message shown.
                    promptDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();

                    // The raw response is first unwrapped by ResponseBaseUtils before the success
                    // check and parsing.
                    response = ResponseBaseUtils.getRealResponse(response);

                    boolean success = ResponseUtils.isSuccess(response);

                    if (success) {
                        ConfigBean configBean = new Gson().fromJson(response, ConfigBean.class);

                        if (null != configBean) {

                            // Only the first config entry is used; an empty or missing list leaves
                            // the page blank and the title unset.
                            if (null != configBean.getData() && configBean.getData().size() > 0) {

                                setData(configBean.getData().get(0).getConfigValue());
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {
            promptDialog.dismiss();
        }
    }

    /**
     * @description 设置数据
     */
    private void setData(String url) {
        // The title is set only once a URL has arrived, so the bar stays empty if the config
        // request fails.
        txt_show_set_back.setText(title);

        web_common_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops loading any page with a certificate error instead of continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps link navigation
                // inside the WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                // Shown on each page start, including redirects and followed links, and hidden
                // again in onPageFinished.
                promptDialog.showLoading("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                promptDialog.dismiss();
            }
        });
        //加载链接
        web_common_view.loadUrl(url);
    }
}
