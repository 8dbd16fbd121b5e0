/*
 * Shows the videos of one fixed category as a single-column list and opens a tapped video in the
 * player screen. onCreateView first calls initView, which builds the list and adapter and starts
 * the category request. It then calls initData, which attaches the click handler. The network
 * callback points videoInfoBeans1 at the returned rows and hands the same rows to the adapter, so
 * a click position is looked up in the list the callback stored last.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfActivity.Self_VideoMainActivity;
import com.evdatix.self_tours.selfAdapter.SelfTwo1ListAdapter;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewSelfTwoFragment1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewSelfTwoFragment1 extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private SelfTwo1ListAdapter adapter1;

    /**
     * Starts empty and is given to the adapter when the adapter is built; a successful response
     * later points this field at the response's row list.
     */
    List<VideoInfoBean> videoInfoBeans1=new ArrayList<>();
    //首页推荐分类id
    String oneCategoryId = "3217";

    public NewSelfTwoFragment1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewSelfTwoFragment1.
     */
    public static NewSelfTwoFragment1 newInstance(String param1, String param2) {
        // Both strings go into the arguments Bundle, so they are kept if the system re-creates the
        // fragment; onCreate reads them back under the same keys.
        NewSelfTwoFragment1 fragment = new NewSelfTwoFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the public constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_self_two1, container, false);
        // initView must run before initData because it creates adapter1, which initData
        // dereferences.
        initView(view);

        initData();
        return view;
    }

    private void initData() {
        adapter1.setOnItemClickListener(new SelfTwo1ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row goes to the player as a JSON string under the video_bean extra,
                // serialized with Gson from the bean at that position.
                String json = new Gson().toJson(videoInfoBeans1.get(position));

                getContext().startActivity(new Intent(getContext(), Self_VideoMainActivity.class).putExtra("video_bean", json));
            }
        });
    }

    private void initView(View view) {
        RecyclerView rvOne = view.findViewById(R.id.rvone);

        // A grid with span count 1 places every item in a single column.
        rvOne.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // 设置适配器
        adapter1 = new SelfTwo1ListAdapter(getActivity(), videoInfoBeans1);
        rvOne.setAdapter(adapter1);

        // The request is asynchronous, so until it answers the adapter shows the empty list.
        getListData();

    }
    private void getListData() {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(oneCategoryId);
            reqVideoBean.setAppId("self_tours");
            // The request carries the fixed category id and the app id; the StringCallback
            // receives the raw response body.
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failure is only logged: the list keeps whatever it showed and nothing
                    // retries.
                    Log.d("ContentValues", "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The body is unwrapped by getRealResponse, checked with isSuccess, and only
                    // then parsed. A response whose code is not "0" is dropped in the same way as
                    // a failure.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean videoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (videoBean != null) {
                            if ("0".equals(videoBean.getCode())) {
                                videoInfoBeans1 = videoBean.getRows();

                                adapter1.updateData(videoBean.getRows());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or dispatching the request reach this catch.
            e.printStackTrace();
        }
    }
}
