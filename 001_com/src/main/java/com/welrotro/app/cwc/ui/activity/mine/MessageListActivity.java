/*
 * Pages through the user's messages and opens a detail screen on tap. initData asks for page 1,
 * and the RefreshRecyclerView asks for later pages through loadPage; each page is a GET request
 * for up to 20 messages whose result is handed back to the list.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.MessageListApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Message;
import com.welrotro.app.cwc.ui.adapter.MessageListAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 *    desc   : 消息列表
 */
public class MessageListActivity extends BaseActivity implements OnItemClickListener, RefreshRecyclerView.PageLoader {

    private RefreshRecyclerView recyclerView;
    private MessageListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.message_list_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageListAdapter();
        recyclerView.setMultiTypeAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setPageLoader(this);
    }

    @Override
    public void initData() {
        loadMessages(1);
    }

    /**
     * Pages start at 1, as initData's first call shows; the limit is fixed at 20.
     */
    private void loadMessages(int pages) {
        GetRequest request = EasyHttp.get(this).api(new MessageListApi().setPage(pages).setLimit(20));
        request.request(new HttpCallback<HttpData<List<Message>>>(this) {
            @Override
            public void onSucceed(HttpData<List<Message>> data) {
                // The page size passed here is the same 20 as the request limit, so change both
                // together.
                recyclerView.loadMultiTypeData(data.getCode(), 20, data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Network failures are reported to the list with loadFailed(0).
                recyclerView.loadFailed(0);
            }
        });
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadMessages(page);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Uses the activity's own adapter field, not the callback parameter, and indexes its data
        // by the tapped position.
        MessageDetailActivity.start(getActivity(), (Message) this.adapter.getData().get(position));
    }
}
