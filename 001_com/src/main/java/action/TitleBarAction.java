package action;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 *    desc   : 标题栏意图：页面的标题、左右文字和图标都交给布局里的 TitleBar
 */
public interface TitleBarAction extends OnTitleBarListener {

    /** 页面中的标题栏，没有时为 null */
    TitleBar getTitleBar();

    /** 标题栏左边被点击 */
    @Override
    default void onLeftClick(View view) {
    }

    /** 标题被点击 */
    @Override
    default void onTitleClick(View view) {
    }

    /** 标题栏右边被点击 */
    @Override
    default void onRightClick(View view) {
    }

    default void setTitle(int id) {
        if (getTitleBar() != null) {
            getTitleBar().setTitle(id);
        }
    }

    default void setTitle(CharSequence title) {
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    default CharSequence getLeftTitle() {
        return getTitleBar().getLeftView().getText();
    }

    default void setLeftTitle(CharSequence text) {
        getTitleBar().getLeftView().setText(text);
    }

    default void setLeftTitle(int id) {
        getTitleBar().getLeftView().setText(id);
    }

    default CharSequence getRightTitle() {
        return getTitleBar().getRightView().getText();
    }

    default void setRightTitle(CharSequence text) {
        getTitleBar().getRightView().setText(text);
    }

    default void setRightTitle(int id) {
        getTitleBar().getRightView().setText(id);
    }

    default Drawable getLeftIcon() {
        return getTitleBar().getLeftView().getCompoundDrawables()[0];
    }

    default void setLeftIcon(Drawable drawable) {
        getTitleBar().setLeftIcon(drawable);
    }

    default void setLeftIcon(int id) {
        getTitleBar().setLeftIcon(id);
    }

    default Drawable getRightIcon() {
        return getTitleBar().getRightView().getCompoundDrawables()[2];
    }

    default void setRightIcon(Drawable drawable) {
        getTitleBar().getRightView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    default void setRightIcon(int id) {
        setRightIcon(id == 0 ? null : getTitleBar().getContext().getDrawable(id));
    }

    /** 在布局中找出标题栏 */
    default TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
