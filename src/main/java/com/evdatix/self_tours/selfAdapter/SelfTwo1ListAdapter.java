/*
 * Shows VideoInfoBean items as rows with a cover image, a title and a view-count line, and passes
 * row clicks to one optional listener. The adapter keeps the very list given to its constructor,
 * so updateData and addData edit the caller's list before redrawing all rows. Click handlers are
 * attached when a holder is created and read the listener only when a click happens, so the
 * listener can be set or replaced at any time.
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
import com.evdatix.self_tours.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class SelfTwo1ListAdapter extends RecyclerView.Adapter<SelfTwo1ListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private String TAG = "SelfTwo1ListAdapter";
    private int currentPosition = -1;

    /**
     * The list must be non-null, because its size is logged straight away, and modifiable, because
     * the update methods call clear and addAll on it.
     */
    public SelfTwo1ListAdapter(Activity activity, List<VideoInfoBean> list) {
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
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_self_new_tow1_child2, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        try {
            // Only the LinearLayout with id ll_self_two1 reacts to clicks; if the inflated layout
            // lacks it, the null reference throws, the catch prints it and the holder is returned
            // without click handling.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is taken from the holder at click time, so it follows later
                        // inserts and removals; it may be NO_POSITION (-1) while the row has no
                        // position.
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
            Glide.with(mActivity).load(infoBean.getCoverImage()).into(holder.video_cover);
            holder.video_title.setText(infoBean.getTitle());
            // The getUpVote value is followed by the suffix 人观看, so 120 shows as "120人观看".
            String s = infoBean.getUpVote() + "人观看";
            holder.tv_Views.setText(s);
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
        private ImageView video_cover;
        private TextView video_title;
        private TextView tv_Views;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_self_two1);
            video_cover = itemView.findViewById(R.id.video_cover);
            video_title = itemView.findViewById(R.id.video_title);
            tv_Views = itemView.findViewById(R.id.tv_Views);
        }
    }


    public void updateData(List<VideoInfoBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the held list and then rebinds every row, not only the new ones; an
     * empty newList changes nothing but still triggers the full redraw.
     */
    public void addData(List<VideoInfoBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

}
