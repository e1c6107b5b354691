/*
 * Shows a paged list of special tasks filtered by status and counts their remaining time down each
 * second. The first radio button selects status 3 and the second selects status 4. loadTasks
 * fetches 10 tasks per page. On success it turns each task's timestamp into milliseconds remaining
 * from the current clock, hands the page to the list and restarts the countdown thread. That
 * thread posts tick() and a what==1 message to the handler, so decrements and adapter refreshes
 * run on the handler's thread. Item clicks open the task detail by id, and onDestroy stops the
 * thread.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.http.api.TaskListApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.model.Task;
import com.welrotro.app.cwc.ui.activity.task.TaskDetailActivity;
import com.welrotro.app.cwc.ui.adapter.TaskAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class TaskSpecialFragment extends BaseHttpView implements RefreshRecyclerView.PageLoader,
        RadioGroup.OnCheckedChangeListener, com.chad.library.adapter.base.listener.OnItemClickListener {

    private RefreshRecyclerView recyclerView;
    private TaskAdapter adapter;
    private RadioGroup statusGroup;
    public TaskCountdown countdownTask;
    private Handler handler;
    private int statusType;
    public Thread countdownThread;

    public TaskSpecialFragment() {
        // Status 3 matches the first radio button, which initView checks, and the TaskAdapter(3)
        // built there.
        this.statusType = 3;
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                // Messages with what == 1 come from the countdown thread once per second and
                // redraw the remaining times.
                if (msg.what == 1) {
                    TaskSpecialFragment.this.adapter.refreshCountdowns();
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_special_fragment;
    }

    @Override
    public void initView() {
        this.recyclerView = (RefreshRecyclerView) this.findViewById(R.id.task_rv);
        this.statusGroup = (RadioGroup) this.findViewById(R.id.status_rg);
        ((RadioButton) statusGroup.getChildAt(0)).setChecked(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter = new TaskAdapter(3);
        this.recyclerView.setMultiTypeAdapter(this.adapter);
        this.recyclerView.setPageLoader(this);
        this.adapter.setOnItemClickListener(this);
        // Registered after the first button is checked, so that initial check does not fire a
        // load. onResume makes the first request.
        this.statusGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadTasks(1);
    }

    @Override
    public void onDestroy() {
        this.stopCountdown();
        super.onDestroy();
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching neither of the first two children keeps the previous status, but the list
        // still reloads from page 1.
        if (group.getChildAt(0).getId() == checkedId) {
            this.statusType = 3;
        } else if (group.getChildAt(1).getId() == checkedId) {
            this.statusType = 4;
        }

        // The adapter gets the new status before the reload so that arriving rows use it.
        this.adapter.setStatus(this.statusType);
        this.loadTasks(1);
    }

    @Override
    public void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
        // position indexes the adapter's current data, and the detail screen is opened with that
        // task's id.
        TaskDetailActivity.start2(this.getActivity(), (this.adapter.getData().get(position)).getId());
    }

    private void loadTasks(int page) {
        if (page == 1) {
            this.recyclerView.setFirstPage(1);
        }

        ((com.hjq.http.request.PostRequest) EasyHttp.post(this).api((new TaskListApi()).setCurrent(page).setSize(10).setStatus(this.statusType).setType(1))).request(new HttpCallback<HttpData<PageList<Task>>>(this) {
            public void onSucceed(HttpData<PageList<Task>> result) {
                if (result.isSuccess()) {
                    for (int i = 0; i < (result.getData().getRecords()).size(); ++i) {
                        // Remaining time is the timestamp minus the current clock, in
                        // milliseconds. For example, a timestamp 90,000 ms ahead gives 90000. A
                        // timestamp already passed gives a negative value, which tick leaves
                        // unchanged.
                        result.getData().getRecords().get(i).setCountdownTime((result.getData().getRecords().get(i)).getTimestamp() - System.currentTimeMillis());
                    }

                    // Keep 10 equal to setSize(10) in the request above.
                    TaskSpecialFragment.this.recyclerView.loadMultiTypeData(result.getCode(), 10, result.getData().getRecords());
                    // Every successful page, load-more pages included, restarts the countdown.
                    TaskSpecialFragment.this.startCountdown();
                } else {
                    // On a non-success response the server message is shown and the list is not
                    // handed new rows.
                    TaskSpecialFragment.this.toast(result.getMessage());
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On request failure the list's loading state is ended.
                TaskSpecialFragment.this.recyclerView.loadFailed(0);
            }
        });
    }

    @Override
    public void loadPage(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int page) {
        this.loadTasks(page);
    }

    public static TaskSpecialFragment newInstance() {
        Bundle args = new Bundle();
        TaskSpecialFragment fragment = new TaskSpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * stopCountdown runs first and clears countdownTask, so the null check always passes. The
     * result is exactly one fresh thread per call.
     */
    private void startCountdown() {
        this.stopCountdown();
        if (this.countdownTask == null) {
            this.countdownTask = new TaskCountdown();
            this.countdownThread = new Thread(this.countdownTask);
            this.countdownThread.start();
        }

    }

    /**
     * Sets the flag on the current task object and drops the references. Ticks already queued read
     * that object's own stopped flag and return.
     */
    private void stopCountdown() {
        if (this.countdownThread != null) {
            this.countdownTask.stopped = true;
            this.handler.removeCallbacks(this.countdownTask);
            this.countdownTask = null;
            this.countdownThread = null;
        }

    }

    public class TaskCountdown implements Runnable {
        public boolean stopped;
        public int tickCount;

        private TaskCountdown() {
            this.stopped = false;
        }

        public void run() {
            // An interrupt is printed and the loop keeps going. Only the stopped flag ends it.
            while (!this.stopped) {
                try {
                    Thread.sleep(1000L);

                    // The list is read and updated on the handler's thread, where it is reloaded.
                    handler.post(new Runnable() {
                        public void run() {
                            tick();
                        }
                    });

                    // Queued after the tick posted above on the same handler, so the refresh shows
                    // the value just decremented.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Runs on the handler's thread. An empty list stops the thread until the next successful
         * load. Each positive remaining time loses 1000 ms per tick. For example, 2500 becomes
         * 1500, then 500, then -500, and then stops changing because the value is no longer at
         * least 1.
         */
        private void tick() {
            if (this.stopped) {
                return;
            }
            if (adapter.getData().size() == 0) {
                stopCountdown();
                return;
            }
            for (int i = 0; i < adapter.getData().size(); ++i) {
                Task task = adapter.getData().get(i);
                if (task.getCountdownTime() != 0L) {
                    long time = task.getCountdownTime();
                    if (time >= 1L) {
                        task.setCountdownTime(time - 1000L);
                    }
                }
            }
        }
    }

}
