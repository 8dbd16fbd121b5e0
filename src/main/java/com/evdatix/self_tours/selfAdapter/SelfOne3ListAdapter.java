/*
 * Shows VideoInfoBean rows by title alone in item_self_one3 rows and passes taps to an optional
 * OnItemClickListener. The click handler is attached once, when a holder is created. It reads the
 * holder's adapter position at tap time, so a reused holder reports its current row, and a
 * listener set after the rows exist still gets taps. updateData swaps the private copy for the
 * given rows and redraws everything.
 */
package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows scraped article links (VideoInfoBean with title and link, no cover) by title only.
 */
public class SelfOne3ListAdapter extends RecyclerView.Adapter<SelfOne3ListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;

    public SelfOne3ListAdapter(Activity activity, List<VideoInfoBean> list) {
        this.mActivity = activity;
        // The adapter keeps its own copy, so callers may reassign or change theirs.
        this.mList = new ArrayList<>(list);
    }

    // 定义点击回调接口
    public interface OnItemClickListener {
        /**
         * Gets the holder's adapter position at tap time. That can be RecyclerView.NO_POSITION
         * (-1) while the data is changing, so a receiver that indexes its own list should check
         * it.
         */
        void onItemClick(int position);
    }

    // 设置监听的方法
    private OnItemClickListener onItemClickListener;

    /**
     * Passing null stops tap reports: the click handler checks for null and ignores the tap.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_self_one3, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        try {
            // Set once per holder; the position is read when the click happens.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read now, not captured at creation, because the holder
                        // is rebound to other rows as the list scrolls.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            VideoInfoBean infoBean = mList.get(position);
            // Only the title is bound; any link or other field stays in the bean for the click
            // receiver to use.
            holder.tv_one3_title.setText(infoBean.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_one3_title;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // Taps are caught on the ll_self_one3 layout inside the row, not on itemView itself.
            ll_item = itemView.findViewById(R.id.ll_self_one3);
            tv_one3_title = itemView.findViewById(R.id.tv_one3_title);
        }
    }

    public void updateData(List<VideoInfoBean> newList) {
        // Shows exactly the given rows, in order; the caller's list is copied, not kept.
        mList.clear();
        mList.addAll(newList);
        // Every row is rebound, so an empty newList leaves the list blank.
        notifyDataSetChanged();
    }
}
