/*
 * Shows VideoInfoBean items as rows of cover image and title, inflated from item_self_video, and
 * reports clicks to one optional listener. The adapter works on the list passed to its constructor
 * rather than a copy. The caller's list and the rows stay in step only through updateData and
 * addData, which edit that list and then redraw every row.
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

public class SelfVideoListAdapter extends RecyclerView.Adapter<SelfVideoListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private String TAG = "SelfTwo1ListAdapter";
    private int currentPosition = -1;

    /**
     * The list may not be null, since its size is logged here; it also has to accept clear and
     * addAll.
     */
    public SelfVideoListAdapter(Activity activity, List<VideoInfoBean> list) {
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

    /**
     * The listener is looked up at click time, so setting it after rows are on screen still works,
     * and setting null stops click reports.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_self_video, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        try {
            // Only the LinearLayout ll_video is clickable; errors while setting this up are
            // printed and the holder is still returned.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The index comes from the holder when clicked, not from when it was
                        // bound, so it stays valid after inserts; it can be NO_POSITION (-1) if
                        // the row is clicked before layout catches up.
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
        // A failed bind, such as an index past the end of the list, is printed and leaves the
        // recycled row's old content in place.
        try {
            VideoInfoBean infoBean = mList.get(position);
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
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_video);
            img_skill = itemView.findViewById(R.id.img_skill);
            tv_skill_title = itemView.findViewById(R.id.tv_skill_title);
        }
    }


    public void updateData(List<VideoInfoBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and rebinds all rows; with 10 held items and 5 new ones, the list grows to
     * 15.
     */
    public void addData(List<VideoInfoBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

}
