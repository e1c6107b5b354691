/*
 * Decides where the app goes after launch. initData first fires an update check, which only writes
 * visibility flags to MMKV and does not affect navigation. It then shows a first-launch dialog
 * while "is_first" is unset or true, and otherwise runs a two-second countdown. Both paths end in
 * onAnimationEnd, which opens login when no "token" string is stored and home otherwise, then
 * finishes this screen. The countdown helper is kept in a field so onDestroy can cancel it.
 */
package com.welrotro.app.cwc.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppApplication;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.CheckUpdateApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.UpdateInfo;
import com.welrotro.app.cwc.other.AppConfig;
import com.welrotro.app.cwc.ui.activity.mine.LoginActivity;
import com.welrotro.app.cwc.ui.dialog.FirstDialog;
import com.welrotro.app.cwc.utils.CountDownHelper;
import com.welrotro.app.cwc.utils.JsonUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.IPDConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import com.hjq.http.listener.HttpCallback;
import timber.log.Timber;

/**
 *    desc   : 启动界面
 */
public final class SplashActivity extends BaseActivity {

    /**
     * Created only on the countdown path, so it stays null after the first-launch dialog path;
     * onDestroy checks for that.
     */
    private CountDownHelper timer;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initActivity() {
        // 如果当前 Activity 不是任务栈中的第一个 Activity
        if (!isTaskRoot()) {
            // Reached only when other activities already sit below this one in the task, such as
            // when a launcher tap re-enters a running app.
            Intent intent = getIntent();
            // 如果当前 Activity 是通过桌面图标启动进入的
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                // 对当前 Activity 执行销毁操作，避免重复启动 Activity
                finish();
                return;
            }
        }
        // The early return skips base setup, so a duplicate splash is closed before any layout or
        // data work runs.
        super.initActivity();
    }

    @Override
    public void initData() {
        // Navigation does not wait for this request, so "is_show" may be written after the next
        // screen has already opened.
        checkUpdate();

        // The default of true means a fresh install with nothing stored takes the dialog path.
        boolean isFirst = MMKV.defaultMMKV().decodeBool("is_first", true);

        if (isFirst) {
            showFirstDialog();
        } else {
            startCountdown();
        }
    }

    @NonNull
    @Override
    public ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void onBackPressed() {
        // 启动页不响应返回键
    }

    @Override
    @Deprecated
    public void onDestroy() {
        // Cancelling stops onFinish from firing after destruction, which would otherwise open the
        // next screen from a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        com.hjq.http.EasyHttp.get(this)
                .api(new CheckUpdateApi()
                        .setVersion(AppConfig.getVersionName())
                        .setDeviceType("android"))
                .request(new HttpCallback<HttpData<UpdateInfo>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateInfo> data) {
                        if (data.isSuccess()) {
                            // The raw firm string is stored unchanged; the parsed copy below is
                            // used only to decide isShow.
                            MMKV.defaultMMKV().encode("channel_status", data.getData().getFirm());

                            UpdateInfo.Firm firm = JsonUtils.fromJson(data.getData().getFirm(), UpdateInfo.Firm.class);

                            // 当前渠道的开关为 0 时不显示
                            boolean isShow = true;
                            // Any exception from reading the channel or from the firm getters is
                            // caught and printed, which leaves isShow at true. For example, a
                            // channel of "oppo" with its switch at 0 gives false, and a channel
                            // not listed here keeps true.
                            try {
                                String channel = ChannelReaderUtil.getChannel(SplashActivity.this.getApplicationContext());
                                if ("huawei".equals(channel)) {
                                    isShow = firm.getHuawei() != 0;
                                } else if ("xiaomi".equals(channel)) {
                                    isShow = firm.getXiaomi() != 0;
                                } else if ("oppo".equals(channel)) {
                                    isShow = firm.getOppo() != 0;
                                } else if ("vivo".equals(channel)) {
                                    isShow = firm.getVivo() != 0;
                                } else if ("h5".equals(channel)) {
                                    isShow = firm.getH5() != 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Written only when the response reports success; otherwise any
                            // earlier stored value stays.
                            MMKV.defaultMMKV().encode("is_show", isShow);
                        }
                    }
                });
    }

    //显示第一次打开app弹窗
    private void showFirstDialog() {
        new FirstDialog.Builder(getActivity())
                .setListener(new FirstDialog.FirstDialogListener() {
                    @Override
                    public void onChoice(int index) {
                        // Index 1 closes the splash without saving, so the dialog shows again next
                        // launch. Any index other than 1 or 2 does nothing and leaves the dialog's
                        // result unhandled.
                        if (index == 1) {
                            finish();
                        } else if (index == 2) {
                            //保存数据
                            MMKV.defaultMMKV().encode("is_first", false);

                            // Runs only on the launch where the dialog is accepted; later launches
                            // take the countdown path and do not reach this call here.
                            IPD.init(AppApplication.instance, (new IPDConfig.Builder()).appId("YOUR_IPD_APP_ID").debug(AppConfig.isDebug()).initCallback(new IPDConfig.IPDInitCallback() {
                                @Override
                                public void onFail(int code, String message, String events) {
                                    // A failure is only logged, because navigation below has
                                    // already proceeded without waiting for this callback.
                                    Timber.e("初始化失败" + "(" + message + ")" + "(" + events + ")");
                                }

                                @Override
                                public void onSuccess() {
                                    Timber.e("初始化成功");
                                }
                            }).build());

                            // Called right after starting initialization rather than from its
                            // callbacks, so the next screen opens whatever the init outcome.
                            onAnimationEnd();
                        }
                    }
                })
                .show();
    }

    //开启引导页倒计时
    private void startCountdown() {
        //计时器，2000, 1000 为倒计时总毫秒数和每次递减毫秒数
        timer = new CountDownHelper(2000, 1000, null);
        // The helper runs 2000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish
        // matters.
        timer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onAnimationEnd();
            }
        });
        timer.start();
    }

    //跳转下一页
    private void onAnimationEnd() {
        // A missing or empty token both count as logged out.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
            LoginActivity.start(getContext(), "", "");
        } else {
            HomeActivity.start(getContext());
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
