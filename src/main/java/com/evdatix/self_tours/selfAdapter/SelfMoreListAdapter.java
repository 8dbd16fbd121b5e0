package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;

import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * Video rows for the more list: the same rows as SelfTwo1ListAdapter.
 */
public class SelfMoreListAdapter extends SelfTwo1ListAdapter {

    public SelfMoreListAdapter(Activity activity, List<VideoInfoBean> list) {
        super(activity, list);
    }
}
