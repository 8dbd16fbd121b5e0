/*
 * Shows the app's recharge packages in a four-column grid, the selected package's name and price,
 * and a choice between a WeChat and an Alipay payment panel. initView builds the grid, starts the
 * package request and shows or hides the panels from the InitPayConfig flags; initListen then
 * wires the panel taps, package taps and the back button. rechageList, mPayment and
 * currentPosition are shared between these handlers and the request callback. When the screen is
 * opened with fromVideo true, the first selection goes to packages with sign type 1; otherwise it
 * goes to the first package.
 */
package com.evdatix.self_tours.selfActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfAdapter.VipProductAdapter;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.request.RequestGetProductInfo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class VipMainActivity extends AppCompatActivity {

    private VipProductAdapter adapter;
    private PromptDialog promptDialog;
    private RecyclerView gv_vip;
    /**
     * Index scrolled to after loading when opened from a video. It ends as the last package with
     * sign type 1, or stays 0 if there is none.
     */
    private int currentPosition = 0;
    private String tag = "VipMainActivity";
    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Read from the fromVideo extra, false when absent. Decides which package getProductDataList
     * marks selected.
     */
    private boolean isFromVideo;
    private ConstraintLayout cl_weixin, cl_alipay;  //微信，支付宝支付
    private TextView tv_vipName, tv_vip_price;
    private ImageView weixin_selected, alipay_selected;
    /**
     * Chosen payment channel: 1 for the WeChat panel, 2 for the Alipay panel. Every place that
     * changes it also swaps the check icons, so the value and the icons agree.
     */
    private int mPayment = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_vip_main);
        isFromVideo = getIntent().getBooleanExtra("fromVideo", false);
        initView();
        initListen();
    }

    private void initListen() {
        cl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a panel selects it and swaps both backgrounds and both check icons, so
                // exactly one panel looks chosen.
                mPayment = 2;
                cl_alipay.setBackgroundResource(R.drawable.self_four_pay);
                cl_weixin.setBackgroundResource(R.drawable.self_four_pay2);
                alipay_selected.setImageResource(R.drawable.selected_ic_s);
                weixin_selected.setImageResource(R.drawable.selected_ic_n);
            }
        });
        cl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayment = 1;
                cl_weixin.setBackgroundResource(R.drawable.self_four_pay);
                cl_alipay.setBackgroundResource(R.drawable.self_four_pay2);
                weixin_selected.setImageResource(R.drawable.selected_ic_s);
                alipay_selected.setImageResource(R.drawable.selected_ic_n);
            }
        });

        adapter.setOnItemClickListener(new VipProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks only the tapped package with "1" and every other one with "0", then
                // redraws the grid and shows the tapped package's name and price.
                for (int i = 0; i < rechageList.size(); i++) {
                    if (position == i) {
                        rechageList.get(i).setItemSelect("1");
                    } else {
                        rechageList.get(i).setItemSelect("0");
                    }
                    adapter.notifyDataSetChanged();
                    tv_vipName.setText(rechageList.get(position).getName());
                    // The int cast drops any fractional part, so a sale price of 19.9 is shown as
                    // ￥19.
                    String price = "￥" + (int) rechageList.get(position).getSalePrice();
                    tv_vip_price.setText(price);
                    RechageBean rechageBean = rechageList.get(position);
                    // A package with sign type 1 hides the WeChat panel and moves the selection to
                    // Alipay, but only when Alipay is initialised. Otherwise neither panel ends up
                    // checked.
                    if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1) {
                        //根据签约的支付方式改变默认选中标识
                        cl_weixin.setVisibility(View.GONE);
                        weixin_selected.setImageResource(R.drawable.selected_ic_n);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            mPayment = 2;
                            cl_alipay.setVisibility(View.VISIBLE);
                            alipay_selected.setImageResource(R.drawable.selected_ic_s);
                        }
                    } else {
                        // Any other package shows WeChat again and selects it when either WeChat
                        // flag is set. If neither flag is set, the current choice stays.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            cl_weixin.setVisibility(View.VISIBLE);
                            weixin_selected.setImageResource(R.drawable.selected_ic_s);
                            mPayment = 1;
                            alipay_selected.setImageResource(R.drawable.selected_ic_n);
                        }
                    }
                }
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        tv_vipName = findViewById(R.id.tv_vipName);
        tv_vip_price = findViewById(R.id.tv_vip_Price);
        gv_vip = findViewById(R.id.gv_vip);
        // Packages are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gv_vip.setLayoutManager(gridLayoutManager);
        adapter = new VipProductAdapter(this, rechageList);
        gv_vip.setAdapter(adapter);
        //拉取数据
        getProductDataList();
        //初始化支付控件
        cl_weixin = findViewById(R.id.cl_weixin);
        weixin_selected = findViewById(R.id.weixin_selected);
        cl_alipay = findViewById(R.id.cl_alipay);
        alipay_selected = findViewById(R.id.alipay_selected);
        //更改支付方式
        mPayment = 1;
        alipay_selected.setImageResource(R.drawable.selected_ic_n);
        weixin_selected.setImageResource(R.drawable.selected_ic_s);
        // For example, if both WeChat flags are false and the Alipay flag is true, the WeChat
        // panel is hidden and mPayment becomes 2. If all three flags are false, both panels end up
        // hidden.
        if (!InitPayConfig.WX_INIT_FLAG && !InitPayConfig.WX_H5_INIT_FLAG) {
            cl_weixin.setVisibility(View.GONE);
            if (InitPayConfig.ALI_INIT_FLAG) {
                mPayment = 2;
                alipay_selected.setImageResource(R.drawable.selected_ic_s);
                weixin_selected.setImageResource(R.drawable.selected_ic_n);
            }
        }
        // With Alipay not initialised, its panel is hidden and WeChat is reasserted when either
        // WeChat flag allows it.
        if (!InitPayConfig.ALI_INIT_FLAG) {
            cl_alipay.setVisibility(View.GONE);
            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                mPayment = 1;
                alipay_selected.setImageResource(R.drawable.selected_ic_n);
                weixin_selected.setImageResource(R.drawable.selected_ic_s);
            }
        }
    }


    /**
     * 获取充值套餐信息
     */
    public void getProductDataList() {
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setAppId("self_tours");
            reqRechageBean.setUseType("0");
            // Asks for packages of use type "0" for this app id.
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(tag, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String s, int i) {
                    String realResponse = ResponseBaseUtils.getRealResponse(s);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespRechageBean respRechageBean = new Gson().fromJson(realResponse, RespRechageBean.class);
                        if (respRechageBean != null && "0".equals(respRechageBean.getCode())) {
                            // A missing data list ends the callback and leaves the grid empty.
                            if (respRechageBean.getData() == null) {
                                return;
                            }
                            // Rows are appended to rechageList, the list given to the adapter at
                            // construction, and the adapter is then told to redraw.
                            rechageList.addAll(respRechageBean.getData());
                            if (isFromVideo) {
                                //遍历标识当前自动选中的
                                for (int i1 = 0; i1 < rechageList.size(); i1++) {
                                    if (rechageList.get(i1).getSignType() != null && rechageList.get(i1).getSignType() == 1) {
                                        rechageList.get(i1).setItemSelect("1");
                                        currentPosition = i1;
                                    } else {
                                        rechageList.get(i1).setItemSelect("0");
                                    }
                                }
                                // The scroll and the refresh are posted through runOnUiThread,
                                // because both touch the RecyclerView.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gv_vip.scrollToPosition(currentPosition);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                //遍历标识当前自动选中的
                                for (int i1 = 0; i1 < rechageList.size(); i1++) {
                                    if (i1 == 0) {
                                        rechageList.get(i1).setItemSelect("1");
                                    } else {
                                        rechageList.get(i1).setItemSelect("0");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged.
            Log.e(tag, "h返回:" + e);
        }
    }
}
