/*
 * Screenshot task page: the user downloads, installs and opens the advertised app through the base
 * experience flow, then picks a screenshot that is uploaded as step 3. Download and install
 * callbacks from the base class only change the label of the single action button. onResume works
 * that label out again from the download manager, because installation can finish while the page
 * is in the background. The picked image comes back through onActivityResult and is read fully
 * into memory, previewed, Base64-encoded and posted; ExperienceCheckCallback handles the reply.
 * finish always returns RESULT_OK with the raiders flag for the opener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.live.BaseExperienceActivity;
import app.live.ExperienceCheckCallback;
import app.net.RequestBodies;
import app.voice.input.ImagePicker;
import app.voice.input.ToastUtils;

/**
 * 截图任务：下载、安装并打开广告应用体验，再上传体验截图，截图通过即发奖。
 * 返回时把是否还要弹攻略（extra_need_show_raiders）带回打开它的体验页。
 */
public class SpeechVoiceUploadPictureActivity extends BaseExperienceActivity {

    /** 选图的请求码（与 ImagePicker 一致）。 */
    public static final int REQUEST_CODE = 1;

    public TextView actionView;
    public TextView uploadView;
    public TextView tipView;
    public ImageView pictureView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_upload_picture);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(adData.getAdName());
        actionView = findViewById(R.id.xlx_voice_tv_action);
        uploadView = findViewById(R.id.xlx_voice_tv_upload);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        pictureView = findViewById(R.id.xlx_voice_iv_picture);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(v -> finish());
        initController();
        actionView.setOnClickListener(v -> onActionClick(1));
        uploadView.setOnClickListener(v -> ImagePicker.pickImage(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed is checked before install-finished, so an installed app offers "open" even
        // when the package is also downloaded. Otherwise a finished download offers install, and
        // anything else offers download.
        actionView.setText(downloadManager.isInstalled() ? "打开体验" : downloadManager.isInstallFinished() ? "立即安装" : "立即下载");
    }

    @Override
    public void onWaitStateChanged(boolean wait) {
        actionView.setText(wait ? "立即下载" : "请稍候...");
    }

    @Override
    public void onDownloadProgress(int progress) {
        // %d%% renders a progress of 42 as 正在下载(42%).
        actionView.setText(String.format("正在下载(%d%%)", progress));
    }

    @Override
    public void onDownloadPause() {
        actionView.setText("继续下载");
    }

    @Override
    public void onDownloadSuccess() {
        actionView.setText("立即安装");
    }

    @Override
    public void onInstallSuccess(String packageName) {
        actionView.setText("打开体验");
    }

    /** 引导语音播完：提示上传截图。 */
    public void onAudioPlayEnd() {
        tipView.setText("体验完成后截图上传，审核通过即可领奖");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's own request code with a successful result and a content Uri; a
        // cancelled pick leaves the page unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadPicture(data.getData());
        }
    }

    /** 上传截图（步骤 3），结果同体验校验一样处理。 */
    public void uploadPicture(Uri uri) {
        byte[] bytes;
        // try-with-resources closes the stream on success and on failure. openInputStream may
        // return null, and the NullPointerException from in.read then lands in the
        // RuntimeException catch and shows the read-failed toast.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks. The whole image is kept in memory because the same bytes are
            // decoded for the preview and Base64-encoded for the upload.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            ToastUtils.show("读取图片失败");
            return;
        }
        // decodeByteArray returns null for bytes it cannot decode, which clears the preview; the
        // upload below still goes ahead.
        pictureView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // Created lazily and kept in the inherited field, so later uploads reuse the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", adData.getTagId());
        params.put("stepNum", 3);
        // NO_WRAP keeps the Base64 text free of line breaks.
        params.put("picture", Base64.encodeToString(bytes, Base64.NO_WRAP));
        AdApiHolder.Holder.INSTANCE.api.reportStep(RequestBodies.create(params)).enqueue(new ExperienceCheckCallback(this));
    }

    @Override
    public void finish() {
        // finish is the single exit point, so the back button and the back icon both return the
        // flag; needShowRaiders.get() reads the base class's current value at that moment.
        setResult(Activity.RESULT_OK, new Intent().putExtra("extra_need_show_raiders", needShowRaiders.get()));
        super.finish();
    }
}
