package action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.widget.StatusLayout;

/**
 *    desc   : {@link StatusLayoutHost} 各方法的实现，页面在对应方法中调用
 */
public final class StatusLayoutHelper {

    private StatusLayoutHelper() {
    }

    public static void setStatusState(StatusLayoutHost host, @RawRes int id) {
        StatusLayout layout = host.getStatusLayout();
        layout.show();
        layout.setAnimation(id);
        layout.setMessage("");
        layout.setListener(null);
    }

    public static void showLoadingState(StatusLayoutHost host) {
        host.setStatusState(R.raw.loading);
    }

    /** 加载结束：收起状态布局 */
    public static void showLoading(StatusLayoutHost host) {
        host.showContent();
    }

    public static void showContent(StatusLayoutHost host) {
        StatusLayout layout = host.getStatusLayout();
        if (layout == null || !layout.isShowing()) {
            return;
        }
        layout.hide();
    }

    public static void showHint(StatusLayoutHost host, Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = host.getStatusLayout();
        layout.show();
        layout.setIcon(drawable);
        layout.setMessage(hint);
        layout.setListener(listener);
    }

    public static void showHintAt(StatusLayoutHost host, @DrawableRes int drawableId, @StringRes int stringId, StatusLayout.OnRetryListener listener) {
        Context context = host.getStatusLayout().getContext();
        host.showHint(ContextCompat.getDrawable(context, drawableId), context.getString(stringId), listener);
    }

    public static void setRetryAction(StatusLayoutHost host, StatusLayout.OnRetryListener listener) {
        host.showHintAt(R.drawable.status_error_ic, R.string.status_layout_error_request, listener);
    }
}
