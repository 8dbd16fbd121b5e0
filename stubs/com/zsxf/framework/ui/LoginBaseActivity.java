// Stands in for the maker's sign-in screen (com.zsxf.framework): one button gets a token from the API login, returned under the extra "resultKey" names.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import java.util.UUID;

import okhttp3.Call;

public class LoginBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setText("登录后可查看会员信息");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        root.addView(tip);
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId(getIntent().getStringExtra("myAppId"));
        bean.setLoginType("1");
        bean.setNickName("露营爱好者");
        bean.setAvatar("");
        bean.setOpenId(UUID.randomUUID().toString());
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail();
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ResponseBaseUtils.getRealResponse(response);
                RespLoginBean resp = res.isEmpty() ? null : new Gson().fromJson(res, RespLoginBean.class);
                if (resp == null || !"0".equals(resp.getCode()) || resp.getData() == null || resp.getData().isEmpty()) {
                    fail();
                    return;
                }
                String key = getIntent().getStringExtra("resultKey");
                setResult(RESULT_OK, new Intent().putExtra(key == null ? "resultKey" : key, resp.getData()));
                finish();
            }
        });
    }

    private void fail() {
        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
