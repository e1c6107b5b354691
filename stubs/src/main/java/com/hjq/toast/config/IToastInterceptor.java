package com.hjq.toast.config;

/**
 * Stand-in for the Toast framework's interceptor (not served): asked before each toast is shown;
 * returning true drops the toast.
 */
public interface IToastInterceptor {

    boolean intercept(CharSequence text);
}
