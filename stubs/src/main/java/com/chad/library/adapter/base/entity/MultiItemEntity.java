package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): an item that names its own view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
