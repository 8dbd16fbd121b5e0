/*
 * Builds the profile screen: login header and avatar, a VIP entry, a recommendation switch, two
 * contact texts filled from server config, and entries leading to policy, agreement, feedback and
 * settings screens. onCreateView calls initView, which finds every view and ends with onOperation,
 * then initData and initListen, so all view fields are set before any listener or callback uses
 * them. Login starts LoginBaseActivity for result with code 2457; onActivityResult stores the
 * returned token, and getUserInfo then fetches the profile to fill the name, the avatar and the
 * stored user type and expiry. A separate UMAuthListener path turns a social authorization into a
 * ReqLoginBean and posts it through sendLogin, and onResume redraws the header when ResponseUtils
 * reports changed user data.
 */
package com.evdatix.self_tours.selfFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.config.InitAdConfig;
import com.evdatix.self_tours.selfActivity.CommentActivity;
import com.evdatix.self_tours.selfActivity.FeedBackActivity;
import com.evdatix.self_tours.selfActivity.SetMainActivity;
import com.evdatix.self_tours.selfActivity.VipMainActivity;
import com.evdatix.self_tours.utils.EmptyUtils;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * A simple {@link Fragment} subclass.
 */
public class SelfFourFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private String head_portrait;
    private String  nickname;
    private TextView tips;

    private ImageView me_handimage;
    private TextView text_userName;
    private PromptDialog promptDialog;
    private ConstraintLayout llZc;

    private ConstraintLayout llXy;

    private ConstraintLayout llIdea;

    private ConstraintLayout me_shizhe;
    private TextView mineQq;
    private TextView mineUs;
    private SwitchCompat switcher;

    private ConstraintLayout rlVip;

    private String TAG = "FragmentFour";
    public SelfFourFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelfFourFragment.
     */
    public static SelfFourFragment newInstance(String param1, String param2) {
        SelfFourFragment fragment = new SelfFourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_self_four, container, false);
        // Order matters: initData and initListen use views that initView looks up.
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initData() {
        // Two independent config requests. setValue routes each answer by its key, so the two
        // texts can fill in either order.
        getValue("app.contact.qq.url");
        getValue("app.contact.url");
    }

    private void initListen() {
        llZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommentActivity gets a screen title and a config keyword; the policy entry and
                // the agreement entry below differ only in these two extras.
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("keyword", "app.privacy.url");
                startActivity(intent);
            }
        });

        llXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommentActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("keyword", "app.protocol.url");
                startActivity(intent);
            }
        });
        llIdea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
        me_shizhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SetMainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView(View view) {
        rlVip = view.findViewById(R.id.rl_vip);
        rlVip.setOnClickListener(this);

        text_userName = view.findViewById(R.id.text_userName);
        me_handimage = view.findViewById(R.id.me_handimage);
        tips = view.findViewById(R.id.tips);
        me_handimage.setOnClickListener(this);
        llZc = view.findViewById(R.id.ll_zc);
        llXy = view.findViewById(R.id.ll_xy);
        llIdea = view.findViewById(R.id.ll_idea);
        me_shizhe = view.findViewById(R.id.me_shizhe);
        mineQq = view.findViewById(R.id.mine_qq);
        mineUs = view.findViewById(R.id.mine_us);
        switcher = view.findViewById(R.id.switcher);
        // The switch starts from the stored recommendation flag each time the view is built.
        boolean flag = InitAdConfig.isOpenRecommendFlag();
        if (flag) {
            switcher.setChecked(true);
        } else {
            switcher.setChecked(false);
        }
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompoundButton toggles before calling its click listener, so isChecked is
                // already the new state: checked stores "0" and unchecked stores "1" under
                // app.recommend.switch.
                if (switcher.isChecked()) {
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });
        // onOperation uses rlVip, text_userName, tips and me_handimage, so it must run after the
        // lookups above.
        onOperation();
    }

    @Override
    public void onClick(View v) {
        // Only the avatar and the VIP row send clicks here; the other rows get their own listeners
        // in initListen.
        switch (v.getId()) {
            case R.id.me_handimage:
                // A tap on the avatar does nothing when a user is already logged in.
                if (!ResponseUtils.isLogin()) {    // 是否登录
                    // 登录
                    authLogin();
                }
                break;
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), VipMainActivity.class));
                break;
        }
    }

    /**
     * 授权
     */
    public void authLogin() {

        // These extras describe this app to the shared login screen. The code 2457 is sent both as
        // an extra and as the startActivityForResult code, and onActivityResult checks for the
        // same number. The token comes back under the extra named by resultKey, which here is
        // literally "resultKey".
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "self_tours");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey","resultKey");
        intent.putExtra("appVersion", "1.0.0");
        // The channel falls back to a fixed default when nothing is stored under app_channel_no;
        // getValue uses the same lookup.
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform","android");
        startActivityForResult(intent, 2457);
    }
    /**
     * On completion the platform picks a login type and the returned profile map is sent through
     * sendLogin; error and cancel only close the prompt dialog.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d(TAG, "onStart" + platform);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param map 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            // loginType starts at "2": the platform named "QQ" gives "3", and every other platform
            // keeps "2".
            String loginType = "2";
            if ("QQ".equals(platform.toString())) {
                loginType = "3";
            } else if ("WEIXIN".equals(platform.toString())) {
                loginType = "2";
            }
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, loginType);
            sendLogin(reqLoginBean);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            promptDialog.dismiss();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            promptDialog.dismiss();
        }
    };

    /**
     * 登录
     * @param params
     */
    private void sendLogin(final ReqLoginBean params) {
        try {
            // The app id is written onto the caller's bean before sending, so the caller's object
            // itself is changed.
            params.setAppId("self_tours");
            RequestLogin.login(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // On success the response token is stored first and the header is filled from
                    // the request bean's nickname and avatar. getUserInfo then refreshes them from
                    // the server profile.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean respLoginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                        ResponseUtils.setUserToken(respLoginBean.getData());
                        head_portrait = params.getAvatar();
                        nickname = params.getNickName();
                        text_userName.setText(params.getNickName());
                        tips.setVisibility(View.GONE);
                        // An empty avatar address falls back to the bundled default image.
                        if (!StringUtils.isEmpty(params.getAvatar())) {
                            Glide.with(SelfFourFragment.this).load(params.getAvatar()).fitCenter().into(me_handimage);
                        } else {
                            Glide.with(SelfFourFragment.this).load(R.drawable.default_img).fitCenter().into(me_handimage);
                        }
                        getUserInfo();
                    } else {
                        // For a failed response the body is parsed as RespCommon. A server message
                        // is shown in a confirm popup whose cancel text is empty and whose
                        // callbacks do nothing; with no message a generic error is shown.
                        RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                        if (StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            promptDialog.dismiss();
                            new XPopup.Builder(getContext())
                                    .asConfirm("提示", respCommon.getMsg(), "", "确定", () -> {
                                    }, () -> {
                                    }, false)
                                    .show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {
        try {
            // Nothing is requested without a login, so callers may invoke this in either state.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("self_tours");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //被顶出等一下，都是直接判定需要重新登录
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);

                        // Only a successful response updates the header and stores the user type
                        // and expiry date; any other response leaves everything as it is.
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean infoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = infoBean.getData();
                            text_userName.setText(data.getUserName());
                            tips.setVisibility(View.GONE);
                            // A fragment that has left its activity has no context to load with.
                            if (getContext() != null) {
                                if (EmptyUtils.isEmpty(data.getAvatar())) {
                                    Glide.with(getContext()).load(R.drawable.default_img).fitCenter().into(me_handimage);
                                } else {
                                    Glide.with(getContext()).load(data.getAvatar()).fitCenter().into(me_handimage);
                                }
                            }
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                        }
                    }

                });
            }
        } catch (Exception e) {
            Log.d(TAG, "getUserInfo: " + e);
            e.printStackTrace();
        }

    }

    private void onOperation() {
        // The VIP row is shown only when InitAdConfig reports payment as enabled.
        if (InitAdConfig.isOpenPayFlag()) {
            rlVip.setVisibility(View.VISIBLE);
        } else {
            rlVip.setVisibility(View.GONE);
        }
        // A logged-in user gets a profile fetch; otherwise the header shows the placeholder name,
        // the login tip and the default avatar.
        if (ResponseUtils.isLogin()) {   // 是否登录
            getUserInfo();
        } else {    // 未登录
            text_userName.setText("用户名");
            tips.setVisibility(View.VISIBLE);
            Glide.with(requireActivity()).load(R.drawable.default_img).fitCenter().into(me_handimage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the login screen started in authLogin are handled, and resultCode is
        // not checked: any result whose resultKey extra is non-empty counts as a login, while a
        // missing or empty one leaves the state unchanged.
        if (requestCode == 2457) {
            try {
                if (data != null) {
                    String resultKey = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(resultKey)) {
                        ResponseUtils.setUserToken(resultKey);
                        getUserInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Work happens only when ResponseUtils flags changed user data. The flag is cleared only
        // on the logged-in path, so the logged-out reset repeats on every resume while the flag
        // stays set.
        if (ResponseUtils.isUserDataUpdate()) {
            if (ResponseUtils.isLogin()) {   // 是否登录
                getUserInfo();
                ResponseUtils.clearUserDataUpdate();
            } else {    // 未登录
                if (InitAdConfig.isOpenPayFlag()) {
                    rlVip.setVisibility(View.VISIBLE);
                } else {
                    rlVip.setVisibility(View.GONE);
                }
                text_userName.setText("用户名");
                tips.setVisibility(View.VISIBLE);
                Glide.with(requireActivity()).load(R.drawable.default_img).fitCenter().into(me_handimage);
            }
        }
    }

    /**
     * Asks the config service for one keyword, sending this app's id, channel and version code. On
     * success the first entry's value goes to setValue; an error, a failed response or an empty
     * data list leaves the text unchanged.
     */
    public void getValue(final String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("self_tours");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqConfig.setAppCode("1.0.0");
            reqConfig.setKeyword(key);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                        // The null and size checks keep get(0) from failing on a response without
                        // entries.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            ConfigBean.DataBean dataBean = configBean.getData().get(0);
                            String value = dataBean.getConfigValue();
                            setValue(key, value);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public void setValue(String key, String value) {
        // Any key other than app.contact.qq.url goes to mineUs. With the two keys sent from
        // initData, each text view receives one value.
        if("app.contact.qq.url".equals(key)){
            mineQq.setText(value);
        }else{
            mineUs.setText(value);
        }
    }
}
