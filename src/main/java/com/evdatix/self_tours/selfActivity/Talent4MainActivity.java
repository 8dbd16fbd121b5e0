/*
 * Loads one fixed category of videos from the backend and shows them in a two-column grid; tapping
 * a tile opens the video screen with that video. onCreate sets up the status bar, binds the layout
 * and calls initView, which builds the grid and adapter and starts the request. When the request
 * succeeds, its callback swaps the rows into both the shared list field and the adapter. The item
 * click handler reads that same field by position.
 */
package com.evdatix.self_tours.selfActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfAdapter.SelfTalentAdapter;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class Talent4MainActivity extends AppCompatActivity {


    private PromptDialog promptDialog;
    private RecyclerView gv_one;
    /**
     * Rows behind the grid. The response replaces this list so that the click handler indexes the
     * same rows the adapter was given.
     */
    List<VideoInfoBean> videoInfoBeans1 = new ArrayList<>();
    private SelfTalentAdapter adapter1;
    /**
     * Category id sent as the only filter of the list request in getListData.
     */
    private String oneCategoryId = "3222";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_talent4_main);
        // initView must run after setContentView, because it looks up views, and before the item
        // listener below, because it creates adapter1.
        initView();
        findViewById(R.id.imageView11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter1.setOnItemClickListener(new SelfTalentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Gson gson = new Gson();
                // The tapped row goes to the video screen as a JSON string under the key
                // video_bean, so that screen gets its own parsed copy, not a shared object.
                String videoJson = gson.toJson(videoInfoBeans1.get(position));
                startActivity(new Intent(Talent4MainActivity.this, Self_VideoMainActivity.class).putExtra("video_bean", videoJson));
            }
        });
    }

    private void initView() {
        // The grid is bound from the gv_two id and laid out in two columns.
        gv_one = findViewById(R.id.gv_two);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gv_one.setLayoutManager(gridLayoutManager);
        adapter1 = new SelfTalentAdapter(this, videoInfoBeans1);
        gv_one.setAdapter(adapter1);
        //拉取后台数据
        getListData();
    }

    private void getListData() {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(oneCategoryId);
            reqVideoBean.setAppId("self_tours");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Failures are only logged, so the grid keeps what it showed, which on first
                    // load is nothing.
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String s, int i) {
                    String realResponse = ResponseBaseUtils.getRealResponse(s);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        // Only a parsed body with code "0" updates the screen. A failed success
                        // check or any other code leaves the list as it was.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            videoInfoBeans1 = respVideoBean.getRows();
                            adapter1.updateData(respVideoBean.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
