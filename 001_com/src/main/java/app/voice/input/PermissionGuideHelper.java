/*
 * Shows a dialog whose positive button opens this app's details page in the system settings.
 * Cancel only closes the dialog.
 */
package app.voice.input;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * 录音权限被永久拒绝后，引导用户去系统设置里打开。
 */
public class PermissionGuideHelper {

    public static void showGuide(Activity activity) {
        // The package URI is built from this app's package name, so the settings screen opens on
        // this app's own entry.
        new AlertDialog.Builder(activity)
                .setTitle("需要录音权限")
                .setMessage("请在设置-权限中允许录音，才能完成语音任务")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
