/*
 * Fills each message row with its add time, title and author. The author goes into the view with
 * id content_tv, and every value is set as given, with no formatting.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.Message;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

/**
 *    desc   : 消息列表
 */
public final class MessageListAdapter extends  BaseQuickAdapter<Message, BaseViewHolderEx> {
    public MessageListAdapter() {
        super(R.layout.message_list_item);
    }



    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Message item) {
        holder.setText(R.id.time_tv, item.getAddTime());
        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.content_tv, item.getAuthor());
    }
}
