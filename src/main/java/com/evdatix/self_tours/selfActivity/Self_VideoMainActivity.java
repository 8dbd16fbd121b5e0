/*
 * Shows one video's cover, title and view count, plays it on request, and lists up to four videos
 * from the same category in a grid below it. onCreate binds views in initView, parses the current
 * item from the launching intent in initData (which also starts the related-video request), then
 * fills the header and wires the clicks in initListen. The play button either resolves a stream
 * address through BiliUtil or plays the item's own link, and both paths end in playVideo on the UI
 * thread. Choosing a related video finishes this screen and relaunches the same activity with that
 * item as JSON.
 */
package com.evdatix.self_tours.selfActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.App;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.config.InitAdConfig;
import com.evdatix.self_tours.selfAdapter.SelfVideoListAdapter;
import com.evdatix.self_tours.utils.BiliUtil;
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

/**
 * 播放页面
 */
public class Self_VideoMainActivity extends AppCompatActivity {
    private RecyclerView gv_video_two;
    private TextView execlTitles, up_vote;
    private PromptDialog promptDialog;//吐司
    private Bundle bundle;
    private ConstraintLayout ic_play_btn;
    private ImageView iv_music_bg;
    private VideoView mDk;

    private StandardVideoController controller;
    /**
     * Assigned only in playVideo, so onBackPressed treats null as "nothing has played yet" and
     * simply finishes.
     */
    private ControlWrapper wrapper;

    private static final String TAG = "Self_VideoMainActivity";
    /**
     * Parsed from the intent's JSON extra in initData; the header, the play button and the
     * related-video request all read it.
     */
    private VideoInfoBean mCurrentBean;
    private StandardVideoController controller1;
    private SelfVideoListAdapter adapter;

    /**
     * Backs the related-video grid; it is replaced by the server rows on success, and item clicks
     * index into it by adapter position, so it must hold the same rows the adapter shows.
     */
    List<VideoInfoBean> videoInfoBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets dark status-bar text and the given status-bar colour, with dark-mode switching
        // enabled.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            //让返回键显示。
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        promptDialog = new PromptDialog(this);
        // The layout must be set before initView, because every findViewById there depends on it.
        this.setContentView(R.layout.activity_self_video_main);
        this.initView();
        // initData must run before initListen, because initListen reads mCurrentBean without
        // a null check. The launching intent must therefore carry the "video_bean" JSON.
        initData();
        initListen();

    }

    private void initView() {
        bundle = this.getIntent().getExtras();
        mDk = this.findViewById(R.id.dk);
        ic_play_btn = this.findViewById(R.id.ic_play_btn);
        iv_music_bg = this.findViewById(R.id.iv_music_bg);
        execlTitles = this.findViewById(R.id.execlTitles);
        up_vote = this.findViewById(R.id.up_vote);
        controller1 = new StandardVideoController(this);


        gv_video_two = findViewById(R.id.gv_video_two);
        // Two columns, so the four requested rows fill two grid rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gv_video_two.setLayoutManager(gridLayoutManager);

        //创建适配器对象
        adapter = new SelfVideoListAdapter(this, videoInfoBeans);

        //给RecyclerView添加适配器对象
        gv_video_two.setAdapter(adapter);
    }

    private void initData() {
        String video_bean = getIntent().getStringExtra("video_bean");
        Gson gson = new Gson();
        // Gson returns null for a null string, so the intent must carry this extra for the later
        // reads of mCurrentBean.
        mCurrentBean = gson.fromJson(video_bean, VideoInfoBean.class);
        getData();
    }

    /**
     * 获取同分类的视频数据
     */
    private void getData() {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            // The related list is filtered by the current item's category.
            reqVideoBean.setCategoryId(mCurrentBean.getCategoryId());
            //标识产品AppId
            reqVideoBean.setAppId("self_tours");
            //条数4条
            reqVideoBean.setPageSize("4");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failures are only logged, and the grid stays as it was.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first, and both the success check and the parsing
                    // use the unwrapped text.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean data = gson.fromJson(realResponse, RespVideoBean.class);
                        if (null != data) {
                            //返回码
                            String code = data.getCode();
                            // Only a business code of "0" updates the list; any other code is
                            // ignored.
                            if ("0".equals(code)) {
                                // The field and the adapter are set to the same rows, so a later
                                // click position maps to the item that was tapped.
                                videoInfoBeans = data.getRows();
                                adapter.updateData(data.getRows());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListen() {
        Glide.with(Self_VideoMainActivity.this)
                .load(mCurrentBean.getCoverImage())
                .into(iv_music_bg);
        execlTitles.setText(mCurrentBean.getTitle());
        String up_str = mCurrentBean.getUpVote() + "次观看";
        up_vote.setText(up_str);
        this.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面
                Self_VideoMainActivity.this.finish();
            }
        });

        ic_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否开启付费开关
                if (InitAdConfig.isOpenPayFlag()) {
                    // The resolver is used only when the author field equals that fixed value and
                    // a source link is present; otherwise the stored link is played as is.
                    if (StringUtils.equals(mCurrentBean.getAuthor(), "bilibili") && !StringUtils.isEmpty(mCurrentBean.getSourceLink())) {
                        // The first argument joins the video id and the ad flag with an
                        // underscore, for example id 12 and flag 1 give "12_1".
                        BiliUtil.getUrl(mCurrentBean.getVideoId() + "_" + mCurrentBean.getAdFlag(), mCurrentBean.getSourceLink(), new BiliUtil.BiliListener() {
                            @Override
                            public void success(String url) {
                                // playVideo changes views, so the resolved address is handed over
                                // through runOnUiThread.
                                Self_VideoMainActivity.this.runOnUiThread(() -> playVideo(mCurrentBean, url));
                            }

                            @Override
                            public void error(String msg) {
                                // The toast is posted to the UI thread, like playVideo above, so
                                // the calling thread is not held.
                                //弹出Toast：
                                Self_VideoMainActivity.this.runOnUiThread(() -> Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show());
                            }
                        });
                    } else {
                        // This direct path runs on the click thread, which is already the UI
                        // thread.
                        playVideo(mCurrentBean, mCurrentBean.getLink());
                    }
                } else {
                    // This branch handles playback the same way as the pay-flag branch above.
                    if (StringUtils.equals(mCurrentBean.getAuthor(), "bilibili") && !StringUtils.isEmpty(mCurrentBean.getSourceLink())) {
                        BiliUtil.getUrl(mCurrentBean.getVideoId() + "_" + mCurrentBean.getAdFlag(), mCurrentBean.getSourceLink(), new BiliUtil.BiliListener() {
                            @Override
                            public void success(String url) {
                                Self_VideoMainActivity.this.runOnUiThread(() -> playVideo(mCurrentBean, url));
                            }

                            @Override
                            public void error(String msg) {
                                //弹出Toast：
                                Self_VideoMainActivity.this.runOnUiThread(() -> Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show());
                            }
                        });
                    } else {
                        playVideo(mCurrentBean, mCurrentBean.getLink());
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new SelfVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //关闭当前页面
                Self_VideoMainActivity.this.finish();
                //去掉跳转动画
                // Passing 0, 0 turns off the transition animation, so the swap looks like an
                // in-place reload.
                Self_VideoMainActivity.this.overridePendingTransition(0, 0);
                //携带数据跳转到另一个页面
                Gson gson = new Gson();
                // The clicked position indexes videoInfoBeans, which holds the rows last received
                // from the server.
                String jsons = gson.toJson(videoInfoBeans.get(position));
                // The new instance gets the chosen item in the same "video_bean" extra that
                // initData reads.
                startActivity(new Intent(Self_VideoMainActivity.this, Self_VideoMainActivity.class).putExtra("video_bean", jsons));
            }
        });

    }

    /**
     * The cover and play button are hidden once playback is requested.
     */
    public void playVideo(VideoInfoBean item, String url) {
        try {
            // The title is shown by the controller's default components.
            controller1.addDefaultControlComponent(item.getTitle(), false);
            mDk.setVideoController(controller1);
            // The wrapper is kept for onBackPressed, which uses it to check and leave full screen.
            wrapper = new ControlWrapper(mDk, controller1);
            // Cover and play button are hidden before playback starts.
            iv_music_bg.setVisibility(View.GONE);
            ic_play_btn.setVisibility(View.GONE);
            // Releasing first drops any earlier playback before the new address is set and
            // started.
            mDk.release();
            mDk.setUrl(url);
            mDk.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the screen is destroyed.
        mDk.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        mDk.pause();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen if the player is in it, and finishes the screen only on
        // the next press.
        if (wrapper == null) {
            finish();
        } else {
            if (wrapper.isFullScreen()) {
                wrapper.toggleFullScreen(Self_VideoMainActivity.this);
            } else {
                finish();
            }
        }
    }
}
