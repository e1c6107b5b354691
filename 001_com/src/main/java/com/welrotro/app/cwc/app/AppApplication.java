/*
 * Sets up process-wide services once, when the app process starts and before any page opens. These
 * are the activity tracker, MMKV key-value storage, toasts with logging, the default refresh
 * header and footer, debug logging, and the shared HTTP configuration. Every API request goes to
 * the host URL joined with "api/", every reply passes through RequestHandler, and each request
 * carries the bearer token stored in MMKV. The IPD SDK starts only when the stored "is_first" flag
 * is false.
 */
package com.welrotro.app.cwc.app;

import android.app.Application;
import android.text.TextUtils;

import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.IPDConfig;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.welrotro.app.cwc.http.model.RequestHandler;
import com.welrotro.app.cwc.manager.ActivityManager2;
import com.welrotro.app.cwc.other.AppConfig;
import com.welrotro.app.cwc.other.MaterialHeader;
import com.welrotro.app.cwc.other.ToastLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 *    desc   : 应用入口：初始化存储、吐司和网络请求配置
 */
public final class AppApplication extends Application {

    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept as a static so code without a Context can reach the application; it is set first,
        // so it is available to everything initialised below.
        instance = this;
        // 记录打开着的页面，供按类关闭
        ActivityManager2.getInstance().init(this);
        // MMKV has to be ready before the request interceptor reads the token and before the
        // "is_first" check at the end of this method.
        MMKV.initialize(this);
        ToastUtils.init(this);
        ToastUtils.setInterceptor(new ToastLogger());
        // 列表的下拉刷新头部和上拉加载底部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        if (AppConfig.isDebug()) {
            Timber.plant(new Timber.DebugTree());
        }

        // Connect and read timeouts are both 10 seconds; EasyConfig uses this client for all API
        // calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        EasyConfig.with(client)
                .setServer(AppConfig.getHostUrl() + "api/")
                .setHandler(new RequestHandler(this))
                // 登录后每个请求都带上保存的 token
                .setInterceptor((api, params, headers) -> {
                    // The token is read on every request rather than captured once. A token saved
                    // after login, or cleared later, therefore applies to the next call, and an
                    // empty or missing token adds no header.
                    String token = MMKV.defaultMMKV().decodeString("token");
                    if (!TextUtils.isEmpty(token)) {
                        headers.put("Authorization", "Bearer " + token);
                    }
                })
                .into();

        // 用户在首次启动时同意过协议后，之后每次启动都初始化广告 SDK
        if (!MMKV.defaultMMKV().decodeBool("is_first", true)) {
            // decodeBool falls back to true when the key was never stored, so a fresh install
            // skips this until "is_first" has been saved as false.
            IPD.init(this, new IPDConfig.Builder().appId("YOUR_IPD_APP_ID").debug(AppConfig.isDebug()).build());
        }
    }
}
