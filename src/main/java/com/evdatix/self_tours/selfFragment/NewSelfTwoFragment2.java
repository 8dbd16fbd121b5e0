/*
 * Shows a paged two-column list of articles scraped from a portal listing page and opens a tapped
 * article in the detail screen. getList loads page number current on a background thread with
 * Jsoup and turns each list entry into a VideoInfoBean holding the title, link and cover image. It
 * posts the rows to the UI thread, where page 1 replaces the adapter's data and later pages are
 * appended. The load-more listener raises current and calls getList, guarded by loadFlag and
 * hasData, which the worker thread also writes. Pull-down refresh is disabled, so only the
 * load-more gesture triggers fetches after the first one.
 */
package com.evdatix.self_tours.selfFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.selfActivity.Article_detailsMainActivity;
import com.evdatix.self_tours.selfAdapter.SelfTwo2ListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewSelfTwoFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewSelfTwoFragment2 extends Fragment{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    String Tag = "NewSelfTwo";
    private String mParam1;
    private String mParam2;
    private RecyclerView gv_two_one;
    private SelfTwo2ListAdapter adapter1;
    /**
     * Given to the adapter when it is built and read by the click handler by position. This class
     * never adds rows to it directly; new rows go through adapter1.updateData and addData.
     */
    private List<VideoInfoBean> dataList = new ArrayList<>();
    /**
     * One-based page number appended to the request address. It is raised before each load-more
     * fetch and lowered again if that fetch throws.
     */
    private int current =1;
    /**
     * Set to false while a page request is running, so repeated load-more gestures don't fetch the
     * same page twice. It is set back to true when a page returns items, or when it fails, which
     * gives the page back.
     */
    boolean loadFlag = true;// 判断加载状态
    /**
     * False after a fetch that returned no document or no items, and true after one that returned
     * items. While false, load-more ends at once in the no-more-data state instead of fetching.
     */
    boolean hasData = true;
    public NewSelfTwoFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewSelfTwoFragment2.
     */
    public static NewSelfTwoFragment2 newInstance(String param1, String param2) {
        NewSelfTwoFragment2 fragment = new NewSelfTwoFragment2();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_self_two2, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // With refresh off, page 1 is requested only once, from initView.
        mSwipeRefreshLayout.setEnableRefresh(false);
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Pages are capped at 3: current goes 1 → 2 → 3, and any later load-more only shows a
            // toast and ends at once.
            if (current < 3) {
                if (hasData) {
                    if (loadFlag) {
                        loadFlag = false;
                        current++;
                        getList();
                        // getList returns before the worker finishes, and the worker never touches
                        // the refresh layout, so the footer closes after 5 seconds whatever the
                        // fetch outcome.
                        refreshLayout.finishLoadMore(5000);
                    } else {
                        // A fetch is already running, so this gesture adds no page and only closes
                        // the footer after the same delay.
                        refreshLayout.finishLoadMore(5000);
                    }
                } else {
                    // The third argument, noMoreData set to true, puts the footer into its
                    // no-more-data state after 2 seconds.
                    refreshLayout.finishLoadMore(2000, true, true);
                }
            } else {
                Toast.makeText(getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                refreshLayout.finishLoadMore();
            }
        });
        gv_two_one = view.findViewById(R.id.gv_two_one);
        // Two items per row.
        GridLayoutManager gv_two_one_layoutManager = new GridLayoutManager(getContext(), 2);
        gv_two_one.setLayoutManager(gv_two_one_layoutManager);
            // 设置适配器
        adapter1 = new SelfTwo2ListAdapter(getActivity(), dataList);
        gv_two_one.setAdapter(adapter1);
        gv_two_one.setFocusable(false);
        gv_two_one.setNestedScrollingEnabled(false);
        // First fetch, with current still 1, so its rows replace the adapter's data.
        getList();

        initData();
    }

   private void initData() {
        adapter1.setOnItemClickListener(new SelfTwo2ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped article is passed to the detail screen as Gson JSON under the
                // video_bean extra.
                String json = new Gson().toJson(dataList.get(position));

                getContext().startActivity(new Intent(getContext(), Article_detailsMainActivity.class).putExtra("video_bean", json));
            }
        });
    }


    /**
     * 获取数据
     */
    private void getList() {
        // Example: with current at 2 the address ends in page=2. The base comes from the
        // selftours.site system property when it is set, and from the built-in default otherwise.
        String url = System.getProperty("selftours.site", "https://www.8264.com") + "/portal.php?mod=list&catid=950&page="+current;
        // Jsoup's get() does blocking network I/O, which Android does not allow on the main
        // thread, so each call starts a new plain thread.
        new Thread(() -> {
            try {
                Document doc = Jsoup.connect(url).get();

                if (doc == null) {
                    hasData = false;
                    return;
                }
                // Each element matching the CSS selector .newlistcon li becomes one item; a page
                // with no match gives an empty list.
                Elements elementsByTag = doc.select(".newlistcon li");

                List<VideoInfoBean> articleList = new ArrayList<>();
                for (Element element : elementsByTag) {
                    VideoInfoBean bean = new VideoInfoBean();
                    // Jsoup's attr returns an empty string when nothing matches or the attribute
                    // is absent, so a bean can hold empty fields but not nulls. The link is stored
                    // as both link and sourceLink.
                    String img = element.select("img").attr("src");
                    String link = element.select("a").attr("href");
                    String title = element.select("div h3").text();
                    bean.setTitle(title);
                    bean.setLink(link);
                    bean.setSourceLink(link);
                    bean.setCoverImage(img);
                    articleList.add(bean);
                }
                if (articleList.size() > 0) {

                    hasData = true;
                    loadFlag = true;
                    getActivity().runOnUiThread(() -> {
                        // current is read when the posted task runs on the UI thread. Page 1
                        // replaces the list and any later page is appended to it.
                        if (current == 1) {
                            adapter1.updateData(articleList);
                        } else {
                            adapter1.addData(articleList);
                        }
                    });
                } else {
                    // An empty page sets hasData to false, so the next load-more gesture takes the
                    // no-more-data branch without fetching.
                    hasData = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only a load-more fetch clears loadFlag beforehand, so this undoes that fetch's
                // current++ and a failed first fetch leaves current at 1. Example: page 3 throws,
                // current drops back to 2, and the next gesture passes the current < 3 check and
                // asks for page 3 again.
                if (!loadFlag) {
                    current--;
                    loadFlag = true;
                }
            }
        }).start();
    }
}
