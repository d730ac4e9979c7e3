/*
 * Turns a list of saved account strings into dropdown rows, one per string. setList replaces the
 * whole list and refreshes the dropdown, and getView fills one row at a time from that list.
 */
package com.brameria.aigo.ui.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.aigo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面下拉列表中记住的账号
 */
public class AccountAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();

    public AccountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to it appear only after another
     * notifyDataSetChanged.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. The root of item_account must
        // be a TextView because it is cast below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_account, null);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
