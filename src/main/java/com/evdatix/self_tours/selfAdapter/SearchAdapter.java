package com.evdatix.self_tours.selfAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evdatix.self_tours.R;

import java.util.List;

/**
 * Shows the search history words. The layout must contain tv_search_his.
 */
public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAdapter(int layoutResId, List<String> data) {
        // BaseQuickAdapter keeps this same list, which the caller changes before notifyDataSetChanged.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_search_his, item);
    }
}
