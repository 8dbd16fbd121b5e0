/*
 * Search screen for videos: text can be typed, picked from the search history, or taken from three
 * preset labels. Three label texts stand for the fixed category ids 3215, 3216 and 3217, and any
 * other text is sent as a search value. Each path stores its text in currentQueryName and calls
 * getSearchPageData. That method shows either the results or the empty view, then adds the query
 * to the history and saves the whole history as JSON under "list" in the "db" preferences.
 * initView restores that history at start, and the trash icon wipes it.
 */
package com.evdatix.self_tours.selfActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfAdapter.SearchAdapter;
import com.evdatix.self_tours.selfAdapter.SelfThereListAdapter2;
import com.evdatix.self_tours.utils.KeyBoardUtils;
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

public class SearchMainActivity extends AppCompatActivity {
    private final String Tag = "SearchMainActivity";

    private SelfThereListAdapter2 adapter;
    /**
     * Reassigned to each non-empty result list so item clicks index the rows the adapter shows.
     */
    List<VideoInfoBean> videoInfoBeans1 = new ArrayList<>();
    private RecyclerView rl_search;
    private EditText et_search;
    private TextView tv_cancel;
    private RelativeLayout rl_no_search;
    private String CategoryId = "";
    //修改UI需要显示的历史记录的数据
    private List<String> searchList = new ArrayList<>();
    private ImageView img_delete;
    //修改UI的历史记录
    private RecyclerView rvHis;
    private RelativeLayout rlSearchHis;
    private PromptDialog promptDialog;
    //搜索历史记录的适配器
    private SearchAdapter searchAdapter;
    //存放当前搜索的记录
    private String currentQueryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_search_main);

        initView();
        initData();

    }

    private void initData() {

        adapter.setOnItemClickListener(new SelfThereListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped result is serialized with Gson and passed as the "video_bean" string
                // extra.
                String json = new Gson().toJson(videoInfoBeans1.get(position));
                startActivity(new Intent(SearchMainActivity.this, Self_VideoMainActivity.class).putExtra("video_bean", json));
            }
        });
    }

    private void initView() {
        rl_search = findViewById(R.id.rl_search);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rl_search.setLayoutManager(gridLayoutManager);
        adapter = new SelfThereListAdapter2(this, videoInfoBeans1);
        rl_search.setAdapter(adapter);


        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_Cancel);
        rl_no_search = findViewById(R.id.rl_no_search);

        rlSearchHis = findViewById(R.id.rl_search_his);
        //记录保存所有的搜索记录
        rvHis = findViewById(R.id.rv_his);
        img_delete = findViewById(R.id.img_delete);
        // History entries are laid out three per row.
        GridLayoutManager gridLayoutManagerHis = new GridLayoutManager(this, 3);
        rvHis.setLayoutManager(gridLayoutManagerHis);
        searchAdapter = new SearchAdapter(R.layout.item_self_search, searchList);
        rvHis.setAdapter(searchAdapter);

        //在初始化的时候添加历史记录
        //先获取历史记录
        SharedPreferences sp = getSharedPreferences("db", Context.MODE_PRIVATE);
        // History is kept in the prefs file "db" as a JSON string array. Null means nothing has
        // been searched yet, so the history panel starts hidden until a search is answered.
        String list = sp.getString("list", null);
        if (list != null) {
            rlSearchHis.setVisibility(View.VISIBLE);
            rvHis.setVisibility(View.VISIBLE);
            //反序列化
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so Gson returns a List of String rather than
            // raw objects.
            List<String> record = gson.fromJson(list, new TypeToken<List<String>>() {
            }.getType());
            //添加到修改UI要用的list
            searchList.addAll(record);
            searchAdapter.notifyDataSetChanged();
        } else {
            rlSearchHis.setVisibility(View.GONE);
        }

        //点击垃圾的清空按钮清空搜索记录
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("db", Context.MODE_PRIVATE);
                // clear() removes every key in the "db" preferences file, not only "list", before
                // the in-memory history is emptied.
                sp.edit().clear().apply();
                searchList.clear();
                searchAdapter.notifyDataSetChanged();
                rlSearchHis.setVisibility(View.GONE);
                rvHis.setVisibility(View.GONE);
            }
        });

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                et_search.setText(searchList.get(position));
                currentQueryName = searchList.get(position);
                // Same label-to-category mapping as the search action below. A history entry
                // matching a preset label runs a category query with empty search text, and any
                // other entry runs a text query with an empty category.
                switch (et_search.getText().toString()) {
                    case "露营知识":
                        getSearchPageData("", "3215");
                        break;
                    case "露营指南":
                        getSearchPageData("", "3216");
                        break;
                    case "露营攻略":
                        getSearchPageData("", "3217");
                        break;
                    default:
                        getSearchPageData(searchList.get(position), "");
                        break;
                }
            }
        });

        TextView textView9 = findViewById(R.id.textView9);
        // Each preset label always sends its fixed category id, whatever text the view shows; that
        // text only fills the search box and the history entry.
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText(textView9.getText().toString());
                currentQueryName = textView9.getText().toString();
                getSearchPageData("", "3215");
            }
        });

        TextView textView17 = findViewById(R.id.textView17);
        textView17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText(textView17.getText().toString());
                currentQueryName = textView17.getText().toString();
                getSearchPageData("", "3216");
            }
        });

        TextView textView18 = findViewById(R.id.textView18);
        textView18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText(textView18.getText().toString());
                currentQueryName = textView18.getText().toString();
                getSearchPageData("", "3217");
            }
        });

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //该方法隐藏键盘
                KeyBoardUtils.closeSoftKeyboard(v);
                // isTrimEmpty rejects blank or whitespace-only input and shows a toast instead of
                // searching.
                if (!StringUtils.isTrimEmpty(et_search.getText().toString())) {
                    currentQueryName = et_search.getText().toString();
                    videoInfoBeans1.clear();
                    // The shown rows are cleared too, so a click never reads past the emptied list.
                    adapter.updateData(new ArrayList<>());
                    switch (et_search.getText().toString()) {
                        case "露营知识":
                            getSearchPageData("", "3215");
                            break;
                        case "露营指南":
                            getSearchPageData("", "3216");
                            break;
                        case "露营攻略":
                            getSearchPageData("", "3217");
                            break;
                        default:
                            getSearchPageData(et_search.getText().toString(), "");
                            break;
                    }
                } else {
                    Toast.makeText(this, "请先输入要搜索的内容", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the search action; other IME actions return false and
                // keep their default handling.
                return true;
            }
            return false;
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only empties the box; it does not close the screen or change the results
                // shown.
                if (!StringUtils.isTrimEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取搜索页视频列表
     */
    public void getSearchPageData(String searchVal, String categoryId) {

        try {
            ReqVideoBean searchReq = new ReqVideoBean();
            searchReq.setAppId("self_tours");
            searchReq.setCategoryId(categoryId);
            // Exactly one of searchVal and categoryId is non-empty in every call made from this
            // class.
            searchReq.setSearchVal(searchVal);

            RequestGetVideo.getData(searchReq, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean bean = gson.fromJson(realResponse, RespVideoBean.class);

                        // Any rows replace the current results and show the list. A response with
                        // no rows, or one that fails the success check, shows the empty view
                        // instead.
                        if (bean.getRows() != null && bean.getRows().size() > 0) {
                            Log.e(Tag, "数据获取成功");
                            videoInfoBeans1 = bean.getRows();
                            adapter.updateData(bean.getRows());
                            rl_search.setVisibility(View.VISIBLE);
                            rl_no_search.setVisibility(View.GONE);
                        } else {
                            rl_search.setVisibility(View.GONE);
                            rl_no_search.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_search.setVisibility(View.GONE);
                        rl_no_search.setVisibility(View.VISIBLE);
                    }

                    // 如果历史记录中不包含新的数据 就把新添加的数据添加进去
                    if (!searchList.contains(currentQueryName))
                        searchList.add(currentQueryName);
                    // The query is added after every response, including empty or unsuccessful
                    // ones, but not after onError; contains() keeps each text once, in order of
                    // first use.
                    searchAdapter.notifyDataSetChanged();
                    rlSearchHis.setVisibility(View.VISIBLE);
                    rvHis.setVisibility(View.VISIBLE);

                    //以后每一次请求网络成功之后，将搜索的信息添加到本地文件
                    Gson gs = new Gson();
                    String str = gs.toJson(searchList);
                    // The whole history is serialized again each time, and apply() saves it in the
                    // background.
                    getSharedPreferences("db", Context.MODE_PRIVATE).edit().putString("list", str).apply();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
