/*
 * One row of a multi-type list: getItemType selects the row's layout, and data holds its content.
 * extra and parent are untyped slots for whatever the row needs. count and replyChance carry
 * review figures for rows that show them.
 */
package com.welrotro.app.cwc.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表的一条：类型、数据，以及附加值和所属的上级数据
 */
public class BaseMutiItemModel<T> implements MultiItemEntity {
    private int itemType;
    private T data;
    private Object extra;
    private Object parent;
    /** 数量，如评价条数 */
    private int count;
    /** 好评率 */
    private String replyChance;

    public BaseMutiItemModel() {
    }

    /**
     * The cast to T is unchecked and erased, so data of the wrong type only fails later, where
     * getData's result is used as T.
     */
    @SuppressWarnings("unchecked")
    public BaseMutiItemModel(int itemType, Object data) {
        this.itemType = itemType;
        this.data = (T) data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReplyChance() {
        return replyChance;
    }

    public void setReplyChance(String replyChance) {
        this.replyChance = replyChance;
    }
}
