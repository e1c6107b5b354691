package app.voice.input;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.meltara.speech.dialog.RetryDialog;

public class ImagePicker {

    public static void pickImage(Activity activity) {
        // On older Android versions without write permission a retry dialog is shown instead of the picker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && !PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RetryDialog.create(activity).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1; the picked image arrives in the activity's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }
}
