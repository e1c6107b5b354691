/*
 * Single process-wide dispatcher that remembers one ResultListener and posts each result to it on
 * the main looper. A close result also clears the listener inside the same lock, so any result
 * after a close is dropped until setListener is called again.
 */
package com.garlaren.ipdsdk.internal.result;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands results of an SDK page (close, reward, page events) to the ad that opened it, on the main
 * thread.
 */
public class ResultDispatcher {

    /** 页面关闭 */
    public static final int CODE_CLOSE = 1;
    /** 页面发放奖励，data 为奖励信息 */
    public static final int CODE_REWARD = 2;
    /** 页面事件，data 为 Object[]{事件名, 描述, Map 数据} */
    public static final int CODE_EVENT = 3;

    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultListener listener;

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** 当前页面的结果接收者（一次只有一个 SDK 页面） */
    public synchronized void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void dispatch(final int code, final Object data) {
        final ResultListener target;
        synchronized (this) {
            // The target is copied under the lock, so the posted callback still reaches the
            // listener that was current at dispatch time. This holds for CODE_CLOSE as well, which
            // clears the field.
            target = listener;
            if (code == CODE_CLOSE) {
                listener = null;
            }
        }
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onResult(code, data);
            }
        });
    }

    public interface ResultListener {
        void onResult(int code, Object data);
    }
}
