/*
 * Shows a paged list of task props and, when opened for a result, hands the tapped prop back to
 * the caller. initView builds the list and an adapter in mode 2 with the task id extra, then
 * registers this activity as page loader and child-click listener. initData loads page 1, and the
 * list's loadPage callback loads later pages; both go through loadProps. A successful response's
 * records go to the list, an unsuccessful one shows its message as a toast, and a network failure
 * marks the load as failed. startForResult writes the id extra and turns a RESULT_OK reply into an
 * OnPropSelectedListener call.
 */
package com.welrotro.app.cwc.ui.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.task.TaskPropsListApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.model.TaskDetail;
import com.welrotro.app.cwc.ui.adapter.TaskPropAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import java.io.Serializable;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class TaskPropActivity extends BaseActivity implements RefreshRecyclerView.PageLoader, OnItemChildClickListener {
    private RefreshRecyclerView recyclerView;
    private TaskPropAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.prop_activity;
    }

    @Override
    public void initData() {
        loadProps(1);
    }


    @Override
    public void initView() {
        recyclerView = findViewById(R.id.refresh_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Mode 2 makes the adapter label each row by its use status instead of as an exchange
        // button. The "id" key matches the extra that startForResult writes, so when the screen is
        // opened through start() no task id was supplied.
        adapter = new TaskPropAdapter(2, getString("id"));
        recyclerView.setMultiTypeAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setPageLoader(this);
    }

    private void loadProps(int page) {
        // Each request asks for 20 records of the given page, and the same 20 is passed to the
        // list as the page size when the records are loaded.
        com.hjq.http.EasyHttp.post(this).api(new TaskPropsListApi().setCurrent(page).setSize(20))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PageList<TaskDetail.Prop>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageList<TaskDetail.Prop>> listHttpData) {
                        if (listHttpData.isSuccess()) {
                            recyclerView.loadMultiTypeData(listHttpData.getCode(), 20, listHttpData.getData().getRecords());
                        } else {
                            TaskPropActivity.this.toast(listHttpData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        recyclerView.loadFailed(0);
                    }
                });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, TaskPropActivity.class);
        // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
        // that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(com.hjq.base.BaseActivity activity, String taskId, OnPropSelectedListener listener) {
        Intent intent = new Intent(activity, TaskPropActivity.class);
        intent.putExtra("id", taskId);
        // The callback runs when this screen finishes. Only RESULT_OK is forwarded, so leaving
        // without choosing a prop never reaches the listener.
        activity.startActivityForResult(intent, new com.hjq.base.BaseActivity.OnActivityCallback() {

            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // The "data" extra is the Serializable prop written in onItemChildClick.
                    listener.onPropSelected((TaskDetail.Prop) data.getSerializableExtra("data"));
                }
            }
        });
    }


    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadProps(page);
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only props with status 1 can be chosen, and a tap on any other row's exchange view does
        // nothing. The prop is cast to Serializable so it can travel in the result intent, and
        // finish() delivers it to the startForResult callback.
        if (this.adapter.getData().get(position).getStatus() == 1) {
            toast("使用成功");
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) this.adapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Receives the prop chosen on this screen. It is invoked only from the RESULT_OK branch in
     * startForResult.
     */
    public interface OnPropSelectedListener {
        void onPropSelected(TaskDetail.Prop prop);
    }
}
