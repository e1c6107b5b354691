package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LoadSir (not served): holds the registered view and the state views, and shows one
 * of them at a time.
 */
public class LoadLayout extends FrameLayout {

    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();

    public LoadLayout(Context context, View successView) {
        super(context);
        this.successView = successView;
    }

    /** 状态类第一次用到时创建它并加入布局（隐藏） */
    View obtainCallbackView(Class<? extends Callback> callbackClass) {
        // A state class is built here by reflection on its first use, so it needs a no-argument
        // constructor; LoadSir itself throws IllegalArgumentException for a callback not added to
        // its builder.
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            try {
                callback = callbackClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + callbackClass.getName(), e);
            }
            callbacks.put(callbackClass, callback);
            View view = callback.obtainRootView(getContext());
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return callback.obtainRootView(getContext());
    }

    void showCallback(Class<? extends Callback> callbackClass) {
        View shown = callbackClass == null ? successView : obtainCallbackView(callbackClass);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
