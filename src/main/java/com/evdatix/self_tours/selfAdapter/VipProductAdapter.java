/*
 * Lists RechageBean products, each showing a name, a sale price and a struck-through original
 * price, and reports clicks on a product to one optional listener. Which product looks selected is
 * read from each bean's itemSelect string: "1" gives the white selected style and "0" the black
 * unselected one. The adapter stores no selection itself. The beans live in the caller's list,
 * which the adapter holds without copying, so changing the selection means changing itemSelect in
 * the beans and then having RecyclerView rebind, for example through updateData.
 */
package com.evdatix.self_tours.selfAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdatix.self_tours.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class VipProductAdapter extends RecyclerView.Adapter<VipProductAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<RechageBean> mList;
    private String TAG = "FeedBackListAdapter";
    private int currentPosition = -1;

    /**
     * The list must be non-null, as its size is logged at once, and modifiable for updateData and
     * addData.
     */
    public VipProductAdapter(Activity activity, List<RechageBean> list) {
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
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_self_vip, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        try {
            // Clicks go to the ConstraintLayout ll_vip_name; the listener gets the holder's
            // position at click time, which may be NO_POSITION (-1) while a layout is pending.
            holder.ll_vip_name.setOnClickListener(new View.OnClickListener() {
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
        try {
            RechageBean rechageBean = mList.get(position);
            // A null itemSelect throws here and is caught below; any value other than "1" or "0"
            // runs neither branch, so a recycled holder keeps the colors and background of the
            // product it showed before.
            if (rechageBean.getItemSelect().equals("1")) {
                holder.tv_vip_name.setText(rechageBean.getName());
                holder.tv_vip_name.setTextColor(Color.WHITE);
                // The int cast drops any fraction, so a sale price of 19.9 is shown as ￥19; the
                // original price below is cut the same way.
                String salePrice = ((int) rechageBean.getSalePrice()) + "";
                holder.salePrice.setText("￥" + salePrice);
                holder.salePrice.setTextColor(Color.WHITE);
                String price = ((int) rechageBean.getPrice()) + "";
                holder.price.setText("原价：" + price);
                // setFlags replaces every paint flag with the strike-through flag, which also
                // clears anti-aliasing, so setAntiAlias(true) has to come after it.
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.getPaint().setAntiAlias(true);
                holder.price.setTextColor(Color.WHITE);
                holder.ll_vip_name.setBackgroundResource(R.drawable.self_vip_content_bg);
            } else if (rechageBean.getItemSelect().equals("0")) {
                holder.tv_vip_name.setText(rechageBean.getName());
                holder.tv_vip_name.setTextColor(Color.BLACK);
                String salePrice = ((int) rechageBean.getSalePrice()) + "";
                holder.salePrice.setText("￥" + salePrice);
                holder.salePrice.setTextColor(Color.BLACK);
                String price = ((int) rechageBean.getPrice()) + "";
                holder.price.setText("原价：" + price);
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.getPaint().setAntiAlias(true);
                // Opaque grey in ARGB form, used for the original price in the unselected style
                // where the selected style uses white.
                holder.price.setTextColor(0xff9e9e9e);
                // Both branches set every view, so switching a row between "1" and "0" fully
                // restyles it on rebind.
                holder.ll_vip_name.setBackgroundResource(R.drawable.self_vip_content_bg_n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout ll_vip_name;
        private TextView tv_vip_name;
        private TextView salePrice;
        private TextView price;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll_vip_name = itemView.findViewById(R.id.ll_vip_name);
            tv_vip_name = itemView.findViewById(R.id.tv_vip_name);
            salePrice = itemView.findViewById(R.id.salePrice);
            price = itemView.findViewById(R.id.price);
        }
    }


    /**
     * Replaces the held products with newList and rebinds all rows; passing the held list itself
     * would leave no products, as clear runs first.
     */
    public void updateData(List<RechageBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<RechageBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

}
