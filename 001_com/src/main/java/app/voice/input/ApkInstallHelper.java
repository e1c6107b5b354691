/*
 * Checks whether a package is installed and starts the system installer for a local APK file.
 * buildInstallIntent turns a path into a VIEW intent with the APK MIME type. On Android 7.0 and
 * later the intent carries a FileProvider content URI, and before that a plain file URI.
 * installApk checks that the file exists, builds that intent and starts it, only printing any
 * failure.
 */
package app.voice.input;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * APK安装任务，用于安装外部APK文件。
 */
public class ApkInstallHelper {

    public static boolean isAppInstalled(Context context, String packageName) {
        // Relies on the launch intent, so a package that is installed but has no launcher activity
        // is reported as not installed.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * 构建APK安装Intent，兼容Android 7.0及以上版本。
     *
     * @param context  应用上下文
     * @param filePath APK文件路径
     * @return APK安装Intent
     */
    public static Intent buildInstallIntent(Context context, String filePath) {
        File file = new File(filePath);
        //验证APK文件有效性
        if (!file.exists()) {
            // A missing file is reported as an unchecked exception wrapping FileNotFoundException,
            // so callers need no throws clause.
            throw new RuntimeException(new FileNotFoundException(filePath));
        }

        Intent intent = new Intent();
        // Needed when the context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // From Android 7.0 a file URI in an intent is rejected, so a content URI is requested from
        // the provider whose authority is the package name plus ".SpeechFileProvider". That
        // authority must match the one the app declares, or getUriForFile throws.
        Uri uri;
        //根据Android版本适配URI获取方式
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            // 系统为7.0及以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //将File转化为Uri
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".SpeechFileProvider", file);
        }else {
            //系统为7.0以下
            uri = Uri.fromFile(file);
        }
        //设置intent的数据类型是应用程序application
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 安装指定路径的APK文件。
     *
     * @param context  应用上下文
     * @param filePath APK文件路径
     */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            try {
                // A provider error or a missing installer is caught here and only printed.
                context.startActivity(buildInstallIntent(context, filePath));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }


}
