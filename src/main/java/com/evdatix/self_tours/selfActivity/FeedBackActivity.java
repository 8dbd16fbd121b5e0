/*
 * Collects user feedback: a contact that must be a phone number or an email, plus a comment. The
 * submit button validates both fields, then posts sendMsg to run 500 ms later. sendMsg builds a
 * ReqFeedBack with fixed app id and version, the stored channel, a device identifier and the user
 * token, and sends it. Success is a "code" of 0 in the unwrapped JSON response, which also clears
 * both fields. The back icon and system back both close with a transition, and a second button
 * opens FeedBackResultActivity.
 */
package com.evdatix.self_tours.selfActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.utils.EmptyUtils;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.evdatix.self_tours.utils.StatusBarUtil;
import com.evdatix.self_tours.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.request.RequsetFeedBack;
import com.zsxf.framework.util.ValidUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FeedBackActivity";
    private ImageView ivBack;

    private EditText feedbackContact;

    private EditText feedbackComment;

    private TextView feedbackSubmit, feedback_more_btn;
    private Context context;
    private PromptDialog promptDialog;
    private View my_topbar;
    private String channelNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.table_cocle).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_feedback);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, FeedBackActivity.this);

        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        context = this;
        initView();
    }


    private void initView() {

        // Read once when the screen is built; sendMsg reuses this value for every submission.
        channelNumber = SPUtils.getInstance().getString("app_channel_no");

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        feedbackContact = findViewById(R.id.feedback_contact);
        feedbackComment = findViewById(R.id.feedback_comment);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(this);

        feedback_more_btn = findViewById(R.id.feedback_more_btn);
        feedback_more_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the three clickable views, chosen by view id.
        switch (v.getId()) {

            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
            case R.id.feedback_more_btn:
                startActivity(new Intent(FeedBackActivity.this, FeedBackResultActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    private void submitFeedBack() {

        Log.d("submitFeedBack -- ", "=====");
        // The checks run in order: contact present, then contact valid as phone or email, then
        // comment present. The first failure shows its message and nothing is sent.
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
            return;
        } else {
            String contact = feedbackContact.getText().toString();
            if (!ValidUtils.isPhone(contact) && !ValidUtils.isEmail(contact)) {
                promptDialog.showError("请输入正确的联系方式");
                return;
            }
        }
        if (TextUtils.isEmpty(feedbackComment.getText())) {
            promptDialog.showError("意见描述不能为空");
            return;
        }

        // new Handler() binds to the main thread's looper here, so sendMsg runs on the UI thread.
        // The field values are read when it runs, 500 ms later, not at the moment of the tap.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                //execute the task
                sendMsg();
            }
        }, 500);
    }

    private void sendMsg() {
        try {
            promptDialog.showLoading("提交中...");
            ReqFeedBack reqFeedBack = new ReqFeedBack();
            reqFeedBack.setAppId("self_tours");
            reqFeedBack.setChannelNumber(channelNumber);
            reqFeedBack.setAppCode("1.0.0");
            reqFeedBack.setApp_id("self_tours");

            reqFeedBack.setPhone_num(feedbackContact.getText().toString());
            reqFeedBack.setFeed_back(feedbackComment.getText().toString());
            // Concatenating with "" turns the identifier into a String; a null value becomes the
            // text "null".
            String uuid = DeviceUuidFactory.getInstance(FeedBackActivity.this).getDeviceUuid() + "";
            String aoid = SPUtils.getInstance().getString("app_aoid", "");
            // prefer the stored aoid, fall back to the device uuid
            reqFeedBack.setImei(!StringUtils.isEmpty(aoid) ? aoid : uuid);
            reqFeedBack.setToken(ResponseUtils.getUserToken());

            RequsetFeedBack.addData(reqFeedBack, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    promptDialog.showError("反馈失败");
                    Log.e(TAG, "errr:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The loading dialog is dismissed before any result message, so the two do not
                    // overlap.
                    promptDialog.dismiss();

                    response = ResponseBaseUtils.getRealResponse(response);

                    if (!EmptyUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                        // The body must have a numeric "code" member; only 0 counts as success,
                        // and any other value shows the failure message.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 0) {
                            promptDialog.showSuccess("反馈成功");

                            // Fields are cleared only on success, so after a failure the user can
                            // resubmit without retyping.
                            feedbackContact.setText("");
                            feedbackComment.setText("");
                        } else {
                            promptDialog.showError("反馈失败");

                        }
                    } else {
                        promptDialog.showError("反馈失败");
                    }

                }
            });


        } catch (Exception e) {
            // Any exception while building or sending the request shows the same failure message
            // as a server error.
            promptDialog.showError("反馈失败");
        }
    }
}
