/*
 * Shows the app behind an ad before download. The ad detail and optional page info arrive as
 * intent extras. The panel fills name, version and developer from advertAppInfo, and links open
 * the privacy web page and the permission list. Download starts the download through
 * DownloadManager and then closes the page. The close icon and the mask share one
 * AppInfoClickListener. A pulsing scale animation runs on the download button until onDestroy
 * cancels it through animationDisposable.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.download.DownloadManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.base.BaseActivity;
import app.live.AppInfoClickListener;
import app.voice.input.Disposable;

/**
 * 下载前的应用信息：名称、版本、开发者、权限与隐私，确认后开始下载。
 */
public class SpeechVoiceAppInfoActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public ExperienceAdvertPageInfo pageInfo;
    public boolean finishOnClose;
    public View infoView;
    public View maskView;
    public Disposable animationDisposable;
    public final ViewHelper viewHelper = new ViewHelper();

    /** 信息面板的显示与隐藏。 */
    public static class ViewHelper {
        public void setViewVisible(View view, boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Packs the ad detail, page info and close flag as extras; the keys must match those read in
     * onCreate.
     */
    public static void start(Context context, SingleAdDetailResult adDetail, ExperienceAdvertPageInfo pageInfo, boolean finishOnClose) {
        Intent intent = new Intent(context, SpeechVoiceAppInfoActivity.class);
        intent.putExtra("data", adDetail);
        intent.putExtra("EXTRA_EXPERIENCE_ADVERT_PAGE", pageInfo);
        intent.putExtra("extra_finish_on_close", finishOnClose);
        // Starting from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Overload without page info; the started page then reads null for
     * EXTRA_EXPERIENCE_ADVERT_PAGE.
     */
    public static void start(Context context, SingleAdDetailResult adDetail, boolean finishOnClose) {
        start(context, adDetail, null, finishOnClose);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_info);
        // Precondition: the data extra must hold the ad detail, since the lines below dereference
        // it without a check.
        adDetail = getIntent().getParcelableExtra("data");
        pageInfo = getIntent().getParcelableExtra("EXTRA_EXPERIENCE_ADVERT_PAGE");
        finishOnClose = getIntent().getBooleanExtra("extra_finish_on_close", false);
        infoView = findViewById(R.id.xlx_voice_layout_info);
        maskView = findViewById(R.id.xlx_voice_view_mask);
        // The name falls back to adName when there is no app info or the app info has no name.
        SingleAdDetailResult.AdvertAppInfo appInfo = adDetail.advertAppInfo;
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(appInfo != null && appInfo.appName != null ? appInfo.appName : adDetail.adName);
        // Version, developer and the privacy link are filled only when app info exists; otherwise
        // those views keep their layout defaults and the privacy text gets no click handler.
        if (appInfo != null) {
            ((TextView) findViewById(R.id.xlx_voice_tv_version)).setText("版本：" + appInfo.versionName);
            ((TextView) findViewById(R.id.xlx_voice_tv_developer)).setText("开发者：" + appInfo.developer);
            // The privacy page opens in SpeechWebViewActivity with the app's privacyUrl, the ad
            // detail and the privacy-policy title.
            findViewById(R.id.xlx_voice_tv_privacy).setOnClickListener(v ->
                    SpeechWebViewActivity.start(this, appInfo.privacyUrl, adDetail, "隐私政策", "", false));
        }
        findViewById(R.id.xlx_voice_tv_permission).setOnClickListener(v -> SpeechVoiceAppPermissionActivity.start(this, adDetail));
        AppInfoClickListener closeListener = new AppInfoClickListener(this);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(closeListener);
        maskView.setOnClickListener(closeListener);
        View downloadView = findViewById(R.id.xlx_voice_tv_download);
        // Finishes this page right after asking DownloadManager to download, so the user returns
        // to the page that opened it.
        downloadView.setOnClickListener(v -> {
            DownloadManager.obtain(this, adDetail.adId, adDetail.logId, adDetail.packageName).download(adDetail, false);
            finish();
        });
        viewHelper.setViewVisible(infoView, true);
        // 下载按钮呼吸动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(downloadView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f));
        // 600 ms per half cycle: with REVERSE and INFINITE repeats the button grows to 1.06x and
        // shrinks back, one full pulse every 1.2 s.
        animator.setDuration(600L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        // Wrapping cancel as a Disposable lets onDestroy stop the endless animator, which would
        // otherwise keep running against a destroyed view.
        animationDisposable = animator::cancel;
    }

    @Override
    protected void onDestroy() {
        animationDisposable.dispose();
        super.onDestroy();
    }
}
