/*
 * Settings screen offering back, a cache-clear message, feedback or rating, sign-out and account
 * deletion, all dispatched by one onClick switch on view id. The sign-out and deletion rows are
 * shown only while ResponseUtils reports a logged-in user, and both actions are confirmed in a
 * dialog first. Both end the local session the same way: ResponseUtils.loginOut, the user-data
 * update flag set to "1", the two rows hidden, and the third-party share authorization removed.
 * Sign-out also closes the screen, while deletion keeps it open.
 */
package com.evdatix.self_tours.selfActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v2.SelectDialog;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.config.InitAdConfig;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import okhttp3.Call;

/**
 * 系统设置界面
 */

public class SetMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as fields so their visibility can be switched off again after sign-out or deletion.
     */
    private LinearLayout remove_container, login_out_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_main);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.comment_container).setOnClickListener(this);
        findViewById(R.id.clear_cache_container).setOnClickListener(this);
        remove_container = findViewById(R.id.remove_container);
        remove_container.setOnClickListener(this);
        login_out_container = findViewById(R.id.login_out_container);
        login_out_container.setOnClickListener(this);
        // Visibility is decided once at creation, from the stored login state.
        if (ResponseUtils.isLogin()) {
            remove_container.setVisibility(View.VISIBLE);
            login_out_container.setVisibility(View.VISIBLE);
        } else {
            remove_container.setVisibility(View.GONE);
            login_out_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear_cache_container:
                //清理缓存
                clearCache();
                break;
            case R.id.comment_container:
                //反馈与意见
                toComment();
                break;
            case R.id.login_out_container:
                //退出登录
                logOut();
                break;
            case R.id.remove_container:
                //注销账号
                if (ResponseUtils.isLogin()) {
                    SelectDialog.show(this, "温馨提示", "您确定要注销吗？", "确定", (dialog, which) -> logOff(), "取消", (dialog, which) -> {
                    }).setCanCancel(true);
                }
                break;
        }
    }

    /**
     * 注销账号
     */
    public void logOff() {
        // The server request is asynchronous, and a failure is told in a toast. The local session
        // below is cleared immediately, whatever the server answers.
        try {
            ReqUser req = new ReqUser();
            // The request identifies the user by the stored token and the fixed app id.
            req.setToken(ResponseUtils.getUserToken());
            req.setAppId("self_tours");
            RequestGetUserInfo.userLogOff(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(SetMainActivity.this, "注销失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // A failure toast appears only when the unwrapped response is not a success; a
                    // successful deletion shows no message.
                    if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                        Toast.makeText(SetMainActivity.this, "注销失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These steps run right after the request is sent, even if building it threw, so local
        // logout never waits for the server.
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        remove_container.setVisibility(View.GONE);
        login_out_container.setVisibility(View.GONE);
        // The listener ignores every outcome, so a failed removal is not reported.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

    }

    /**
     * 退出登录
     */
    public void logOut() {
        // Does nothing when no user is logged in.
        if (ResponseUtils.isLogin()) {
            tipLoginOut("您确定要退出吗？");
        }
    }

    private void tipLoginOut(String msg) {
        SelectDialog.show(this, "温馨提示", msg, "确定", (dialog, which) -> loginOut(), "取消", (dialog, which) -> {
        }).setCanCancel(true);
    }

    /**
     * 退出
     */
    public void loginOut() {
        // Rows are hidden before the session is cleared, keeping the screen consistent even though
        // it finishes below.
        remove_container.setVisibility(View.GONE);
        login_out_container.setVisibility(View.GONE);
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        // Authorization removal is requested with an empty listener, and finish follows without
        // waiting for its result.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
        finish();
    }

    /**
     * 清理缓存（仅延时提示清理成功）
     */
    public void clearCache() {
        //清理成功提示
        new Handler().postDelayed(() -> Toast.makeText(SetMainActivity.this, "清理成功", Toast.LENGTH_SHORT).show(), 2000);

    }

    /**
     * 反馈与意见
     */
    public void toComment() {
        // When this flag is on, a dialog offers rating or the feedback screen; otherwise the
        // feedback screen opens directly.
        if (InitAdConfig.isOpenFlag()) {
            //温馨提示
            SelectDialog.show(SetMainActivity.this, "温馨提示", "动动手给应用打个分吧！", "立即评价", (dialog, which) -> EvaluateDialogUtil.showEvaluateDialog(SetMainActivity.this, null), "我要吐槽", (dialog, which) -> startActivity(new Intent(SetMainActivity.this, FeedBackActivity.class))).setCanCancel(true);
        } else {
            startActivity(new Intent(this, FeedBackActivity.class));
        }
    }
}
