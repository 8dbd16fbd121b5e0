/*
 * Renders FeedBackBean rows from the item_feedback layout, one text view each for the feedback
 * text, the contact and the time. The adapter keeps a private copy of the rows: updateData
 * replaces it and addData appends to it, and both then redraw the whole list. Each holder looks up
 * its three text views once, so binding only sets text.
 */
package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.R;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's sent feedback: the text, the contact and when it was sent.
 */
public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<FeedBackBean> mList;

    /**
     * The list must not be null, because the ArrayList copy constructor throws
     * NullPointerException on null.
     */
    public FeedBackListAdapter(Activity activity, List<FeedBackBean> list) {
        this.mActivity = activity;
        // The adapter keeps its own copy, so callers may reassign or change theirs.
        this.mList = new ArrayList<>(list);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback, null);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            // RecyclerView passes a position from 0 to getItemCount() - 1, so it indexes the copy
            // directly. If a getter throws, the trace is printed and the row keeps whatever text
            // that holder showed before.
            FeedBackBean infoBean = mList.get(position);
            holder.tv_feedback_content.setText(infoBean.getFeed_back());
            holder.tv_feedback_contact.setText(infoBean.getPhone_num());
            holder.tv_feedback_time.setText(infoBean.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy, so later changes to the caller's list show only after
        // updateData or addData.
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_feedback_content;
        private TextView tv_feedback_contact;
        private TextView tv_feedback_time;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The ids are looked up once per holder and reused every time the holder is bound.
            tv_feedback_content = itemView.findViewById(R.id.tv_feedback_content);
            tv_feedback_contact = itemView.findViewById(R.id.tv_feedback_contact);
            tv_feedback_time = itemView.findViewById(R.id.tv_feedback_time);
        }
    }

    public void updateData(List<FeedBackBean> newList) {
        // Shows exactly the given rows, in order; the caller's list is copied, not kept.
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackBean> newList) {
        // Appends after the rows already shown: 10 rows plus 5 new ones gives 15.
        // notifyDataSetChanged then rebinds every row, not just the new ones.
        mList.addAll(newList);
        notifyDataSetChanged();
    }
}
