package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): an adapter whose items name their
 * view type, each type with the layout given to addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType);
        if (layoutResId == 0) {
            throw new IllegalArgumentException("ViewType: " + viewType + " found layoutResId，please use addItemType() first!");
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
