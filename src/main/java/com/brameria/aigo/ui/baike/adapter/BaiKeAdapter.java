/*
 * RecyclerView adapter that shows one title per BaiKeBean. setItemList replaces the list and
 * redraws, and a tap on a row passes that row's bean to the listener set by
 * setOnItemClickListener.
 */
package com.brameria.aigo.ui.baike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.aigo.R;
import com.brameria.aigo.ui.baike.bean.BaiKeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科列表适配器
 */
public class BaiKeAdapter extends RecyclerView.Adapter<BaiKeAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before the first setItemList; a list given later is
     * kept as is, not copied.
     */
    private List<BaiKeBean> itemList = new ArrayList<>();
    private OnRecyclerViewItemClickListener onItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, BaiKeBean data);
    }

    public BaiKeAdapter(Context context) {
        this.context = context;
    }

    public void setItemList(List<BaiKeBean> itemList) {
        this.itemList = itemList;
        // notifyDataSetChanged rebinds every visible row, since no finer-grained change is known
        // here.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bai_ke, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BaiKeBean data = itemList.get(position);
        holder.tvTitle.setText(data.getTitle());
        // The listener is set again on every bind, so a recycled holder reports the bean it shows
        // now, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives clicks,
                // and taps made before one is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_item_bai_ke);
        }
    }
}
