/*
 * Shows two lists: a four-column grid built from three fixed parallel arrays, and a vertical list
 * filled by the video request for one category. onCreateView inflates the layout, then runs
 * initView, which looks views up in the inflated layout, builds both adapters over empty lists and
 * starts loading, and then initData, which attaches the click listeners. A grid tap opens one of
 * four screens chosen by position. A list tap serializes the bean at that position with Gson and
 * opens the video screen with it under "video_bean".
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
import com.evdatix.self_tours.info.TalentInfo;
import com.evdatix.self_tours.selfActivity.Self_VideoMainActivity;
import com.evdatix.self_tours.selfActivity.Talent1MainActivity;
import com.evdatix.self_tours.selfActivity.Talent2MainActivity;
import com.evdatix.self_tours.selfActivity.Talent3MainActivity;
import com.evdatix.self_tours.selfActivity.Talent4MainActivity;
import com.evdatix.self_tours.selfAdapter.SelfThereListAdapter1;
import com.evdatix.self_tours.selfAdapter.SelfThereListAdapter2;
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

public class SelfThereFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private SelfThereListAdapter1 adapter1;
    private SelfThereListAdapter2 adapter2;
    private RecyclerView gv_one;
    private RecyclerView gv_there_two;
    /**
     * Entries for adapter1. getListData replaces this with a new list built from the parallel
     * arrays.
     */
    private List<TalentInfo> list = new ArrayList<>();

    /**
     * Rows for adapter2. The load callback replaces this with the rows it hands to the adapter, so
     * the click listener looks up positions in that same list.
     */
    private List<VideoInfoBean> videoInfoBeans1 = new ArrayList<>();
    /**
     * Category ID sent in ReqVideoBean to fill the vertical list.
     */
    private String twoCategoryId = "3219";

    /**
     * avatar, user_name and frequency are parallel arrays indexed together. The loop in
     * getListData runs over user_name.length, so the other two arrays need at least that
     * many entries, or it throws ArrayIndexOutOfBoundsException.
     */
    private int[] avatar = new int[]{R.drawable.a_master1,
            R.drawable.a_master2,
            R.drawable.a_master3,
            R.drawable.a_master4};
    private String[] user_name = new String[]{"山风小筑",
            "远方行者",
            "星野日记",
            "林间漫步"};
    private String[] frequency = new String[]{"80", "60", "70", "20"};


    public SelfThereFragment() {
    }

    public static SelfThereFragment newInstance(String param1, String param2) {
        SelfThereFragment fragment = new SelfThereFragment();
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
        // initView runs before initData because the listeners are set on adapter1 and adapter2,
        // which initView creates.
        View view = inflater.inflate(R.layout.fragment_self_there, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        //第一个分类的点击
        adapter1.setOnItemClickListener(new SelfThereListAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 3 open Talent1 to Talent4. Any other position does nothing, so a
                // fifth grid entry would not respond to taps.
                switch (position) {
                    case 0:
                        Intent intent0 = new Intent(getContext(), Talent1MainActivity.class);
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getContext(), Talent2MainActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getContext(), Talent3MainActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getContext(), Talent4MainActivity.class);
                        startActivity(intent3);
                        break;
                }
            }
        });


        // 第二个分类的点击
        adapter2.setOnItemClickListener(new SelfThereListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bean is sent as JSON because the Intent extra holds a String.
                String gson = new Gson().toJson(videoInfoBeans1.get(position));
                Intent intent = new Intent(getContext(), Self_VideoMainActivity.class)
                        .putExtra("video_bean", gson);
                getContext().startActivity(intent);
            }
        });

    }

    private void initView(View view) {
        //第一个分类
        gv_one = view.findViewById(R.id.gv_four_one);
        // Four columns, so the four fixed entries fill exactly one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        gv_one.setLayoutManager(manager);
        adapter1 = new SelfThereListAdapter1(getActivity(), list);
        gv_one.setAdapter(adapter1);

        // 第二个分类
        gv_there_two = view.findViewById(R.id.gv_there_two);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        gv_there_two.setLayoutManager(manager1);
        adapter2 = new SelfThereListAdapter2(getActivity(), videoInfoBeans1);
        gv_there_two.setAdapter(adapter2);


        // Loading starts only after both adapters exist, since getListData updates both.
        getListData();
    }

    /**
     * The request is asynchronous, so the fixed grid below reaches adapter1 right away, before any
     * response arrives.
     */
    private void getListData() {
        // 1.第二个分类
        try {
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(twoCategoryId);
            bean.setAppId("self_tours");

            RequestGetVideo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Rows replace the list only when the unwrapped response passes the success
                    // check, parses to a non-null bean and has code "0". In every other case,
                    // including onError, which only logs, the vertical list keeps its previous
                    // content; on the first load that is empty.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean bean = gson.fromJson(realResponse, RespVideoBean.class);
                        if (bean != null) {
                            String code = bean.getCode();
                            if ("0".equals(code)) {
                                videoInfoBeans1 = bean.getRows();
                                adapter2.updateData(bean.getRows());
                            }
                        }

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        // 2.第一个分类
        list = new ArrayList<>();
        // Index i pairs avatar[i], user_name[i] and frequency[i]; the four names give four
        // TalentInfo entries in array order.
        for (int i = 0; i < user_name.length; i++) {
            TalentInfo info = new TalentInfo();
            info.setAvatar(avatar[i]);
            info.setUser_name(user_name[i]);
            info.setFrequency(frequency[i]);
            list.add(info);
        }

        // adapter1 was built over the earlier empty list, so the newly built list is handed to it
        // here.
        adapter1.updateData(list);


    }


}
