/*
 * Runs an image crop for a caller. start() puts the source path and aspect ratio in an intent and
 * maps this activity's result to onSucceed, onError or onCancel. onCreate gives the source and a
 * new cache file to an external crop activity through FileProvider content URIs with read and
 * write grants, or finishes at once with an error if no activity handles the crop intent. When the
 * crop returns, the written file is decoded and saved to the album through ImageUtils, and the
 * album Uri and the cache path are returned. The output path is saved across recreation so a
 * rebuilt activity still knows where the crop was written.
 */
package com.welrotro.app.cwc.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.hjq.base.BaseActivity;
import com.welrotro.app.cwc.utils.ImageUtils;

import java.io.File;

/**
 *    desc   : 图片裁剪：交给系统裁剪界面，结果写入缓存目录并登记到媒体库
 */
public final class ImageCropActivity extends Activity {

    private static final String INTENT_KEY_IN_SOURCE_IMAGE_PATH = "imagePath";
    private static final String INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX";
    private static final String INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY";
    private static final String INTENT_KEY_OUT_FILE_URI = "fileUri";
    private static final String INTENT_KEY_OUT_FILE_PATH = "filePath";
    private static final String INTENT_KEY_OUT_ERROR = "error";
    /**
     * -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a failure can be told apart from
     * a cancel.
     */
    private static final int RESULT_ERROR = -2;
    private static final int REQUEST_CROP = 1;

    public interface ImageCropListener {

        /** 裁剪成功，返回裁剪后图片的 Uri 和路径 */
        void onSucceed(Uri fileUri, String fileName);

        /** 裁剪失败 */
        void onError(String details);

        /** 取消裁剪 */
        default void onCancel() {
        }
    }

    public static void start(BaseActivity activity, File file, int cropRatioX, int cropRatioY, ImageCropListener listener) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY);
        // An error or OK result with null data falls through to onCancel, as does any other result
        // code.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                listener.onSucceed(data.getParcelableExtra(INTENT_KEY_OUT_FILE_URI), data.getStringExtra(INTENT_KEY_OUT_FILE_PATH));
            } else if (resultCode == RESULT_ERROR && data != null) {
                listener.onError(data.getStringExtra(INTENT_KEY_OUT_ERROR));
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * The file the cropper writes into; onActivityResult reads it.
     */
    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 重建（如旋转屏幕）时裁剪界面已经打开，只等它的结果
            outputFile = new File(savedInstanceState.getString(INTENT_KEY_OUT_FILE_PATH));
            return;
        }
        File source = new File(getIntent().getStringExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH));
        // The timestamp gives each crop its own file in the app cache directory.
        outputFile = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        // 裁剪界面在别的应用里：原图和输出文件都经 FileProvider 交出，并授予读写
        String authority = getPackageName() + ".SpeechFileProvider";
        Uri outputUri = FileProvider.getUriForFile(this, authority, outputFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileProvider.getUriForFile(this, authority, source), "image/*");
        intent.putExtra("crop", "true");
        // Without a ratio from the caller, the crop defaults to a 1:1 square.
        intent.putExtra("aspectX", getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_X, 1));
        intent.putExtra("aspectY", getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_Y, 1));
        // return-data false asks the cropper to write to the output Uri instead of returning a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("output", outputUri);
        // The grant flags cover only the data Uri and URIs in ClipData, so the output Uri goes
        // into ClipData to receive the write grant.
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Without this check, startActivityForResult would throw when no activity handles the crop
        // intent.
        if (intent.resolveActivity(getPackageManager()) == null) {
            // 没有可用的裁剪界面
            setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, "当前设备不支持图片裁剪"));
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path lets the recreate branch in onCreate find the same file.
        outState.putString(INTENT_KEY_OUT_FILE_PATH, outputFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CROP) {
            return;
        }
        // 裁剪结果登记到媒体库，并交回裁剪文件的路径
        Uri fileUri = resultCode == RESULT_OK && outputFile.exists()
                ? ImageUtils.saveToAlbum(BitmapFactory.decodeFile(outputFile.getPath()), Bitmap.CompressFormat.JPEG) : null;
        // fileUri is null if the crop was cancelled, the file is missing, or saveToAlbum returned
        // null. An OK result with no usable file becomes an error, and anything else becomes a
        // cancel.
        if (fileUri != null) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(INTENT_KEY_OUT_FILE_URI, fileUri)
                    .putExtra(INTENT_KEY_OUT_FILE_PATH, outputFile.getPath()));
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, "裁剪失败"));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
