/*
 * Keeps its own copy of TalentInfo items, binds each to an avatar, a name and a frequency row, and
 * reports taps as adapter positions. The click listener is attached once when a holder is made,
 * and it reads the current position only at tap time, so recycled rows report their new item.
 * updateData replaces the whole copy and rebinds every row.
 */
package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.R;
import com.evdatix.self_tours.info.TalentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the local talents (TalentInfo) as avatar, name and frequency.
 */
public class SelfThereListAdapter1 extends RecyclerView.Adapter<SelfThereListAdapter1.RecyclerViewHolder> {
    private Activity mActivity;
    private List<TalentInfo> mList;

    public SelfThereListAdapter1(Activity activity, List<TalentInfo> list) {
        this.mActivity = activity;
        // The adapter keeps its own copy, so callers may reassign or change theirs.
        this.mList = new ArrayList<>(list);
    }

    // 定义点击回调接口
    public interface OnItemClickListener {
        /**
         * The position can be RecyclerView.NO_POSITION (-1) when the row is no longer bound, for
         * example during removal, so callers should check it before indexing.
         */
        void onItemClick(int position);
    }

    // 设置监听的方法
    private OnItemClickListener onItemClickListener;

    /**
     * Holders read this field at tap time, so the listener may be set before or after rows are
     * created. Null turns taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated with a null parent, so the layout params on the root of item_self_there1 are
        // ignored and RecyclerView gives default ones.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_self_there1, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        // If ll_self_there1 is missing from the layout, ll_item is null and the exception is
        // caught here, so the row shows but cannot be tapped.
        try {
            // Set once per holder; the position is read when the click happens.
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
        // On an exception the row keeps the content of its previous item.
        try {
            TalentInfo infoBean = mList.get(position);
            holder.iv_there1_avatar.setImageResource(infoBean.getAvatar());
            holder.tv_there1_name.setText(infoBean.getUser_name());
            holder.tv_there1_frequency.setText(infoBean.getFrequency());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's copy, so changes to the caller's list appear only after updateData.
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private ImageView iv_there1_avatar;
        private TextView tv_there1_name;
        private TextView tv_there1_frequency;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_self_there1);
            iv_there1_avatar = itemView.findViewById(R.id.iv_there1_avatar);
            tv_there1_name = itemView.findViewById(R.id.tv_there1_name);
            tv_there1_frequency = itemView.findViewById(R.id.tv_there1_frequency);
        }
    }

    public void updateData(List<TalentInfo> newList) {
        // Shows exactly the given rows, in order; the caller's list is copied, not kept.
        mList.clear();
        mList.addAll(newList);
        // Every visible row is rebound, since no finer change is reported.
        notifyDataSetChanged();
    }
}
