package action;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.welrotro.app.cwc.widget.StatusLayout;

/**
 *    desc   : 带状态布局（加载中、提示、重试）的页面；实现交给 {@link StatusLayoutHelper}
 */
public interface StatusLayoutHost {

    /** 页面中的状态布局 */
    StatusLayout getStatusLayout();

    /** 显示加载动画（raw 中的 Lottie 动画） */
    void setStatusState(@RawRes int id);

    /** 显示默认的加载动画 */
    void showLoadingState();

    /** 加载结束 */
    void showLoading();

    /** 收起状态布局，显示内容 */
    void showContent();

    /** 显示图标和提示文字，listener 不为空时显示重试按钮 */
    void showHint(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener);

    void showHintAt(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.OnRetryListener listener);

    /** 显示加载失败的提示和重试按钮 */
    void setRetryAction(StatusLayout.OnRetryListener listener);
}
