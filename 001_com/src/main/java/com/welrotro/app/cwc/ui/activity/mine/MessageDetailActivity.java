/*
 * Shows one message passed in as a serializable extra: start stores it under "message", and
 * initData reads it back and fills the time, title and content views.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.model.Message;
import com.welrotro.app.cwc.widget.MediumTextView;

/**
 *    desc   : 消息详情
 */
public class MessageDetailActivity extends BaseActivity {
    public static void start(Context context, Message message) {
        Intent intent = new Intent(context, MessageDetailActivity.class);

        // 如果不是在 Activity 中启动的话，需要加入新的任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The key must match the one initData reads.
        intent.putExtra("message", message);

        context.startActivity(intent);
    }

    private MediumTextView titleView;
    private TextView contentView;
    private TextView timeView;

    @Override
    public int getLayoutId() {
        return R.layout.message_detail_activity;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.title_tv);
        contentView = findViewById(R.id.content_tv);
        timeView = findViewById(R.id.time_tv);
    }

    @Override
    public void initData() {
        // Relies on the extra put in by start; the views are filled directly from its getters.
        Message message = (Message) getSerializable("message");
        timeView.setText(message.getAddTime());
        titleView.setText(message.getTitle());
        contentView.setText(message.getAuthor());
    }
}
