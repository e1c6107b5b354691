/*
 * Lists daily ad tasks, lets the user start one, reports a finished view to the server and counts
 * per-task timers down each second. onResume and pull-to-refresh both call loadTasks. loadTasks
 * replaces defineVos and, after a successful load with no timer running, starts a DailyCountdown
 * thread. That thread posts tick() and a what==1 message to the handler, so timer changes and text
 * refreshes run on the handler's thread. A click records clickedPosition and then plays a reward
 * video, opens an H5 page or starts a browser activity. Each completion ends in saveAdView, which
 * shows the reward for clickedPosition and reloads. onDestroy stops the thread.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.TaskDaily;
import com.welrotro.app.cwc.ui.activity.AdBrowserActivity;
import com.welrotro.app.cwc.ui.adapter.TaskDailyAdapter;
import com.welrotro.app.cwc.ui.dialog.TaskSuccessDialog;
import com.welrotro.app.cwc.utils.AdLoader;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import okhttp3.FormBody;

public class TaskDailyFragment extends BaseHttpView implements RefreshRecyclerView.PageLoader, com.chad.library.adapter.base.listener.OnItemChildClickListener {

    private RefreshRecyclerView recyclerView;
    private TaskDailyAdapter adapter;

    /**
     * rewardPending starts true, and the H5 branch sets it true again before each open. The
     * Handler is bound to the looper of the thread that constructs the fragment.
     */
    public TaskDailyFragment() {
        this.defineVos = new ArrayList<>();
        this.rewardPending = true;
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                // Messages with what == 1 come from the countdown thread once per second and
                // redraw the remaining-time texts.
                if (msg.what == 1) {
                    adapter.updateCountdownTexts();
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_daily_fragment;
    }

    @Override
    public void initView() {
        this.recyclerView = (RefreshRecyclerView) this.findViewById(R.id.task_rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new TaskDailyAdapter();
        this.recyclerView.setMultiTypeAdapter(this.adapter);
        this.recyclerView.setPageLoader(this);
        this.adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadTasks();
    }

    @Override
    public void onDestroy() {
        this.stopCountdown();
        super.onDestroy();
    }

    /**
     * Tasks from the last successful load, cleared and refilled in place. Click positions and
     * clickedPosition are indexes into this list.
     */
    private List<TaskDaily.DefineVos> defineVos;
    /**
     * Task whose completion is being reported. saveAdView and onActivityResult read it later, so
     * it must be set before any ad or browser page is opened.
     */
    private int clickedPosition;

    /**
     * Lets only the first onAdReward of one H5 opening report a view. Later callbacks see false
     * and are dropped.
     */
    private boolean rewardPending;

    /**
     * Posts the task type as a form field. The reward dialog appears only when the response
     * succeeds and carries data 1, and it names the gift of the task at clickedPosition. The list
     * is reloaded after every successful response, whether or not the reward was granted.
     */
    private void saveAdView(int type) {
        ((com.hjq.http.request.PostRequest) EasyHttp.post(this).api("ad/cpi/saveAdSeeLog")
                .body(new FormBody.Builder()
                        .add("type", String.valueOf(type))
                        .build()))
                .request(new HttpCallback<HttpData<Integer>>(this) {
            @Override
            public void onSucceed(HttpData<Integer> result) {
                // Expects a non-null Integer in data, because comparing it with 1 unboxes it.
                if ((result.isSuccess()) && (result.getData() == 1)) {
                    new TaskSuccessDialog.TaskSuccessDialogBuilder(getActivity(), TaskDailyFragment.this.defineVos.get(TaskDailyFragment.this.clickedPosition).getGift() + "积分").show();
                }
                TaskDailyFragment.this.loadTasks();
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
        // Only tasks whose getIfOpen() is 0 react to clicks. Other tasks ignore taps.
        if ((this.defineVos.get(position)).getIfOpen() == 0) {
            // Ad type 1 is a reward video. Loading is shown until onLoadResult, whatever the
            // result. The reward callback reports the type of the task at the captured position.
            if ((this.defineVos.get(position)).getAdType() == 1) {
                this.clickedPosition = position;
                this.showLoading();
                AdLoader.showRewardVideo(this.getActivity(), new AdLoader.AdCallback() {
                    public void onAdReward() {
                        TaskDailyFragment.this.saveAdView((TaskDailyFragment.this.defineVos.get(position)).getType());
                    }

                    public void onAdClose() {
                    }

                    public void onLoadResult(boolean success) {
                        TaskDailyFragment.this.hideLoading();
                    }
                });
            } else if ((this.defineVos.get(position)).getAdType() == 2) {
                this.clickedPosition = position;
                this.rewardPending = true;
                AdLoader.showH5Page(this.getActivity(), new AdLoader.AdCallback() {
                    public void onAdReward() {
                        if (TaskDailyFragment.this.rewardPending) {
                            TaskDailyFragment.this.rewardPending = false;
                            TaskDailyFragment.this.saveAdView((TaskDailyFragment.this.defineVos.get(position)).getType());
                        }

                    }

                    public void onAdClose() {
                    }

                    public void onLoadResult(boolean success) {
                    }
                });
            } else {
                // Ad types 3 to 7 open AdBrowserActivity for a result, each with its own page
                // address. Any other ad type does nothing. The outcome is handled in
                // onActivityResult.
                Intent intent;
                if ((this.defineVos.get(position)).getAdType() == 3) {
                    this.clickedPosition = position;
                    intent = new Intent(this.getContext(), AdBrowserActivity.class);
                    intent.putExtra("title", "完成3~5次抽奖，并在此页面停留≥55秒 领奖励");
                    intent.putExtra("url", "http://www.jumengnews.com?cid=115211");
                    // The request code is the task type. onActivityResult does not read it and
                    // uses clickedPosition instead.
                    this.startActivityForResult(intent, (this.defineVos.get(position)).getType());
                } else if ((this.defineVos.get(position)).getAdType() == 4) {
                    this.clickedPosition = position;
                    intent = new Intent(this.getContext(), AdBrowserActivity.class);
                    intent.putExtra("title", "完成3~5次抽奖，并在此页面停留≥55秒 领奖励");
                    intent.putExtra("url", "http://www.jumengnews.com?cid=115222");
                    this.startActivityForResult(intent, (this.defineVos.get(position)).getType());
                } else if ((this.defineVos.get(position)).getAdType() == 5) {
                    this.clickedPosition = position;
                    intent = new Intent(this.getContext(), AdBrowserActivity.class);
                    intent.putExtra("title", "完成3~5次抽奖，并在此页面停留≥55秒 领奖励");
                    intent.putExtra("url", "http://www.jumengnews.com?cid=115233");
                    this.startActivityForResult(intent, (this.defineVos.get(position)).getType());
                } else if ((this.defineVos.get(position)).getAdType() == 6) {
                    this.clickedPosition = position;
                    intent = new Intent(this.getContext(), AdBrowserActivity.class);
                    intent.putExtra("title", "完成3~5次抽奖，并在此页面停留≥55秒 领奖励");
                    intent.putExtra("url", "http://www.jumengnews.com?cid=115244");
                    this.startActivityForResult(intent, (this.defineVos.get(position)).getType());
                } else if ((this.defineVos.get(position)).getAdType() == 7) {
                    this.clickedPosition = position;
                    intent = new Intent(this.getContext(), AdBrowserActivity.class);
                    intent.putExtra("title", "完成3~5次抽奖，并在此页面停留≥55秒 领奖励");
                    intent.putExtra("url", "http://www.jumengnews.com?cid=115255");
                    this.startActivityForResult(intent, (this.defineVos.get(position)).getType());
                }
            }
        }
    }

    /**
     * Loads every daily task in one request for the fixed platform code. On success, defineVos is
     * replaced in place and given to the list.
     */
    private void loadTasks() {
        com.hjq.http.request.PostRequest http = (com.hjq.http.request.PostRequest) EasyHttp.post(this).api("ad/cpi/AdTasksInit").body(new FormBody.Builder().add("platCode", "yb_Android").build());
        http.request(new HttpCallback<HttpData<TaskDaily>>(this) {
            public void onSucceed(HttpData<TaskDaily> result) {
                TaskDailyFragment.this.defineVos.clear();
                TaskDailyFragment.this.defineVos.addAll(result.getData().getDefineVos());
                TaskDailyFragment.this.adapter.notifyDataSetChanged();
                // 2147483647 is Integer.MAX_VALUE, so the whole task list is handed over as a
                // single page.
                TaskDailyFragment.this.recyclerView.loadMultiTypeData(result.getCode(), 2147483647, TaskDailyFragment.this.defineVos);
                // The null check keeps one countdown thread alive across reloads. This matters
                // because reloads happen on every resume and whenever a timer reaches zero.
                if (result.isSuccess() && TaskDailyFragment.this.countdownTask == null) {
                    TaskDailyFragment.this.countdownTask = TaskDailyFragment.this.new DailyCountdown();
                    TaskDailyFragment.this.countdownThread = new Thread(TaskDailyFragment.this.countdownTask);
                    TaskDailyFragment.this.countdownThread.start();
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On failure the list's loading state is ended and the old tasks are kept.
                TaskDailyFragment.this.recyclerView.loadFailed(0);
            }
        });
    }

    /**
     * Any page number reloads the full list, because the task list is not paged.
     */
    @Override
    public void loadPage(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int page) {
        this.loadTasks();
    }

    public static TaskDailyFragment newInstance() {
        Bundle args = new Bundle();
        TaskDailyFragment fragment = new TaskDailyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. A finished browser task is reported for
     * clickedPosition, and other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            this.saveAdView((this.defineVos.get(this.clickedPosition)).getType());
        }
    }

    /**
     * Set only while a thread is running. stopCountdown sets it back to null so that the next load
     * can start a new one.
     */
    public DailyCountdown countdownTask;
    private Handler handler;
    public Thread countdownThread;

    /**
     * Stopping sets the flag on the current task object and drops the references. Ticks already
     * queued read that object's own stopped flag and return, and the thread ends after its current
     * sleep.
     */
    private void stopCountdown() {
        if (this.countdownThread != null) {
            this.countdownTask.stopped = true;
            this.handler.removeCallbacks(this.countdownTask);
            this.countdownTask = null;
            this.countdownThread = null;
        }

    }

    /**
     * Runs on its own thread, waking once a second until stopped. It does no list work itself and
     * hands that work to the handler.
     */
    public class DailyCountdown implements Runnable {
        public boolean stopped;
        /**
         * Incremented by tick each time a task's timer reaches zero.
         */
        public int completedCount;

        private DailyCountdown() {
            this.stopped = false;
        }

        public void run() {
            while (!this.stopped) {
                try {
                    // An interrupt is printed and the loop keeps going. Only the stopped flag ends
                    // it.
                    Thread.sleep(1000L);

                    // The list is read and updated on the handler's thread, where it is reloaded.
                    TaskDailyFragment.this.handler.post(new Runnable() {
                        public void run() {
                            tick();
                        }
                    });

                    // This message is queued after the tick posted above on the same handler, so
                    // each second's decrement runs before the text refresh.
                    Message msg = new Message();
                    msg.what = 1;
                    TaskDailyFragment.this.handler.sendMessage(msg);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

        }

        /**
         * Runs on the handler's thread. An empty list stops the thread; the next successful load
         * starts a new one. A null or zero overTime is skipped, and a positive value drops by 1
         * per tick. For example, 3 becomes 2, then 1, then 0, and reaching 0 triggers loadTasks
         * and increments completedCount. Two tasks reaching 0 in the same tick trigger two
         * reloads.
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
                TaskDaily.DefineVos task = adapter.getData().get(i);
                if (task.getOverTime() != null && task.getOverTime() != 0L) {
                    long time = task.getOverTime();
                    // Negative values are left unchanged.
                    if (time >= 1L) {
                        task.setOverTime(time - 1L);
                        if (task.getOverTime() == 0L) {
                            TaskDailyFragment.this.loadTasks();
                            ++this.completedCount;
                        }
                    }
                }
            }
        }
    }

}
