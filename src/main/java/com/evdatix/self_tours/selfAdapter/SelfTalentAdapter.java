package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;

import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * Video rows for two-column video grids (talent screens, home 3216 grid): the same rows as SelfVideoListAdapter.
 */
public class SelfTalentAdapter extends SelfVideoListAdapter {

    public SelfTalentAdapter(Activity activity, List<VideoInfoBean> list) {
        super(activity, list);
    }
}
