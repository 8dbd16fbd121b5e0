/*
 * Displays a two-column grid of videos in category "3221", requested once from initView through
 * RequestGetVideo. A reply that passes isSuccess and has code "0" replaces both the field list and
 * the adapter's data; errors are only logged. Clicks are wired in onCreate after initView, and a
 * tap sends that row as Gson JSON to Self_VideoMainActivity under "video_bean".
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

public class Talent3MainActivity extends AppCompatActivity {

    private RecyclerView gv_one;
    private SelfTalentAdapter adapter1;
    private PromptDialog promptDialog;

    /**
     * The click handler reads rows from this list by position, so it must hold the same rows the
     * adapter shows.
     */
    List<VideoInfoBean> videoInfoBeans1 = new ArrayList<>();
    /**
     * Category id sent with the video request.
     */
    private String oneCategoryId = "3221";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();

        ActionBar actionBar = getSupportActionBar();
        // The Up arrow is enabled only when an action bar is present.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_talent3_main);
        // Creates adapter1 and starts the fetch; the listener setup below depends on it having run
        // first.
        initView();


        //返回
        findViewById(R.id.imageView11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });


        // Needs adapter1, which initView creates, so this must stay after the initView() call.
        adapter1.setOnItemClickListener(new SelfTalentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Gson gson = new Gson();
                // For example, tapping the second cell serialises the second fetched row.
                String jsonString = gson.toJson(videoInfoBeans1.get(position));
                startActivity(new Intent(Talent3MainActivity.this, Self_VideoMainActivity.class).putExtra("video_bean", jsonString));
            }
        });


    }

    private void initView() {
        // The grid's id in this layout is gv_two.
        gv_one = findViewById(R.id.gv_two);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        gv_one.setLayoutManager(manager);
        adapter1 = new SelfTalentAdapter(this, videoInfoBeans1);
        gv_one.setAdapter(adapter1);
        // The fetch starts after the adapter is attached, so updateData has a target.
        getListData();
    }

    //获取数据
    private void getListData() {
        try {
            ReqVideoBean bean1 = new ReqVideoBean();
            bean1.setCategoryId(oneCategoryId);
            bean1.setAppId("self_tours");
            RequestGetVideo.getData(bean1, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    // Failures are only logged, and the grid keeps its current rows.
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }


                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(result)) {
                        RespVideoBean bean = new Gson().fromJson(result, RespVideoBean.class);
                        // Rows are used only when the parsed code equals "0".
                        if (bean != null && "0".equals(bean.getCode())) {
                            // Both the field and the adapter get the fetched rows, so click
                            // positions match the cells.
                            videoInfoBeans1 = bean.getRows();
                            adapter1.updateData(bean.getRows());
                        }
                    }

                }

            });


        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
