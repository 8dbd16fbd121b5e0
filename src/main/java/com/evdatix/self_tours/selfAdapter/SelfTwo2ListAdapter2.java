/*
 * Binds VideoInfoBean items into a caller-given layout through the BaseQuickAdapter library, which
 * creates the holders and keeps the data list; implementing LoadMoreModule turns on that library's
 * load-more support for this adapter.
 */
package com.evdatix.self_tours.selfAdapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evdatix.self_tours.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class SelfTwo2ListAdapter2 extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> implements LoadMoreModule {

    public SelfTwo2ListAdapter2(int layoutResId, List<VideoInfoBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder myHolder, VideoInfoBean data) {
        Glide.with(getContext()).load(data.getCoverImage()).into((ImageView) myHolder.getView(R.id.img_skill));
        myHolder.setText(R.id.tv_skill_title, data.getTitle());
    }
}
