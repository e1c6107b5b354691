/*
 * Receives runtime permission results and, for request code 1, resumes the WapView request that
 * was waiting on them. The host callback must be a WapHost, which holds the view and the request
 * it paused. Any other request code is ignored.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.sealh.wapsdk.WapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import wap.WapHost;

public class PermissionFragment extends Fragment {

    /**
     * Must be set before results arrive, and must be a WapHost for request code 1.
     */
    public PermissionCallback host;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                List< String > denied = new ArrayList< String >();

                // Collects each permission whose result was not granted, pairing the two arrays by
                // index.
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permissions[i]);
                    }
                }

                boolean allGranted = denied.isEmpty();
                WapHost wapHost = (WapHost) host;
                // Fails at once when no host was set, before anything is resumed.
                Objects.requireNonNull(wapHost);
                // Continue the pending WapView request only when every permission was granted
                if (allGranted) {
                    WapView view = wapHost.view;
                    WapView.resumePending(view, view.pendingRequest, view.pendingExtra);
                }

                return;
            default:
                // Results for any other request code are ignored.
                return;
        }
    }
}
