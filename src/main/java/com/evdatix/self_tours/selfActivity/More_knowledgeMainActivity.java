/*
 * Lists the videos of one of two fixed categories and opens the video screen for a tapped row.
 * onCreate reads the "come_from" extra before initView, because initView uses it to pick the
 * category id and sends the request right away. initData then wires the back icon and item clicks.
 * A successful response replaces both videoInfoBeans1 and the adapter rows, so a clicked position
 * indexes the same list the adapter shows.
 */
package com.evdatix.self_tours.selfActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfAdapter.SelfMoreListAdapter;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class More_knowledgeMainActivity extends AppCompatActivity {

    private RecyclerView gv_there_two;
    private SelfMoreListAdapter adapter2;
    private ImageView img_back;
    private List<VideoInfoBean> videoInfoBeans1 = new ArrayList<>();
    private int comeFrom;
    private String oneCategoryId = "3215";
    private String twoCategoryId = "3216";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true)
                .init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_more_knowledge_main);
        // getExtras() is dereferenced directly, so callers must pass extras. A missing "come_from"
        // key reads as 0, which selects the second category.
        comeFrom = getIntent().getExtras().getInt("come_from");
        initView();
        initData();
    }

    private void initData() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter2.setOnItemClickListener(new SelfMoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped item is serialized with Gson and passed as the "video_bean" string
                // extra.
                String json = new Gson().toJson(videoInfoBeans1.get(position));
                startActivity(new Intent(More_knowledgeMainActivity.this, Self_VideoMainActivity.class).putExtra("video_bean",json));
            }
        });
    }

    private void initView() {
        gv_there_two = findViewById(R.id.gv_more_one);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gv_there_two.setLayoutManager(gridLayoutManager);
        adapter2 = new SelfMoreListAdapter(this, videoInfoBeans1);
        gv_there_two.setAdapter(adapter2);
        img_back = findViewById(R.id.img_back);
        // A value of 1 loads oneCategoryId; every other value loads twoCategoryId.
        if (comeFrom == 1){
            getListData(oneCategoryId);
        } else {
            getListData(twoCategoryId);
        }
    }

    private void getListData(String categoryId) {

        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("self_tours");

            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean respVideoBean = gson.fromJson(realResponse, RespVideoBean.class);
                        // Only a response with code "0" changes the list; otherwise, and on
                        // network errors, the list keeps its earlier contents.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            videoInfoBeans1 = respVideoBean.getRows();
                            adapter2.updateData(respVideoBean.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
