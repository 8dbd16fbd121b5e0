/*
 * Shows five lists: two are filled from the video request for two category IDs, and three from
 * links scraped from an HTML page with Jsoup on a background thread. onActivityCreated runs
 * initView, which finds views through the host activity, builds each adapter over an empty list
 * and starts both loads; initData then attaches the click listeners. The list fields are shared
 * state: the load callbacks replace them and the click listeners read them by position. A tapped
 * item is serialized with Gson and passed under "video_bean" to either the video screen or the
 * article details screen. Header taps open search, or the "more" screen with come_from 1 or 2.
 */
package com.evdatix.self_tours.selfFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfActivity.Article_detailsMainActivity;
import com.evdatix.self_tours.selfActivity.More_knowledgeMainActivity;
import com.evdatix.self_tours.selfActivity.SearchMainActivity;
import com.evdatix.self_tours.selfActivity.Self_VideoMainActivity;
import com.evdatix.self_tours.selfAdapter.SelfOne3ListAdapter;
import com.evdatix.self_tours.selfAdapter.SelfOneListAdapter;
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

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SelfOneFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView gv_one;
    private RecyclerView gv_there;
    private RecyclerView gv_tow_one;
    private RecyclerView gv_tow_there;
    private RecyclerView gv_tow_two;
    private String mParam1;
    private String mParam2;
    private String Tag = "SelfOne";
    /**
     * Backing lists for the five RecyclerViews, matched by number to adapter1 to adapter5. Each
     * starts empty so its adapter can be built before any data arrives. Loads swap in a new list,
     * and the click listeners read whichever list the field holds at click time.
     */
    List<VideoInfoBean> videoInfoBeans1 = new ArrayList<>();
    List<VideoInfoBean> videoInfoBeans2 = new ArrayList<>();
    List<VideoInfoBean> videoInfoBeans3 = new ArrayList<>();
    List<VideoInfoBean> videoInfoBeans4 = new ArrayList<>();
    List<VideoInfoBean> videoInfoBeans5 = new ArrayList<>();
    /**
     * Category IDs sent in ReqVideoBean: the first fills adapter1 and the second fills adapter2.
     */
    String oneCategoryId = "3215";
    String twoCategoryId = "3216";
    private static final int[] avatar = new int[]{
            R.drawable.camp_construction,
            R.drawable.wilderness_kitchen,
            R.drawable.camping_afety};

    private SelfOneListAdapter adapter1;
    private SelfTalentAdapter adapter2;
    private SelfOne3ListAdapter adapter3,adapter4,adapter5;

    public SelfOneFragment() {
    }

    /**
     * Puts both strings into the arguments bundle, which the platform restores when it recreates
     * the fragment, so onCreate can read them back.
     */
    public static SelfOneFragment newInstance(String param1, String param2) {
        SelfOneFragment fragment = new SelfOneFragment();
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
        return inflater.inflate(R.layout.fragment_self, container, false);
    }

    /**
     * initView must run before initData, because initData dereferences adapter1 to adapter5 and
     * those would still be null otherwise, throwing NullPointerException. Views are looked up
     * through getActivity(), so they must already be attached to the activity's hierarchy when
     * this runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initView();
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        getActivity().findViewById(R.id.ll_et).setOnClickListener(this);
        getActivity().findViewById(R.id.one_more).setOnClickListener(this);
        getActivity().findViewById(R.id.there_more).setOnClickListener(this);

        gv_one = getActivity().findViewById(R.id.gv_one);
        // A single horizontal row for the first category.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        gv_one.setLayoutManager(manager);
        adapter1 = new SelfOneListAdapter(getActivity(), videoInfoBeans1);
        gv_one.setAdapter(adapter1);


        gv_there = getActivity().findViewById(R.id.gv_there);
        // Two columns: the second category asks for page size 4, so four rows lay out as two rows
        // of two.
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 2);
        gv_there.setLayoutManager(manager1);
        adapter2 = new SelfTalentAdapter(getActivity(), videoInfoBeans2);
        gv_there.setAdapter(adapter2);

        gv_tow_one = getActivity().findViewById(R.id.gv_tow_one);
        GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 2);
        gv_tow_one.setLayoutManager(manager2);
        adapter3 = new SelfOne3ListAdapter(getActivity(), videoInfoBeans3);
        gv_tow_one.setAdapter(adapter3);

        gv_tow_two = getActivity().findViewById(R.id.gv_tow_two);
        GridLayoutManager manager3 = new GridLayoutManager(getActivity(), 2);
        gv_tow_two.setLayoutManager(manager3);
        adapter4 = new SelfOne3ListAdapter(getActivity(), videoInfoBeans4);
        gv_tow_two.setAdapter(adapter4);

        gv_tow_there = getActivity().findViewById(R.id.gv_tow_there);
        GridLayoutManager manager4 = new GridLayoutManager(getActivity(), 2);
        gv_tow_there.setLayoutManager(manager4);
        adapter5 = new SelfOne3ListAdapter(getActivity(), videoInfoBeans5);
        gv_tow_there.setAdapter(adapter5);

        // Both loads start only after all five adapters exist, since their callbacks call
        // updateData on them.
        getListData();
        getList();
    }

    private void initData() {
        adapter1.setOnItemClickListener(new SelfOneListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the current videoInfoBeans1, which the load callback replaces
                // with the same rows it hands to adapter1. The bean travels as a JSON string
                // because the Intent extra holds a String.
                String gson = new Gson().toJson(videoInfoBeans1.get(position));
                Intent intent = new Intent(getContext(), Self_VideoMainActivity.class)
                        .putExtra("video_bean", gson);
                getContext().startActivity(intent);
            }
        });

        adapter2.setOnItemClickListener(new SelfTalentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String gson = new Gson().toJson(videoInfoBeans2.get(position));
                Intent intent = new Intent(getContext(), Self_VideoMainActivity.class)
                        .putExtra("video_bean", gson);
                getContext().startActivity(intent);
            }
        });

        // Scraped lists open the article details screen instead. Their beans carry only the title,
        // link and source link that getList sets.
        adapter3.setOnItemClickListener(new SelfOne3ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String gson = new Gson().toJson(videoInfoBeans3.get(position));
                Intent intent = new Intent(getContext(), Article_detailsMainActivity.class)
                        .putExtra("video_bean", gson);
                getContext().startActivity(intent);
            }
        });

        adapter4.setOnItemClickListener(new SelfOne3ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String gson = new Gson().toJson(videoInfoBeans4.get(position));
                Intent intent = new Intent(getContext(), Article_detailsMainActivity.class)
                        .putExtra("video_bean", gson);
                getContext().startActivity(intent);
            }
        });

        adapter5.setOnItemClickListener(new SelfOne3ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String gson = new Gson().toJson(videoInfoBeans5.get(position));
                Intent intent = new Intent(getContext(), Article_detailsMainActivity.class)
                        .putExtra("video_bean", gson);
                getContext().startActivity(intent);
            }
        });
    }


    /**
     * Sends two independent asynchronous requests. Each callback touches only its own list and
     * adapter, so the order in which the responses arrive does not matter.
     */
    private void getListData() {

        // 1.第一个分类
        try {
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(oneCategoryId);
            bean.setAppId("self_tours");

            RequestGetVideo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {

                    // The raw response is unwrapped first and then checked. Rows replace the list
                    // only when the parsed bean is non-null and its code is "0". In every other
                    // case, including onError, which only logs, the list keeps its previous
                    // content; on the first load that is empty.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean bean = gson.fromJson(realResponse, RespVideoBean.class);
                        if (bean != null) {
                            String code = bean.getCode();
                            if ("0".equals(code)) {
                                videoInfoBeans1 = bean.getRows();
                                adapter1.updateData(bean.getRows());
                            }
                        }

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 2.第二个分类
        try {
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(twoCategoryId);
            bean.setAppId("self_tours");
            // Page size is passed as a string. With the two-column grid, four rows fill two rows
            // of two.
            bean.setPageSize("4");
            RequestGetVideo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean bean = gson.fromJson(realResponse, RespVideoBean.class);
                        if (bean != null) {
                            String code = bean.getCode();
                            if ("0".equals(code)) {
                                videoInfoBeans2 = bean.getRows();
                                adapter2.updateData(bean.getRows());
                            }
                        }

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View v) {
        // The come_from extra tells More_knowledgeMainActivity which header was tapped: 1 for
        // one_more and 2 for there_more. Other view IDs fall through with no action.
        switch (v.getId()) {
            case R.id.ll_et:
                startActivity(new Intent(getContext(), SearchMainActivity.class));
                break;
            case R.id.one_more:
                Intent intent = new Intent(getContext(), More_knowledgeMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("come_from", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.there_more:
                Intent intent1 = new Intent(getContext(), More_knowledgeMainActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("come_from", 2);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Runs on a new thread because Android rejects network calls on the main thread with
     * NetworkOnMainThreadException. The base URL comes from the selftours.site system property,
     * falling back to the built-in default, with the list path appended.
     */
    private void getList() {
        new Thread(() -> {
            try {
                //获取网页内容
                Document document = Jsoup.connect(System.getProperty("selftours.site", "https://www.8264.com") + "/list/950/").get();
                if (document == null) {
                    return;
                }
                // Each ul.clear_b under .linklistbox becomes one list, and each "li a" anchor
                // inside it becomes one bean. For example, three blocks of 5 links give three
                // lists of 5, sent to adapter3, adapter4 and adapter5.
                Elements temp = document.select(".linklistbox ul.clear_b");
                List<List<VideoInfoBean>> lists = new ArrayList<List<VideoInfoBean>>();
                for (Element element : temp) {
                    List<VideoInfoBean> strings = new ArrayList<VideoInfoBean>();
                    Elements links = element.select("li a");
                    for (Element link : links) {
                        VideoInfoBean bean = new VideoInfoBean();
                        // Jsoup's select includes the element it is called on when that element
                        // matches, so these calls read this anchor's own href and text. The same
                        // href becomes both link and source link.
                        String href = link.select("a").attr("href");
                        String text = link.select("a").text();
                        //标题
                        bean.setTitle(text);
                        //title的链接
                        bean.setLink(href);
                        //源链接 用来访问详情的
                        bean.setSourceLink(href);
                        strings.add(bean);
                    }
                    lists.add(strings);
                }


                // Adapter changes are posted to the UI thread, and each field is swapped together
                // with its adapter in the same task. Lists past the third are ignored. With only
                // two blocks, adapter5 keeps its empty list.
                if (lists.size() > 0) {
                    getActivity().runOnUiThread(()->{
                        videoInfoBeans3 = lists.get(0);
                        adapter3.updateData(lists.get(0));
                    });

                }
                if (lists.size() > 1) {
                    getActivity().runOnUiThread(()-> {
                        videoInfoBeans4 = lists.get(1);
                        adapter4.updateData(lists.get(1));
                    });
                }
                if (lists.size() > 2) {
                    getActivity().runOnUiThread(()->{
                        videoInfoBeans5 = lists.get(2);
                        adapter5.updateData(lists.get(2));
                    });

                }



            } catch (Exception e) {
                // Any network or parsing failure is only printed, and all three scraped lists stay
                // as they were.
                e.printStackTrace();
            }
        }).start();
    }
}
