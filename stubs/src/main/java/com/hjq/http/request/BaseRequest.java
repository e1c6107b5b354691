package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for EasyHttp's request base (not served): the fields of the api object become the
 * parameters, the call runs on OkHttp, and the listener hears each step on the main thread while
 * its page is alive.
 */
public abstract class BaseRequest<T extends BaseRequest<?>> {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final LifecycleOwner lifecycleOwner;
    private IRequestApi requestApi;
    protected RequestBody requestBody;

    BaseRequest(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        this.requestApi = api;
        return (T) this;
    }

    public T api(String api) {
        return api(() -> api);
    }

    @SuppressWarnings("unchecked")
    public T body(RequestBody body) {
        this.requestBody = body;
        return (T) this;
    }

    /** 以当前请求的参数和请求头创建 OkHttp 请求 */
    protected abstract Request createRequest(String url, Map<String, String> params, Map<String, String> headers);

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        readParams(requestApi, params);
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(requestApi, params, headers);
        }
        Call call = config.getClient().newCall(createRequest(config.getServer() + requestApi.getApi(), params, headers));
        Type type = resultType(listener);
        @SuppressWarnings("unchecked")
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        post(() -> callback.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response ignored = response) {
                    Object result = config.getHandler().requestSucceed(requestApi, response, type);
                    post(() -> {
                        callback.onSucceed(result, false);
                        callback.onEnd(call);
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            private void fail(Exception e) {
                Exception exception = config.getHandler().requestFail(requestApi, e);
                post(() -> {
                    callback.onFail(exception);
                    callback.onEnd(call);
                });
            }
        });
    }

    /** 页面销毁后不再回调 */
    private void post(Runnable runnable) {
        HANDLER.post(() -> {
            if (lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            runnable.run();
        });
    }

    private static void readParams(Object api, Map<String, String> params) {
        for (Class<?> clazz = api.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(api);
                    if (value == null) {
                        continue;
                    }
                    HttpRename rename = field.getAnnotation(HttpRename.class);
                    params.put(rename != null ? rename.value() : field.getName(), String.valueOf(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** 监听器泛型上的结果类型，没有时为 Object */
    private static Type resultType(Object listener) {
        for (Class<?> clazz = listener.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType && OnHttpListener.class.isAssignableFrom(clazz.getSuperclass())) {
                return concrete(((ParameterizedType) type).getActualTypeArguments()[0]);
            }
            for (Type face : clazz.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    return concrete(((ParameterizedType) face).getActualTypeArguments()[0]);
                }
            }
        }
        return Object.class;
    }

    private static Type concrete(Type type) {
        return type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
    }
}
