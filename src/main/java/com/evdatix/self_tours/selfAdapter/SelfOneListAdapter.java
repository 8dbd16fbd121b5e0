package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;

import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * Video rows for the home tab's horizontal 3215 row: the same rows as SelfThereListAdapter2.
 */
public class SelfOneListAdapter extends SelfThereListAdapter2 {

    public SelfOneListAdapter(Activity activity, List<VideoInfoBean> list) {
        super(activity, list);
    }
}
