/*
 * Shows the feedback list stored under this device or user as pages of ten rows, loading the next
 * page when the last row is scrolled into view. onCreate sets up the status bar and dialog, then
 * initView wires the list and scroll listener and asks for page 1. getFeedBackListData builds each
 * request from pageIndex and pageSize. Its callback sets totalPage from the first page, replaces
 * the rows on page 1 and appends them on later pages. The scroll listener and the callback share
 * pageIndex and loadFlag: the listener raises the page and clears the flag, and the callback sets
 * the flag again or, on failure, steps the page back.
 */
package com.evdatix.self_tours.selfActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfAdapter.FeedBackListAdapter;
import com.evdatix.self_tours.utils.EmptyUtils;
import com.evdatix.self_tours.utils.ResponseUtils;
import com.evdatix.self_tours.utils.StatusBarUtil;
import com.evdatix.self_tours.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackList;
import com.zsxf.framework.bean.resp.RespFeedBackListBean;
import com.zsxf.framework.request.RequsetFeedBack;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "FeedBackResultActivity";
    private ImageView ivBack;
    private RecyclerView feedback_list_rec_view;
    private FeedBackListAdapter fbAdapter;
    private View my_topbar;
    private PromptDialog promptDialog;
    private List<FeedBackBean> dataList = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested; sent as a string in every request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    /**
     * Stays 1 until the first page's response carries a total, so no further page is asked for
     * before that.
     */
    private int totalPage = 1;
    /**
     * True while no later-page request is waiting for its answer.
     */
    private boolean loadFlag = true;
    /**
     * Lets the "no more data" dialog appear only once for the life of this screen.
     */
    private boolean showMore = true;

    private LinearLayout no_message, data_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.table_cocle)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_feedback_list);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        promptDialog = new PromptDialog(this);
        //设置对话框动画时长
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);

        // A one-column grid behaves as a plain vertical list and gives findLastVisibleItemPosition
        // to the scroll listener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(gridLayoutManager);
        fbAdapter = new FeedBackListAdapter(this, dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);//recycleview禁止嵌套滑动
        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int position = gridLayoutManager.findLastVisibleItemPosition();
                // Paging starts only when the last loaded row is visible; with a single row,
                // position 0 never passes this check.
                if (position > 0) {
                    if (position + 1 == dataList.size()) {
                        // loadFlag blocks a second page request until the response comes. A
                        // failed page is given back, so the next scroll asks for it again.
                        // pageIndex is raised before the call because the request reads it.
                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex++;
                            getFeedBackListData();
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage) {
                            // Reached when every known page is already loaded, for example
                            // pageIndex 3 of 3.
                            if (showMore) {
                                promptDialog.showInfo("没有更多数据...");
                                showMore = false;
                            }
                        }
                    }
                }
            }
        });

        getFeedBackListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The toolbar back icon and the system back key both end the screen the same way,
                // so any shared-element transition runs in reverse.
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    public void getFeedBackListData() {

        try {
            ReqFeedBackList reqFeedBackList = new ReqFeedBackList();
            // A non-empty "app_aoid" preference replaces the device UUID as the id sent in the
            // request.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String appAoid = SPUtils.getInstance().getString("app_aoid", "");
            if (!StringUtils.isEmpty(appAoid)) {
                uuid = appAoid;
            }
            reqFeedBackList.setImei(uuid);
            reqFeedBackList.setPageSize(pageSize + "");
            reqFeedBackList.setPageIndex(pageIndex + "");
            reqFeedBackList.setToken(ResponseUtils.getUserToken());
            reqFeedBackList.setAppId("self_tours");
            RequsetFeedBack.getData(reqFeedBackList, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                    // Only a later-page request clears loadFlag, so a failed first page leaves
                    // pageIndex at 1.
                    if (!loadFlag) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespFeedBackListBean respFeedBackListBean = gson.fromJson(realResponse, RespFeedBackListBean.class);
                        if (respFeedBackListBean != null && "0".equals(respFeedBackListBean.getCode())) {
                            // The total is read only from the first page. Example: total 23 with
                            // pageSize 10 gives 2 + 1 = 3 pages; total 20 gives exactly 2.
                            if (EmptyUtils.isNotEmpty(respFeedBackListBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respFeedBackListBean.getTotal());
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                            }
                            loadFlag = true;
                            if (respFeedBackListBean.getRows() != null && respFeedBackListBean.getRows().size() > 0) {
                                // The first rows to arrive swap the empty-state layout for the
                                // list layout.
                                if (dataList == null || dataList.size() == 0) {
                                    data_message.setVisibility(View.VISIBLE);
                                    no_message.setVisibility(View.GONE);
                                }
                                // Page 1 replaces dataList with the response rows, so the scroll
                                // check compares against the new size. Later pages append the same
                                // rows to both dataList and the adapter.
                                if(pageIndex==1){
                                    dataList = respFeedBackListBean.getRows();
                                    fbAdapter.updateData(respFeedBackListBean.getRows());
                                }else{
                                    dataList.addAll(respFeedBackListBean.getRows());
                                    fbAdapter.addData(respFeedBackListBean.getRows());
                                }
                            }
                        } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else if (!loadFlag) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
