/*
 * Adapter base that keeps its items in a list and sends the matching change notice after each
 * edit; SimpleHolder is a holder that binds nothing.
 */
package com.welrotro.app.cwc.app;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 数据列表适配器基类
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private List<T> dataSet = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /** 数据总数 */
    public int getCount() {
        return dataSet.size();
    }

    /** 设置新的数据 */
    public void setData(List<T> data) {
        // A null list becomes an empty one; otherwise the caller's list itself is kept, so later
        // changes to it show up here.
        dataSet = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataSet;
    }

    public T getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return dataSet.get(position);
    }

    public void addItem(T item) {
        dataSet.add(item);
        // New items go at the end, so the inserted index is size minus one; for example, adding a
        // fourth item gives index 3.
        notifyItemInserted(dataSet.size() - 1);
    }

    public void removeItem(int position) {
        // An int position selects remove by index, even when T is Integer.
        dataSet.remove(position);
        notifyItemRemoved(position);
    }

    public boolean containsItem(T item) {
        return dataSet.contains(item);
    }

    /** 不绑定数据的条目，只显示布局 */
    public final class SimpleHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        public SimpleHolder(int id) {
            super(id);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
