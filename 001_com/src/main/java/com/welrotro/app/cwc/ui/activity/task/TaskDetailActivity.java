/*
 * Shows one task, loaded by the "id" extra, and offers the actions its status allows. initData
 * loads the task and starts a one-second ticker thread; its messages are handled on the main
 * thread, refresh the countdown, and reload the task every sixth tick or once the countdown has
 * run out. The main button opens either a pay-password dialog that leads to subscribing or an
 * amount dialog that leads to taking part, and each prop row can be exchanged after a password
 * check. Subscribing and taking part reload the task on success. Static get and call helpers give
 * the anonymous listeners, SubscribeCallback and SubscribeDialogListener access to private
 * members, and taskDetail and selectedProp are the state they share.
 */
package com.welrotro.app.cwc.ui.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.TaskPartInApi;
import com.welrotro.app.cwc.http.api.task.TaskExchangeApi;
import com.welrotro.app.cwc.http.api.task.TaskSubscribeApi;
import com.welrotro.app.cwc.http.api.user.CheckPayPwdApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.ActivityManager2;
import com.welrotro.app.cwc.model.TaskDetail;
import com.welrotro.app.cwc.model.TaskStatus;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.mine.PasswordResetActivity;
import com.welrotro.app.cwc.ui.adapter.TaskPropAdapter;
import com.welrotro.app.cwc.ui.dialog.InputDialog;
import com.welrotro.app.cwc.ui.dialog.PayPasswordDialog;
import com.welrotro.app.cwc.ui.fragment.HomeFragment;
import com.welrotro.app.cwc.utils.AdLoader;
import com.welrotro.app.cwc.utils.H5Launcher;
import com.welrotro.app.cwc.utils.PriceTextUtils;
import com.welrotro.app.cwc.widget.CountdownView;
import com.welrotro.app.cwc.widget.MediumTextView;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;

import me.jessyan.autosize.utils.AutoSizeUtils;

import okhttp3.Call;

public class TaskDetailActivity extends BaseActivity implements OnItemChildClickListener {
    private ProgressBar progressBar;
    private ShapeTextView partButton;
    private MediumTextView titleView;
    private CountdownView countdownView;
    private TextView taskTitleView;
    private TextView partLinesView;
    private TextView taskNumView;
    private TextView integralView;
    private ImageView headerImage;
    private TextView silverIntegralView;
    private ImageView iconView2;
    private TextView energyView;
    private RecyclerView propList;
    private TextView doTaskButton;
    private TextView getButton;
    private ImageView propImage;
    private ImageView strategyImage;

    public TaskPropAdapter propAdapter;

    /**
     * Null until the first successful load; the main-button branch of onClick returns while it is
     * null, and the tick handler skips its work until then.
     */
    public TaskDetail taskDetail;
    /**
     * The prop picked in TaskPropActivity. When set, its times value multiplies the upper part-in
     * limit and its my-props id goes with the part-in request; when null, an empty id is sent.
     */
    private TaskDetail.Prop selectedProp = null;
    public TimeTicker timeTicker;
    public Thread tickerThread;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it uses
     * the main looper and handleMessage runs on the UI thread even though TimeTicker sends from
     * its own thread.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what == 1 is the only code TimeTicker sends; other messages pass straight to super.
            if (msg.what == 1 && taskDetail != null) {
                // Recomputed every tick from the server timestamp and the device clock, so a late
                // or skipped tick does not drift the display; a timestamp 90,000 ms ahead shows 90
                // seconds left.
                long duration = taskDetail.getTimestamp() - System.currentTimeMillis();
                LinearLayout layout = getCountdownView(TaskDetailActivity.this);
                if (duration > 0) {
                    layout.setVisibility(View.VISIBLE);
                    getCountdownView(TaskDetailActivity.this).setTime(taskDetail.getTimestamp() - System.currentTimeMillis());
                } else {
                    layout.setVisibility(View.GONE);
                    callLoadTaskInfo(TaskDetailActivity.this);
                }
                // TimeTicker makes tickCount run 1, 2, 3, 4, 5, 0, so this matches once in every
                // six ticks, about every six seconds, and reloads the task whether or not a
                // countdown is showing.
                if (getTickCount(TaskDetailActivity.this) == 5) {
                    callLoadTaskInfo(TaskDetailActivity.this);
                }
            }
            super.handleMessage(msg);
        }
    };

    public static TextView getSilverIntegralView(TaskDetailActivity activity) {
        return activity.silverIntegralView;
    }

    public static TextView getEnergyView(TaskDetailActivity activity) {
        return activity.energyView;
    }

    /**
     * Setting running to true makes TimeTicker's loop exit after its current sleep, and clearing
     * both fields lets startTimer build a new pair; nothing happens when no thread was started.
     */
    private void stopTimer() {
        if (tickerThread != null) {
            timeTicker.running = true;
            tickHandler.removeCallbacks(timeTicker);
            tickerThread = null;
            timeTicker = null;
        }
    }

    /**
     * stopTimer runs first so only one ticker keeps sending; afterwards timeTicker is always null,
     * so a fresh ticker and thread are created.
     */
    private void startTimer() {
        stopTimer();
        if (timeTicker == null) {
            timeTicker = new TimeTicker();
            tickerThread = new Thread(timeTicker);
            tickerThread.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_special_detail_activity;
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.part_progress);
        partButton = (ShapeTextView) findViewById(R.id.part_tv);
        titleView = (MediumTextView) findViewById(R.id.title_tv);
        countdownView = (CountdownView) findViewById(R.id.coundown_v);
        taskTitleView = (TextView) findViewById(R.id.task_title_tv);
        partLinesView = (TextView) findViewById(R.id.part_lines_tv);
        taskNumView = (TextView) findViewById(R.id.task_num_tv);
        integralView = (TextView) findViewById(R.id.integral_tv);
        headerImage = (ImageView) findViewById(R.id.imageView);
        silverIntegralView = (TextView) findViewById(R.id.silver_integral_tv);
        iconView2 = (ImageView) findViewById(R.id.imageView2);
        energyView = (TextView) findViewById(R.id.energy_tv);
        propList = (RecyclerView) findViewById(R.id.prop_rv);
        doTaskButton = (TextView) findViewById(R.id.do_task_btn);
        getButton = (TextView) findViewById(R.id.get_btn);
        propImage = (ImageView) findViewById(R.id.prop_iv);
        strategyImage = (ImageView) findViewById(R.id.strategy_iv);

        // Child clicks inside prop rows come back to onItemChildClick, which handles the exchange
        // button.
        propList.setLayoutManager(new LinearLayoutManager(this));
        propAdapter = new TaskPropAdapter(1, "");
        propList.setAdapter(propAdapter);
        propAdapter.setOnItemChildClickListener(this);
        // These four views are routed to onClick; the remaining views only display loaded data.
        this.setOnClickListener(doTaskButton, getButton, propImage, strategyImage);
    }

    @Override
    public void initData() {
        // The load is asynchronous, so the ticker starts before taskDetail is set, and the tick
        // handler ignores ticks until it is.
        callLoadTaskInfo(this);
        startTimer();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == doTaskButton) {
            if (taskDetail == null) {
                return;
            }
            BaseDialog.Builder dialog;

            // Subscribe opens the pay dialog, and both part-in statuses (Immediately_Part_In and
            // Early_Part_In_Pay) open the amount dialog. Every other status returns without
            // showing anything.
            if (TaskStatus.Immediately_Subscribe.getValue().equals(taskDetail.getStatus())) {
                dialog = new PayPasswordDialog.Builder(this)
                        .setTitle(getString(R.string.pay_title))
                        .setOnPayPasswordListener(new PayPasswordDialog.PayPasswordListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                PayPasswordDialog.PayPasswordListener.super.onCancel(dialog);
                            }

                            @Override
                            public void onComplete(BaseDialog dialog, String password) {
                                // The password is checked first; only a successful check leads,
                                // through SubscribeCallback and its confirmation dialog, to the
                                // subscribe request.
                                callVerifyPayThenSubscribe(TaskDetailActivity.this, password);
                            }

                            @Override
                            public void onForget(BaseDialog dialog) {
                                // Forgetting the password opens the reset screen, and no request
                                // is sent.
                                PasswordResetActivity.launch(getActivity(), 2);
                            }
                        });
            } else if (TaskStatus.Immediately_Part_In.getValue().equals(taskDetail.getStatus())
                    || TaskStatus.Early_Part_In_Pay.getValue().equals(taskDetail.getStatus())) {
                // The regex \d* lets only digits be typed, so the amount reaches the part-in
                // request as a digit string, possibly an empty one.
                dialog = new InputDialog.Builder(this).setYOffset(AutoSizeUtils.mm2px(getContext(), -60))
                        .setTitle("请输入参与额")
                        .setHint("请输入参与额")
                        .setInputRegex("\\d*")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new InputDialog.InputDialogListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                InputDialog.InputDialogListener.super.onCancel(dialog);
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                // The content goes unparsed to partInTask as the amount.
                                callPartInTask(TaskDetailActivity.this, content);
                            }
                        });


            } else {
                return;
            }
            dialog.show();


        } else if (v == getButton) {
            // Leaves for the home tab: ActivityManager2 is asked to finish activities, with
            // HomeActivity.class as its argument, and then HomeActivity is started on
            // HomeFragment.
            ActivityManager2.getInstance().finishAllActivities(HomeActivity.class);
            HomeActivity.start(getActivity(), HomeFragment.class);

        } else if (v == propImage) {
            // The current prop's my-props id, or "" when none is chosen, is passed to the picker.
            TaskPropActivity.startForResult(this, selectedProp == null ? "" : selectedProp.getMyPropsId(), new TaskPropActivity.OnPropSelectedListener() {
                @Override
                public void onPropSelected(TaskDetail.Prop prop) {
                    // Stores the prop for later part-in requests and rewrites the limit text
                    // unformatted: min "10", max "100" and times 3 give "10-300.0", while a null
                    // prop shows the max string as received.
                    setSelectedProp(TaskDetailActivity.this, prop);
                    getPartLinesView(TaskDetailActivity.this).setText("本次参与额度：" + taskDetail.getPartInMin() + "-" +
                            (getSelectedProp(TaskDetailActivity.this) == null ? taskDetail.getPartInMax() : Double.parseDouble(taskDetail.getPartInMax()) * getSelectedProp(TaskDetailActivity.this).getTimes()));
                }
            });
        } else if (v == strategyImage) {
            // Opens the task guide as a web page at the relative path value/rwgl.
            H5Launcher.start(this, "value/rwgl", "任务攻略");
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the exchange button in a row reacts, and the row position is carried through the
        // password check to pick the prop.
        if (view.getId() == R.id.exchange_tv) {
            new PayPasswordDialog.Builder(this)
                    .setTitle(getString(R.string.pay_title))
                    .setOnPayPasswordListener(new PayPasswordDialog.PayPasswordListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            PayPasswordDialog.PayPasswordListener.super.onCancel(dialog);
                        }

                        @Override
                        public void onComplete(BaseDialog dialog, String password) {
                            // position indexes propAdapter's list as it stands when the check
                            // succeeds.
                            callVerifyPayThenExchange(TaskDetailActivity.this, position, password);
                        }

                        @Override
                        public void onForget(BaseDialog dialog) {
                            PasswordResetActivity.launch(getActivity(), 2);
                        }
                    })
                    .show();
        }

    }

    @Override
    public void onDestroy() {
        // Stopped before teardown so the ticker thread stops sending messages to a handler that
        // updates this screen's views.
        stopTimer();
        super.onDestroy();
    }

    /**
     * Opens the screen for a task id, which loadTaskInfo reads back as the "id" extra.
     */
    public static void start2(Context context, String id) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The activity is the listener owner of every HttpCallback here; these start and end hooks do
     * nothing, so the only loading UI is the wait dialog that partInTask shows itself.
     */
    @Override
    public void onEnd(Call call) {

    }

    @Override
    public void onStart(Call call) {

    }

    /**
     * First step of subscribing: the activity is passed to SubscribeCallback both as the screen
     * for its dialog and as the HTTP owner, and the password is kept for the second step.
     */
    private void verifyPayThenSubscribe(String password) {
        EasyHttp.post(this)
                .api(new CheckPayPwdApi()
                        .setPassword(password))
                .request(new SubscribeCallback(this, this, password));
    }

    /**
     * Second step, reached only from the confirmation dialog: sends the task id with the password
     * and, on success, reloads the task so the button reflects the new status. taskDetail is set
     * by then because the main button does nothing while it is null.
     */
    private void subscribeTask(String password) {
        EasyHttp.post(this)
                .api(new TaskSubscribeApi()
                        .setId(taskDetail.getId())
                        .setPwd(password))
                .request(new com.hjq.http.listener.HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            toast("预约成功");
                            callLoadTaskInfo(TaskDetailActivity.this);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Same password check as for subscribing, but success goes straight to exchangeProp with no
     * confirmation dialog.
     */
    private void verifyPayThenExchange(int propIndex, String password) {
        EasyHttp.post(this)
                .api(new CheckPayPwdApi()
                        .setPassword(password))
                .request(new com.hjq.http.listener.HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            callExchangeProp(TaskDetailActivity.this, propIndex, password);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * The prop is taken by position from propAdapter's current list, which each reload replaces
     * with the server's props; success only shows a toast and does not reload the task.
     */
    private void exchangeProp(int propIndex, String password) {
        EasyHttp.post(this)
                .api(new TaskExchangeApi()
                        .setPropsId(propAdapter.getData().get(propIndex).getId())
                        .setPwd(password))
                .request(new com.hjq.http.listener.HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            toast("兑换成功");
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Reads the task at task/info/ followed by the id extra; a reply whose isSuccess is false
     * changes nothing on screen.
     */
    private void loadTaskInfo() {
        EasyHttp.get(this)
                .api("task/info/" + getString("id"))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<TaskDetail>>(this) {
                    @Override
                    public void onSucceed(HttpData<TaskDetail> data) {
                        if (data.isSuccess()) {
                            taskDetail = data.getData();
                            // Both values are cast to int, so any fractional part is dropped
                            // before reaching the progress bar.
                            getProgressBar(TaskDetailActivity.this).setMax((int) taskDetail.getPartInTotalMax());
                            getProgressBar(TaskDetailActivity.this).setProgress((int) taskDetail.getPartInTotal());
                            getPartButton(TaskDetailActivity.this).setText("任务值：" + taskDetail.getPartInTotal() + "/" + taskDetail.getPartInTotalMax());
                            getTitleView(TaskDetailActivity.this).setText(taskDetail.getTitle());
                            getTaskTitleView(TaskDetailActivity.this).setText("任务:" + taskDetail.getTaskTitle());
                            double min = Double.parseDouble(taskDetail.getPartInMin());
                            // Same upper-limit rule as in onPropSelected, but both ends go through
                            // PriceTextUtils.format; with max "50" and a prop of times 2, format
                            // receives 100.0.
                            double max = getSelectedProp(TaskDetailActivity.this) == null ? Double.parseDouble(taskDetail.getPartInMax()) : Double.parseDouble(taskDetail.getPartInMax()) * getSelectedProp(TaskDetailActivity.this).getTimes();
                            getPartLinesView(TaskDetailActivity.this).setText("本次参与额度：" + PriceTextUtils.format(min) + "-" + PriceTextUtils.format(max));
                            getTaskNumView(TaskDetailActivity.this).setText("期数ID：" + taskDetail.getTaskNum());
                            getIntegralView(TaskDetailActivity.this).setText("剩余积分：" + taskDetail.getIntegral());
                            getSilverIntegralView(TaskDetailActivity.this).setText(String.valueOf(taskDetail.getSilverIntegral()));
                            getEnergyView(TaskDetailActivity.this).setText(String.valueOf(taskDetail.getEnergyValue()));
                            // Replaces the prop rows; exchange positions refer to this new list.
                            propAdapter.setList(taskDetail.getProps());
                            long duration = taskDetail.getTimestamp() - System.currentTimeMillis();
                            LinearLayout layout = getCountdownView(TaskDetailActivity.this);
                            // Same countdown rule as the tick handler, applied at once so the view
                            // is right before the next tick.
                            if (duration > 0) {
                                //倒计时
                                layout.setVisibility(View.VISIBLE);

                                getCountdownView(TaskDetailActivity.this).setTime(taskDetail.getTimestamp() - System.currentTimeMillis());
                            } else {
                                layout.setVisibility(View.GONE);

                            }

                            // Statuses that allow no action set their text, disable the button and
                            // return. Immediately_Subscribe, Immediately_Part_In and
                            // Early_Part_In_Pay fall through to setEnabled(true), the same three
                            // statuses onClick handles. An unknown status returns and keeps the
                            // text and enabled state from the previous load.
                            if (TaskStatus.Immediately_Subscribe.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("立即预约");
                            } else if (TaskStatus.Add_Commission.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("任务完成");
                                getDoTaskButton(TaskDetailActivity.this).setEnabled(false);
                                return;
                            } else if (TaskStatus.Un_Operate.getValue().equals(taskDetail.getStatus()) || TaskStatus.Start_Soon.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("稍后开始");
                                getDoTaskButton(TaskDetailActivity.this).setEnabled(false);
                                return;
                            } else if (TaskStatus.Immediately_Part_In.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("做任务");
                            } else if (TaskStatus.Wait_Task_Complete.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("领任务值进行中");
                                getDoTaskButton(TaskDetailActivity.this).setEnabled(false);
                                return;
                            } else if (TaskStatus.Task_End.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("任务已结束");
                                getDoTaskButton(TaskDetailActivity.this).setEnabled(false);
                                return;
                            } else if (TaskStatus.Task_Complete.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("已完成");
                                getDoTaskButton(TaskDetailActivity.this).setEnabled(false);
                                return;
                            } else if (TaskStatus.Subscribe_No_Start.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("预约未开始");
                                getDoTaskButton(TaskDetailActivity.this).setEnabled(false);
                                return;
                            } else if (TaskStatus.Early_Part_In_Pay.getValue().equals(taskDetail.getStatus())) {
                                getDoTaskButton(TaskDetailActivity.this).setText("做任务");
                            } else {
                                return;
                            }
                            // Re-enables the button for the actionable statuses, since an earlier
                            // load may have disabled it.
                            getDoTaskButton(TaskDetailActivity.this).setEnabled(true);
                        }
                    }
                });

    }

    private void partInTask(String money) {
        // The wait dialog is hidden in both onFail and onSucceed, so it closes whether the request
        // fails or answers.
        showWaitDialog();
        EasyHttp.post(this)
                .api(new TaskPartInApi()
                        .setTaskId(taskDetail.getId())
                        .setAmount(money)
                        .setMyPropsId(selectedProp == null ? "" : selectedProp.getMyPropsId()))
                .request(new com.hjq.http.listener.HttpCallback<HttpData>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideWaitDialog();

                    }

                    @Override
                    public void onSucceed(HttpData data) {
                        hideWaitDialog();
                        if (data.isSuccess()) {
                            toast("参与成功");
                            // After a successful part-in, the task is reloaded and a rewarded
                            // video is shown; the load and reward results are ignored, and the
                            // second toast appears only when the ad is closed.
                            callLoadTaskInfo(TaskDetailActivity.this);
                            AdLoader.showRewardVideo(TaskDetailActivity.this.getActivity(), new AdLoader.AdCallback() {
                                @Override
                                public void onLoadResult(boolean isSuccess) {

                                }

                                @Override
                                public void onAdReward() {

                                }

                                @Override
                                public void onAdClose() {
                                    toast("任务已成功");
                                }
                            });
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * Runs on its own thread and only counts and signals; all view work happens in tickHandler on
     * the main thread.
     */
    public class TimeTicker implements Runnable {
        /**
         * Acts as a stop flag: the loop runs while it is false, and stopTimer sets it to true.
         */
        public boolean running = false;

        private TimeTicker() {
        }

        @Override
        public void run() {
            while (!running) {
                try {
                    // Sleeping first makes the first tick arrive one second after start.
                    Thread.sleep(1000);
                    tickCount++;
                    // Wraps the counter so that 5 is followed by 6, which resets to 0; the handler
                    // thus sees 1 to 5 and then 0, six ticks per cycle.
                    if (tickCount > 5) {
                        tickCount = 0;
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    tickHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Written by the ticker thread and read by tickHandler on the main thread.
     */
    private int tickCount = 0;

    /**
     * This accessor and the similar ones below return private views or fields to the anonymous
     * callbacks and other classes in the package; the views are null before initView runs.
     */
    public static ProgressBar getProgressBar(TaskDetailActivity activity) {
        return activity.progressBar;
    }

    public static ShapeTextView getPartButton(TaskDetailActivity activity) {
        return activity.partButton;
    }

    public static CountdownView getCountdownView(TaskDetailActivity activity) {
        return activity.countdownView;
    }

    public static TextView getDoTaskButton(TaskDetailActivity activity) {
        return activity.doTaskButton;
    }

    /**
     * The call helpers forward to the private request methods so that SubscribeDialogListener and
     * the anonymous listeners can start them.
     */
    public static void callSubscribeTask(TaskDetailActivity activity, String password) {
        activity.subscribeTask(password);
    }

    public static void callLoadTaskInfo(TaskDetailActivity activity) {
        activity.loadTaskInfo();
    }

    public static void callExchangeProp(TaskDetailActivity activity, int propIndex, String password) {
        activity.exchangeProp(propIndex, password);
    }

    public static void callVerifyPayThenSubscribe(TaskDetailActivity activity, String password) {
        activity.verifyPayThenSubscribe(password);
    }

    public static void callPartInTask(TaskDetailActivity activity, String money) {
        activity.partInTask(money);
    }

    public static void callVerifyPayThenExchange(TaskDetailActivity activity, int propIndex, String password) {
        activity.verifyPayThenExchange(propIndex, password);
    }

    public static int getTickCount(TaskDetailActivity activity) {
        return activity.tickCount;
    }

    /**
     * Returns the value just assigned.
     */
    public static int setTickCount(TaskDetailActivity activity, int count) {
        return activity.tickCount = count;
    }

    /**
     * Postfix increment: a count of 3 is returned as 3 and the field becomes 4.
     */
    public static int incrementTickCount(TaskDetailActivity activity) {
        return activity.tickCount++;
    }

    public static Handler getTickHandler(TaskDetailActivity activity) {
        return activity.tickHandler;
    }

    public static MediumTextView getTitleView(TaskDetailActivity activity) {
        return activity.titleView;
    }

    public static TextView getTaskTitleView(TaskDetailActivity activity) {
        return activity.taskTitleView;
    }

    /**
     * Null means no prop is chosen, so the plain part-in maximum applies.
     */
    public static TaskDetail.Prop getSelectedProp(TaskDetailActivity activity) {
        return activity.selectedProp;
    }

    public static TaskDetail.Prop setSelectedProp(TaskDetailActivity activity, TaskDetail.Prop prop) {
        return activity.selectedProp = prop;
    }

    public static TextView getPartLinesView(TaskDetailActivity activity) {
        return activity.partLinesView;
    }

    public static TextView getTaskNumView(TaskDetailActivity activity) {
        return activity.taskNumView;
    }

    public static TextView getIntegralView(TaskDetailActivity activity) {
        return activity.integralView;
    }
}
