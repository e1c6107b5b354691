/*
 * Runs the screen for an install-and-try ad reward. It reads a single or multiple-reward ad from
 * the launch intent, loads page configuration, and drives download, install and opening of the
 * advertised app through a DownloadManager. experienceState becomes 2 when the landing app is
 * opened. onStop then starts timing, and it becomes 3 once beginExperience succeeds. onResume
 * checks a timed experience with a step-2 report, and a screen-off event or that check moves the
 * state back down. Subclasses must call initController before lifecycle callbacks touch
 * downloadManager, and must implement onWaitStateChanged for the H5 download wait.
 */
package app.live;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import app.voice.input.ActivityStack;
import app.voice.input.AppNameUtil;
import app.voice.input.GlideImageLoader;
import app.voice.input.LandingDialogLauncher;
import app.voice.input.PermissionUtils;
import app.voice.input.ToastUtils;
import app.base.BaseActivity;
import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.dialog.CompleteDialog;
import com.meltara.speech.dialog.CompleteDialogDetail;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.download.DownloadManager;
import app.net.ApiError;
import app.net.RequestBodies;
import speech.login.SpeechApiClient;
import widget.BaseDialog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public abstract class BaseExperienceActivity extends BaseActivity implements DownloadManager.DownloadListener2 {

    /**
     * Server page configuration. It stays null until fetchPageInfo succeeds, and readers fall back
     * to built-in defaults while it is null.
     */
    public ExperienceAdvertPageInfo pageInfo;

    /**
     * onCreate replaces this with the reward map of whichever ad result came in the intent.
     * RewardConverter looks rewards up in it by an icpm value.
     */
    public HashMap<Float, AdReward> rewardMap = new HashMap<>();

    /**
     * Wraps either the single ad or the multiple-reward ad, so the rest of the class reads both
     * through one interface.
     */
    public IAdData adData;

    /**
     * Assigned only in initController. onResume, onStop and onDestroy dereference it, so it must
     * be set before they run.
     */
    public DownloadManager downloadManager;

    /**
     * Makes reportDownloadClick report at most once per activity instance.
     */
    public boolean downloadClicked;

    /**
     * 拉取广告详情接口是否正在请求
     */
    public boolean infoLoading;

    /**
     * 体验奖励是否已经下发
     */
    public boolean rewardCpaGranted;

    /**
     * 是否需要显示攻略弹层
     */
    public AtomicBoolean needShowRaiders = new AtomicBoolean(false);

    /**
     * Passed as the isLaunchApp extra by startUploadDefault.
     */
    public boolean launchAfterInstall = false;

    /**
     * H5下载等待计时是否已开始
     */
    public boolean timerStarted = false;

    /**
     * Set when the H5 wait runs out or the app is found installed. After that, startRewardWait
     * opens the H5 page with no delay.
     */
    public boolean readyToReward = false;

    /**
     * 等待倒计时，结束后打开H5下载页
     */
    public Runnable finishTask;

    /**
     * Seconds still needed for the experience, taken from updatePageInfo. A value of zero or less
     * means startRewardNotification schedules no reminder.
     */
    public int surplusSeconds;

    /**
     * 体验状态：0 未开始，1 等待开始体验，2 体验中，3 已开始体验计时
     */
    public int experienceState;

    /**
     * Pending delayed switch from state 1 to 2. cancelBeginTask removes it on resume, on destroy
     * and on screen off.
     */
    public Runnable beginExperienceTask;

    /**
     * Registered in initController and unregistered in onDestroy.
     */
    public BroadcastReceiver screenReceiver;

    /**
     * Delayed reminder posted after beginExperience succeeds. cancelRewardNotification removes it.
     */
    public Runnable notificationTask;

    /**
     * Last beginExperience call. onResume cancels it if it is still in flight, so its success
     * handler cannot set state 3 and schedule a reminder after the user is back.
     */
    public Call<HttpResponse<Object>> pendingCall;

    /**
     * Every delayed task in this class is posted here and later removed by reference.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the saved flags are restored. State 2 (the user was in the advertised app)
        // is promoted to 3, so the next onResume treats the experience as timed and checks it.
        if (savedInstanceState != null) {
            rewardCpaGranted = savedInstanceState.getBoolean("STATE_REWARD_CPA", false);
            experienceState = savedInstanceState.getInt("STATE_START_EXPERIENCE", 0);
            if (experienceState == 2) {
                experienceState = 3;
            }
            RewardConverter.onRestoreInstanceState(savedInstanceState);
        }

        // The single-ad extra takes precedence. When it is absent, the multiple-reward extra is
        // required for adData and rewardMap.
        SingleAdDetailResult singleAdResult = getIntent().getParcelableExtra("data");
        if (singleAdResult == null) {
            MultipleRewardAdResult multipleRewardAdResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
            adData = new MultipleRewardAdDataProxy(multipleRewardAdResult);
            rewardMap = multipleRewardAdResult.getRewardMap();
        } else {
            adData = new SingleAdDataProxy(singleAdResult);
            rewardMap = singleAdResult.rewardMap;
        }

        // A guide-show model of "0" disables the guide. Layer type 1 opens the landing dialog at
        // once, except for screenshot tasks; type 2 or more defers the dialog through
        // needShowRaiders.
        if (adData.getGuideTip() != null
                && !TextUtils.equals("0", adData.getGuideTip().getGuideShowModel())) {
            needShowRaiders.set(adData.getGuideTip().getAutoEjectLayerType() >= 2);
            if (adData.getGuideTip().getAutoEjectLayerType() == 1 && !adData.isScreenshotTask()) {
                showLandingDialog(false);
            }
        }

        if (adData.getInstallTips() != null
                && !TextUtils.isEmpty(adData.getInstallTips().getInstallTipPic())) {
            GlideImageLoader.getInstance().loadImage(this, adData.getInstallTips().getInstallTipPic());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing pending tasks keeps them from firing against a destroyed activity.
        if (finishTask != null) {
            mainHandler.removeCallbacks(finishTask);
            finishTask = null;
        }

        cancelBeginTask();

        downloadManager.removeListener(this);

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        cancelRewardNotification();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 取消奖励通知和开始体验任务
        cancelRewardNotification();
        cancelBeginTask();

        // Read before any network work, because it decides which branch of the check below runs.
        boolean installed = downloadManager.isInstalled();

        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }

        // 已开始体验计时且奖励未下发时校验体验结果
        if (isExperienceDone()) {

            // Defaults to 0, so any path that does not pass the check sends the flow back to "not
            // started".
            int newState = 0;
            if (installed) {
                String packageName = adData.getPackageName();

                // The directory check runs only when the config asks for it and storage permission
                // is held. Without permission, or if the check throws, verpPass stays true and the
                // step is still reported.
                boolean verpPass = true;
                // 配置非0时校验app目录是否存在
                if (pageInfo != null && pageInfo.getCheckAppDirectoryExist() != 0) {
                    try {
                        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName;
                            verpPass = new File(path).exists();
                        }
                    } catch (Throwable ignore) {
                    }
                }

                if (verpPass) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();
                    AdApiHolder adApi = AdApiHolder.Holder.INSTANCE;
                    String tagId = adData.getTagId();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("tagId", tagId);
                    params.put("stepNum", 2);
                    // Reports step 2 for this tagId. ExperienceCheckCallback, which holds this
                    // activity, handles the server's verdict.
                    adApi.api.reportStep(RequestBodies.create(params)).enqueue(new ExperienceCheckCallback(this));
                    // With beginExperienceMode 1 the state becomes 1, so the next onStop schedules
                    // the delayed begin task without the landing page being reopened. Otherwise
                    // the state becomes 0.
                    newState = (pageInfo != null && pageInfo.getBeginExperienceMode() == 1) ? 1 : 0;
                } else {
                    // installed is true on this branch, so the toast asks the user to allow
                    // opening the app.
                    ToastUtils.show(String.format(!installed ? "【%s】已被您卸载，请重新安装试玩" : "请允许打开【%s】APP", adData.getAdName()));
                }
            } else {
                // installed is false here, so the uninstalled message is shown.
                ToastUtils.show(String.format(!installed ? "【%s】已被您卸载，请重新安装试玩" : "请允许打开【%s】APP", adData.getAdName()));
            }

            // 重置体验状态
            experienceState = newState;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 274 for request 273 acts as an action click with status 4, which skips the
        // landing dialog in onFinishRequest. Request 39021 is the code startUploadPicture uses.
        // The upload screen returns its needShowRaiders value, and the current value is kept when
        // that extra is missing.
        if (requestCode == 273) {
            if (resultCode == 274) {
                onActionClick(4);
            }
        } else if (requestCode == 39021 && data != null) {
            needShowRaiders.set(data.getBooleanExtra("extra_need_show_raiders", needShowRaiders.get()));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones onCreate reads back.
        outState.putBoolean("STATE_REWARD_CPA", rewardCpaGranted);
        outState.putInt("STATE_START_EXPERIENCE", experienceState);
        RewardConverter.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // fetchPageInfo guards itself with infoLoading, so repeated onStart calls before the reply
        // do not send duplicate requests.
        if (pageInfo == null) {
            // 拉取广告等页面配置结果
            fetchPageInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving this screen, typically for the advertised app, is what starts or schedules the
        // experience, depending on experienceState.
        scheduleBeginExperience();
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void showReturnTip(String appName) {
        // The tip is shown only while this screen is not in front.
        if (resumed) {
            return;
        }

        // Every "${appName}" placeholder in the server text or the default text is replaced with
        // this host app's name.
        String showTips = pageInfo != null ? pageInfo.getPrepareExperienceTips()
                : "${appName}提醒您：请返回${appName}继续下一步哦！";

        showTips = showTips.replace("${appName}", AppNameUtil.getAppName(this));

        ToastUtils.show(showTips);
    }

    /**
     * 视图层回调，子类应该将其重写，实现对应的操作
     *
     * @param wait 是否已完成等待
     */
    public abstract void onWaitStateChanged(boolean wait);

    /**
     * Relays both ad extras, the page config and the guide flag to the upload screen. Its result
     * comes back in onActivityResult under 39021.
     */
    public void startUploadPicture(boolean isLaunchApp, int eventFrom) {
        // 开启上传截图页面
        SingleAdDetailResult singleAdResult = getIntent().getParcelableExtra("data");
        MultipleRewardAdResult multipleRewardAdResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
        ExperienceAdvertPageInfo advertPageInfo = pageInfo;
        boolean showRaiders = needShowRaiders.get();
        Intent intent = new Intent(this, SpeechVoiceUploadPictureActivity.class);
        intent.putExtra("data", singleAdResult);
        intent.putExtra("EXTRA_MULTIPLE_REWARD", multipleRewardAdResult);
        intent.putExtra("EXTRA_EXPERIENCE_ADVERT_PAGE", advertPageInfo);
        intent.putExtra("extra_is_launch_app", isLaunchApp);
        intent.putExtra("extra_need_show_raiders", showRaiders);
        intent.putExtra("extra_event_from", eventFrom);
        startActivityForResult(intent, 39021);
    }

    public void startUploadDefault() {
        startUploadPicture(launchAfterInstall, -1);
    }

    public void showGuideToast() {
        // 开始体验并安排奖励提醒通知
        startRewardNotification();

        String title = "注册体验";
        if (pageInfo != null) {
            // Uses the second guide entry's title, so the guide list must hold at least two items
            // whenever pageInfo is set.
            title = pageInfo.getGuideList().get(1).getTitle();
        }

        // Shows the title in red, followed by the ad name and the host app name.
        Spanned spanned = Html.fromHtml(String.format("<font color='#ff295b'>%s</font>%s", title, String.format("【%s】后，请返回【%s】领取奖励", adData.getAdName(), AppNameUtil.getAppName(this))));
        Toast.makeText(this, spanned, Toast.LENGTH_LONG).show();
    }

    /**
     * infoLoading is cleared on both success and error, so a later call can retry after a failure.
     */
    public void fetchPageInfo() {
        if (infoLoading) {
            return;
        }

        infoLoading = true;

        // Queries with the tagId, the current reward's text and a constant 1. On success the
        // result is stored and passed to updatePageInfo.
        AdApiHolder.Holder.INSTANCE.api.queryPageInfo(adData.getTagId(), currentReward().getRewardInfo(), 1).enqueue(new ApiCallback<ExperienceAdvertPageInfo>() {
            @Override
            public void onError(ApiError error) {
                super.onError(error);
                infoLoading = false;
            }

            @Override
            public void onSuccess(ExperienceAdvertPageInfo data) {
                pageInfo = data;
                updatePageInfo(pageInfo);
                infoLoading = false;
            }
        });
    }

    public void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, filter);
    }

    public void startRewardWait() {
        // timerStarted keeps repeated clicks from stacking several wait timers.
        if (timerStarted) {
            return;
        }
        timerStarted = true;

        if (readyToReward) {
            openH5Page();
            timerStarted = false;
        } else {
            // Tells the view that a wait has begun and is not yet finished.
            onWaitStateChanged(false);

            // When it fires, it clears the timer flag, marks readyToReward so later clicks open
            // the page at once, opens the page and reports the wait as done.
            finishTask = () -> {
                timerStarted = false;
                readyToReward = true;
                openH5Page();
                onWaitStateChanged(true);
            };

            // Example: a configured waitSecond of 5 gives 5000 ms. A missing config, or a value of
            // 0 or less, keeps the 4000 ms default.
            int delayMs = 4000;
            if (pageInfo != null && pageInfo.getDownloadH5Config() != null && pageInfo.getDownloadH5Config().getWaitSecond() > 0) {
                delayMs = pageInfo.getDownloadH5Config().getWaitSecond() * 1000;
            }
            mainHandler.postDelayed(finishTask, delayMs);
        }
    }

    public final void openH5Page() {
        // tips stay empty when no H5 download config is present.
        String tips = "";
        if (pageInfo != null && pageInfo.getDownloadH5Config() != null) {
            tips = pageInfo.getDownloadH5Config().getTips();
        }
        SpeechWebViewActivity.start(this, adData.getDownloadUrl(), adData.convertSingleAdDetail(), tips, true);
    }

    public void startRewardFlow() {
        downloadManager.startInstall(this, true);
    }

    /**
     * 启动{@link #beginExperienceTask} <BR/>
     * {@link #experienceState} 必须先被赋值
     */
    public void scheduleBeginExperience() {
        // Nothing is scheduled once the reward is granted, while the activity is finishing, or
        // when the app is not installed.
        if (rewardCpaGranted || isFinishing() || !downloadManager.isInstalled()) {
            return;
        }

        // State 2 starts the experience immediately. State 1 waits autoBeginExperienceWaitTime
        // seconds (3 by default, so 3000 ms) and then switches to 2. Any other state does nothing.
        if (experienceState == 2) {
            showGuideToast();
        } else if (experienceState == 1) {
            beginExperienceTask = new Runnable() {
                @Override
                public void run() {
                    // 进入体验中状态
                    experienceState = 2;
                    showGuideToast();
                }
            };
            mainHandler.postDelayed(beginExperienceTask, (pageInfo != null
                    ? pageInfo.getAutoBeginExperienceWaitTime() : 3) * 1000L);
        }
    }

    /**
     * 取消体验引导
     */
    public void cancelBeginTask() {
        // 取消任务
        if (beginExperienceTask != null) {
            mainHandler.removeCallbacks(beginExperienceTask);
            beginExperienceTask = null;
        }
    }

    public void startDownload() {
        // While a download runs, a second click only shows a toast near the top. Otherwise a new
        // download is started from the ad's fields.
        if (downloadManager.isDownloading()) {
            String toastText = "正在飞速下载中...耐心等待下哟~~";
            if (pageInfo != null) {
                toastText = pageInfo.getDownloadingClickTip();
            }
            Toast toast = Toast.makeText(this, toastText,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
            toast.show();
        } else {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setTitle(adData.getAdName());
            downloadInfo.setUrl(adData.getDownloadUrl());
            downloadInfo.setDescription(adData.getAdContent());
            downloadInfo.setAdId(adData.getAdId());
            downloadInfo.setPackageName(adData.getPackageName());
            downloadInfo.setLogId(adData.getLogId());
            downloadInfo.setTagId(adData.getTagId());

            downloadManager.download(downloadInfo);
        }
    }

    /**
     * Notifies the SDK listener with the current icpm and 2, then sets rewardCpaGranted so
     * onResume and scheduleBeginExperience stop acting. Dismissing the dialog finishes every
     * activity in ActivityStack. A seconds value of 0 or less becomes a 4-second countdown.
     */
    @CallSuper
    public void onExperienceComplete(int seconds) {
        VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        if (voiceAdListener != null) {
            voiceAdListener.onRewardVerify(adData.getTagId(), currentIcpm(), 2, adData.isMultipleReward());
        }
        rewardCpaGranted = true;
        BaseDialog dialog = createCompleteDialog();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ActivityStack.InstanceHolder.INSTANCE.finishAll();
            }
        });
        dialog.show();
        dialog.startCountdown(seconds <= 0 ? 4 : seconds);
    }

    public void showLandingDialog(boolean audioPlay) {
        LandingDialogLauncher.launch(this, adData, audioPlay, false);

        // After the dialog opens with audio, the flag is cleared, so onFinishRequest goes straight
        // to the landing page next time.
        if (audioPlay) {
            needShowRaiders.set(false);
        }
    }

    /**
     * 体验结束
     */
    public BaseDialog createCompleteDialog() {
        // Show type 2 builds the detailed dialog with the config and the current reward. Anything
        // else falls back to the plain dialog showing the reward text.
        if (pageInfo != null && pageInfo.getCompleteDialogConfig() != null) {
            if (pageInfo.getCompleteDialogConfig().getShowType() == 2) {
                CompleteDialogDetail completeDialogDetail = new CompleteDialogDetail(this);
                completeDialogDetail.setConfig(pageInfo != null ? pageInfo.getCompleteDialogConfig() : null, adData);
                completeDialogDetail.setReward(currentReward());
                return completeDialogDetail;
            }
        }

        CompleteDialog dialog = new CompleteDialog(this);
        String rewardDesc = currentReward().getRewardInfo();
        dialog.rewardTextView.setText(rewardDesc);
        return dialog;
    }

    /**
     * 开始体验，成功后安排奖励提醒通知
     */
    public final void startRewardNotification() {
        // On success the state becomes 3 and a reminder is scheduled surplusSeconds + 3 seconds
        // later. For example, 60 seconds left gives a delay of 63000 ms.
        AdApiHolder adApi = AdApiHolder.Holder.INSTANCE;
        String tagId = adData.getTagId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        (pendingCall = adApi.api.beginExperience(RequestBodies.create(params))).enqueue(
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        experienceState = 3;

                        // With no time left the state still becomes 3, but no reminder is
                        // scheduled.
                        if (surplusSeconds <= 0) {
                            return;
                        }
                        // 多加任务执行时长，防止跳过任务
                        long time = (surplusSeconds + 3) * 1000L;

                        // 启动通知
                        cancelRewardNotification();
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Notification channels are required from API 26 on. This one is created
                        // before the notification is built.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel(
                                    "voice_read_reward", "奖励领取提醒", NotificationManager.IMPORTANCE_HIGH);
                            notificationChannel.enableLights(true);
                            notificationChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }

                        String packageName = getPackageName();
                        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                        if (Build.VERSION.SDK_INT >= 23) {
                            flag |= 67108864;
                        }
                        // Tapping the notification opens the host app's launch activity.
                        Intent intent = getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                        PendingIntent pendingIntent = PendingIntent.getActivity(BaseExperienceActivity.this,
                                1001, intent, flag);

                        String content = "";
                        String title = "注册体验";
                        if (pageInfo != null) {
                            // Same title rule as showGuideToast: the second guide entry must
                            // exist.
                            title = pageInfo.getGuideList().get(1).getTitle();
                        }
                        //【】内显示红色
                        String contentStr = String.format("%s<font color='#FF295B'>【%s】</font>后，记得返回【%s】领奖<font color='#FF295B'>%s</font>噢~",
                                title,
                                adData.getAdName(),
                                AppNameUtil.getAppName(BaseExperienceActivity.this),
                                currentReward().getRewardInfo());
                        content = contentStr;

                        Spanned spanned = Html.fromHtml(content);

                        //兼容处理
                        Notification notification = new NotificationCompat.Builder(BaseExperienceActivity.this, "voice_read_reward")
                                .setSmallIcon(R.drawable.xlx_voice_notification_icon)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setAutoCancel(true)
                                .setContentTitle(String.format("语音红包%s待领取", currentReward().getRewardInfo()))
                                .setContentText(spanned)
                                .setWhen(System.currentTimeMillis() + time)
                                .setContentIntent(pendingIntent)
                                .build();

                        // Posts the runnable, which holds the text, the manager and the built
                        // notification, to run after the computed delay.
                        notificationTask = new ToastNotifyRunnable(BaseExperienceActivity.this, spanned, notificationManager, notification);
                        mainHandler.postDelayed(notificationTask, time);
                    }
                });
    }

    public final void cancelRewardNotification() {
        if (notificationTask != null) {
            mainHandler.removeCallbacks(notificationTask);
            notificationTask = null;
        }
        // 取消通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Also cancels notification id 65532, even when no task was pending.
        notificationManager.cancel(65532);
    }

    /**
     * 需要弹层时打开落地页弹层，否则直接打开落地页
     */
    public void onFinishRequest(int openLandingDialogStatus) {
        // Status 4 always bypasses the guide layer. Otherwise the layer is shown only when
        // needShowRaiders is set.
        if (needShowRaiders.get() && openLandingDialogStatus != 4) {
            showLandingDialog(true);
        } else {
            openLandingPage();
        }
    }

    public void openLandingPage() {
        // Opening the landing page sets state 2, so the following onStop starts the experience.
        // Once the reward is granted, the state is left alone.
        if (!rewardCpaGranted) {
            experienceState = 2;
        }

        downloadManager.openUrl(adData.isUrlScheme(), adData.getAdUrl());
    }

    public void resumeOrStartDownload(boolean restart) {
        // Resumes only when a download is running, pausing is allowed and restart is true. When
        // running with pause allowed and restart false, nothing happens. Any other case goes to
        // startDownload.
        boolean canPause = pageInfo != null && pageInfo.getCanDownloadPause() == 1;
        if (downloadManager.isDownloading() && canPause) {
            if (restart) {
                downloadManager.resume();
            }
        } else {
            startDownload();
        }
    }

    /**
     * Branches are tried in order: app installed, install finished, H5 download, direct download,
     * and finally the app-info confirmation screen.
     */
    public void onActionClick(int openLandingDialogStatus) {
        if (pageInfo == null) {
            fetchPageInfo();
        }
        reportDownloadClick();
        if (downloadManager.isInstalled()) {
            readyToReward = true;
            onFinishRequest(openLandingDialogStatus);
        } else if (downloadManager.isInstallFinished()) {
            startRewardFlow();
        } else if (adData.isH5Download()) {
            startRewardWait();
        } else if (downloadManager.isInstallPending()
                || pageInfo == null || !pageInfo.isOpenDownloadUserConfirm()){
            resumeOrStartDownload(true);
        } else {
            SpeechVoiceAppInfoActivity.start(this, adData.convertSingleAdDetail(), pageInfo, true);
        }
     }

    public void reportDownloadClick() {
        // The multiple-reward reserved screen never reports this click.
        if (!downloadClicked && !(this instanceof SpeechVoiceMultipleRewardReservedActivity)) {
            BaseAppInfo appInfo = new BaseAppInfo();
            appInfo.setAdId(adData.getAdId());
            appInfo.setLogId(adData.getLogId());
            appInfo.setTagId(adData.getTagId());
            appInfo.setFromPage("3");
            SpeechApiClient.uploadAppInfo(appInfo);
            EventTracker.track("landing_download_click", Collections.singletonMap("adId", adData.getAdId()));
            downloadClicked = true;
        }
    }

    public void updatePageInfo(ExperienceAdvertPageInfo pageInfo) {
        // Only the remaining seconds are taken from the new config. The object itself is stored by
        // the caller.
        surplusSeconds = pageInfo.getSurplusNeedSeconds();
    }

    public void handleCheckResult(@Nullable ExperienceCheckResult checkResult) {
        // Results are ignored when there is no result or the ad has no guide. Layer type 1
        // launches the dialog at once; otherwise needShowRaiders follows whether the type is 2 or
        // more.
        if (checkResult == null || !hasGuideTip()) {
            return;
        }

        if (checkResult.getAutoEjectLayerType() == 1) {
            LandingDialogLauncher.launch(this, adData, false, true);
        } else {
            needShowRaiders.set(checkResult.getAutoEjectLayerType() >= 2);
        }
    }

    public AdReward getFirstReward() {
        // Uses icpmOne with 1, whereas currentReward passes currentIcpm with 2.
        return RewardConverter.getReward(rewardMap, adData.getIcpmOne(), 1, adData.isMultipleReward());
    }

    /**
     * Example: a single ad with readingNoReward 0 uses icpmTwo. Any other value, or a
     * multiple-reward ad with no "data" extra, uses icpmOne.
     */
    public float currentIcpm() {
        boolean readingReward = false;
        SingleAdDetailResult singleAdResult = getIntent().getParcelableExtra("data");
        if (singleAdResult != null) {
            readingReward = singleAdResult.readingNoReward == 0;
        }
        return readingReward ? adData.getIcpmTwo() : adData.getIcpmOne();
    }

    public AdReward currentReward() {
        return RewardConverter.getReward(rewardMap, currentIcpm(), 2, adData.isMultipleReward());
    }

    public void initController() {
        // Obtains the manager by ad id, log id and package name, registers this activity as a
        // listener, and routes install actions to startRewardFlow. It also starts listening for
        // screen on/off events.
        downloadManager = DownloadManager.obtain(this,
                adData.getAdId(),
                adData.getLogId(),
                adData.getPackageName());
        downloadManager.addListener(this);
        downloadManager.tagId = adData.getTagId();
        downloadManager.installAction = this::startRewardFlow;

        registerScreenReceiver();
    }

    public boolean isExperienceDone() {
        // True only in state 3 while the reward is not yet granted.
        return experienceState >= 3 && !rewardCpaGranted;
    }

    public boolean hasGuideTip() {
        return adData.getGuideTip() != null
                && !TextUtils.equals("0", adData.getGuideTip().getGuideShowModel());
    }

    public ExperienceAdvertPageInfo getPageInfo(){
        // Can still return null. It starts a fetch and returns whatever is stored now.
        if (pageInfo == null){
            fetchPageInfo();
        }
        return pageInfo;
    }
}
