/*
 * Shows VideoInfoBean items as rows of cover image and title and reports clicks on each row to one
 * optional listener. Its rows come only from the list it holds, which is the caller's own list
 * rather than a copy. updateData and addData edit that list and then have RecyclerView rebind
 * every row. Click handlers are set once per holder in onCreateViewHolder and look up the listener
 * only when clicked.
 */
package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.evdatix.self_tours.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class SelfTwo2ListAdapter extends RecyclerView.Adapter<SelfTwo2ListAdapter.RecyclerViewHolder> implements LoadMoreModule {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private String TAG = "SelfTwo1ListAdapter";
    private int currentPosition = -1;

    /**
     * Needs a non-null, modifiable list: its size is logged here and the update methods call clear
     * and addAll on it.
     */
    public SelfTwo2ListAdapter(Activity activity, List<VideoInfoBean> list) {
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        this.mList = list;
    }

    // 定义点击回调接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 设置监听的方法
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_self_new_two2, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        try {
            // Clicks are bound to ll_new_two2, not to the whole item view; a layout without that
            // id makes this call throw, which is caught, so the row simply doesn't report clicks.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reads the position when the click happens so it stays correct after the
                        // list changes; it may be NO_POSITION (-1) during a pending layout.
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
            // Glide loads asynchronously and is tied to the activity's lifecycle, so the image may
            // appear after the title is set.
            Glide.with(mActivity).load(infoBean.getCoverImage()).into(holder.img_skill);
            holder.tv_skill_title.setText(infoBean.getTitle());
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
        private ImageView img_skill;
        private TextView tv_skill_title;
        /**
         * Holds the item view the holder was built from.
         */
        private View mItemView;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            ll_item = itemView.findViewById(R.id.ll_new_two2);
            img_skill = itemView.findViewById(R.id.img_skill);
            tv_skill_title = itemView.findViewById(R.id.tv_skill_title);
        }
    }


    /**
     * Afterwards the held list matches newList in order and size; if newList is the held list
     * itself, clear empties it first and the adapter ends up with no rows.
     */
    public void updateData(List<VideoInfoBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

}
