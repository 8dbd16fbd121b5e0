/*
 * Shows a list of VideoInfoBean items as rows of cover image and title, and reports row clicks to
 * one optional listener. The adapter holds the caller's list itself rather than a copy, so
 * updateData and addData change that same list and then ask RecyclerView to redraw every row. Each
 * holder gets its click handler once in onCreateViewHolder. The listener is read only when a click
 * happens, so setOnItemClickListener may be called before or after the list is shown.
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

public class SelfThereListAdapter2 extends RecyclerView.Adapter<SelfThereListAdapter2.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private String TAG = "FeedBackListAdapter";
    private int currentPosition = -1;

    /**
     * The list must be non-null, since its size is logged at once, and must support clear and
     * addAll for the update methods to work.
     */
    public SelfThereListAdapter2(Activity activity, List<VideoInfoBean> list) {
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
     * Passing null turns click reporting off, because the click handler checks for null on every
     * click.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_self_there2, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        try {
            // The handler asks the holder for its current position at click time instead of
            // capturing the bind position, so rows still report the right index after the list
            // changes; it can be RecyclerView.NO_POSITION (-1) if the row is clicked while its
            // position is pending.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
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
        // An exception while binding is only printed, which leaves the recycled row showing the
        // data of its previous item.
        try {
            VideoInfoBean infoBean = mList.get(position);
            // Glide.with(mActivity) ties the image request to the activity's lifecycle, so loads
            // stop when it is destroyed.
            Glide.with(mActivity).load(infoBean.getCoverImage()).into(holder.iv_item_one_child);
            holder.tv_one_item_child.setText(infoBean.getTitle());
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
        private ImageView iv_item_one_child;
        private TextView tv_one_item_child;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_self_there2);
            iv_item_one_child = itemView.findViewById(R.id.iv_item_one_child);
            tv_one_item_child = itemView.findViewById(R.id.tv_one_item_child);
        }
    }


    /**
     * Replaces all rows: with a held list of 3 and a newList of 5, the held list ends with exactly
     * those 5. newList must be a different object from the held list, since clear would otherwise
     * empty both first.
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
