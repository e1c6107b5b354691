package cn.sealh.wapsdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Wap SDK's ad view (cn.sealh.wapsdk, an outside ad service, not served): keeps
 * the request that waits for runtime permissions and runs it when they are granted.
 */
public class WapView extends FrameLayout {

    /** 等待权限的请求 */
    public Runnable pendingRequest;
    public Object pendingExtra;

    public WapView(Context context) {
        super(context);
    }

    public static void resumePending(WapView view, Runnable request, Object extra) {
        if (request == null) {
            return;
        }
        view.pendingRequest = null;
        view.pendingExtra = null;
        request.run();
    }
}
