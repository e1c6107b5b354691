/*
 * Splash screen that plays a bundled raw video while a 5-second countdown updates the skip button.
 * When the countdown ends, or the skip button is tapped, it opens LoginActivity if no "token" is
 * stored in the default MMKV, otherwise HomeActivity, and then finishes. In parallel, checkUpdate
 * requests update info and stores a per-channel "is_show" flag for use elsewhere. onDestroy
 * cancels the countdown and stops the video.
 */
package com.welrotro.app.cwc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.CheckUpdateApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.UpdateInfo;
import com.welrotro.app.cwc.other.AppConfig;
import com.welrotro.app.cwc.ui.activity.mine.LoginActivity;
import com.welrotro.app.cwc.utils.CountDownHelper;
import com.welrotro.app.cwc.utils.JsonUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import com.hjq.http.EasyHttp;

/**
 *
 *    启动页
 */
public class AdWelcomeActivity extends BaseActivity {


    /**
     * Created in initData and released in onDestroy, where it is set back to null.
     */
    private CountDownHelper countDownTimer;
    private VideoView videoView; // 视频控件
    private TextView skipText; // 跳过按钮

    public static void launch(Context context) {
        Intent intent = new Intent(context, AdWelcomeActivity.class );
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_welcome_activity;
    }

    @Override
    public void initView() {

        videoView = findViewById(R.id.video_v);
        skipText = findViewById(R.id.skip_tv);
        setOnClickListener(skipText); // 跳过页面

    }

    @Override
    public void initData() {

        checkUpdate(); // 检查更新
        initVideo(); // 初始化视频播放器
        // The null third argument leaves the listener unset until the setListener call below.
        countDownTimer = new CountDownHelper(5 * 1000, 1000,null); // 5秒倒计时，每秒回调一次
        countDownTimer.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onFinish() {
                // The stored login token decides where to go: an empty or missing token leads to
                // login.
                if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
                    LoginActivity.start(getContext(),"","");
                } else {
                    HomeActivity.start(getContext());
                }
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新跳过按钮的倒计时文本
                skipText.setText("跳过("+ (millisUntilFinished + 999) / 1000 +"s)");
            }


        });
        countDownTimer.start();


    }


    /**
     * Repeats the countdown's navigation right away. The countdown itself is cancelled only in
     * onDestroy.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
            LoginActivity.start(getContext(),"","");
        } else {
            HomeActivity.start(getContext());
        }
        finish();
    }

    /**
     *  检查应用版本
     */
    private void checkUpdate() {
        // The request sends the current version name and the "android" device type. Only a
        // successful response changes stored state.
        EasyHttp.get(this)
                .api(new CheckUpdateApi()
                        .setVersion(AppConfig.getVersionName())
                        .setDeviceType("android"))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<UpdateInfo>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateInfo> data) {
                        if (data.isSuccess()) {
                            // The raw firm JSON string is kept as "channel_status", then parsed
                            // into UpdateInfo.Firm to read the per-channel switches.
                            MMKV.defaultMMKV().encode("channel_status", data.getData().getFirm());
                            UpdateInfo.Firm firm = JsonUtils.fromJson(data.getData().getFirm(), UpdateInfo.Firm.class);
                            // Stays true for any channel not listed below and when reading the
                            // channel throws. A listed channel is hidden only when its firm value
                            // is 0.
                            boolean isShow = true; // 默认为true

                            // 获取渠道类型
                            try {
                                String type = ChannelReaderUtil.getChannel(getApplicationContext());

                                if ("huawei".equals(type)) {
                                    isShow = firm.getHuawei() != 0;
                                } else if ("xiaomi".equals(type)) {
                                    isShow = firm.getXiaomi() != 0;
                                } else if ("oppo".equals(type)) {
                                    isShow = firm.getOppo() != 0;
                                } else if ("vivo".equals(type)) {
                                    isShow = firm.getVivo() != 0;
                                } else if ("h5".equals(type)) {
                                    isShow = firm.getH5() != 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Written after the channel check, so it holds either the default true
                            // or that channel's switch.
                            MMKV.defaultMMKV().encode("is_show", isShow);
                        }
                    }
                });
    }

    /**
     * 设置播放视频参数和监听事件
     */
    private void initVideo() {
        // 配置必要的初始化属性
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Playback starts only once the player is prepared, not when the URI is set.
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start(); // 开始播放视频
            }
        });

        // 视频播放完成时不做处理
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        // 处理视频播放过程中的错误
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true; // 返回true表示错误已被处理，不会触发OnCompletionListener
            }
        });

        // 设置视频源
        try {
            // Builds an android.resource URI from the package name and the raw resource id of
            // ad_wel_cwc.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.ad_wel_cwc);
            videoView.setVideoURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止视频播放
     */
    private void stopVideo() {
        // stopPlayback is wrapped in try because onDestroy always calls this method, whatever
        // state the player is in.
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDestroy() {
        // 取消倒计时
        if (countDownTimer != null) {
            // Cancelled before super.onDestroy so the listener cannot navigate or touch skipText
            // after teardown. Nulling the field keeps a second call from cancelling again.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 停止视频播放
        stopVideo();
        super.onDestroy();
    }




}
