/*
 * Runs one ad request end to end across threads. execute registers the context for events and
 * pushes it on ViewStack. It then either reuses a prepared response or fetches one on a background
 * thread, and always continues on the main thread. The listener given to execute is stored, so
 * that later onFailed calls can report through it. Subclasses supply the listener-specific
 * onError, loadAd and onEvent.
 */
package com.talmetec.sdk.view.ad;

import com.talmetec.sdk.c.hittest.AdRequestService;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.common.runtime.BackgroundThread;
import com.talmetec.sdk.common.runtime.EventDispatcher;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.common.runtime.MainThreadPoster;
import com.talmetec.sdk.service.AdConfigManager;
import com.talmetec.sdk.service.ServiceManager2;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactory;

import app.base.BaseParams;
import app.error.AdException;
import app.log.Logger;
import app.model.AdContext;
import app.model.AdResponse;
import app.ui.AdRequestUtils;
import errors.GetServiceNotInitException;
import errors.ServiceNotFoundException;

/**
 * 按广告类型的处理策略的基类：execute 向广告服务取这个广告位的配置（按顺序尝试的广告源），再按应答的来源建下一级处理器（AdHandlerFactory）
 * 交给 loadAd；下一级处理器产生的事件经 EventDispatcher 回到 onEvent；失败时先问重试策略，不重试才回调 onError
 */
public abstract class BaseAdHandler extends BaseParams implements EventDispatcher.Receiver {

    protected AdRequest request;
    private BaseAdListener adListener;

    public BaseAdHandler(AdRequest request) {
        this.request = request;
    }

    public boolean execute(final BaseAdListener listener) {
        // A recycled or missing request is rejected without calling the listener.
        if (request == null || request.isRecycled()) {
            return false;
        }
        this.adListener = listener;
        final AdContext adContext = new AdContext(request);
        EventDispatcher.register(adContext, this);
        ViewStack.getInstance().push(adContext);
        AdResponse prepared = AdRequestUtils.getData(request, "ad_request_response_data");
        if (prepared != null) {
            // 重试请求带着改好的应答，不再请求服务端
            adContext.setAdResponse(prepared);
            // The start is posted rather than run inline, so the handler chain always begins on
            // the main thread, as it does after a network fetch.
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    start(adContext, listener);
                }
            });
            return true;
        }
        final AdRequestService service;
        try {
            service = ServiceManager2.getService(AdRequestService.class);
        } catch (ServiceNotFoundException | GetServiceNotInitException e) {
            // In this case execute both reports the error through onError and returns false.
            onError(request, new AdError(10, "sdk not init"), listener);
            return false;
        }
        // requestConfig blocks, so it runs off the main thread; both its result and its exception
        // are posted back to the main thread.
        BackgroundThread.post2(new Runnable() {
            @Override
            public void run() {
                try {
                    final AdResponse response = service.requestConfig(request);
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            adContext.setAdResponse(response);
                            start(adContext, listener);
                        }
                    });
                } catch (final AdException e) {
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(adContext, e, listener);
                        }
                    });
                }
            }
        });
        return true;
    }

    private void start(AdContext adContext, BaseAdListener listener) {
        try {
            // The next handler is built from the context, which already holds the response. Errors
            // from creating or loading it go through the same fail path as fetch errors.
            AdHandler next = AdHandlerFactory.getDefault().createAdHandler(adContext);
            loadAd(next, adContext, listener);
        } catch (AdException e) {
            fail(adContext, e, listener);
        }
    }

    private void fail(AdContext adContext, AdException e, BaseAdListener listener) {
        Logger.debug("BSADHDL", "fail " + e.getCode() + " " + e.getMessage());
        // A retry is considered only once a response exists, so a failed fetch leaves it null and
        // goes straight to onError. When the policy retries, the listener gets no error callback
        // and this context stops receiving events.
        if (adContext.getAdResponse() != null && request.getRetryPolicy().shouldRetry(adContext)) {
            EventDispatcher.unregister(adContext);
            return;
        }
        EventDispatcher.unregister(adContext);
        onError(request, new AdError(e.getCode(), e.getMessage()), listener);
    }

    @Override
    public void onFailed(AdContext adContext, AdException e) {
        // Uses the listener saved by execute, since the dispatcher passes none.
        fail(adContext, e, adListener);
    }

    public abstract void onError(AdRequest adRequest, AdError adError, BaseAdListener adListener);

    /**
     * 记下调用方的监听器，再把请求交给下一级处理器
     */
    public abstract void loadAd(AdHandler nextHandler, AdContext adContext, BaseAdListener adListener) throws AdException;

    @Override
    public abstract boolean onEvent(String eventName, AdContext adContext, Object args);

    /**
     * 接收的事件，默认为通用事件
     */
    @Override
    public EventSet getEventSet() {
        // Each call returns a new set of the seven common events; subclasses can override this to
        // receive more.
        return AdConfigManager.EventRegistry.create();
    }

    public BaseAdListener getListener(BaseAdListener adListener, BaseAdListener fallback) {
        // Returns the caller's listener when it is non-null; for example, null with EMPTY yields
        // EMPTY.
        return adListener != null ? adListener : fallback;
    }

    /**
     * 能否直接加载（不经缓存等中间步骤）
     */
    public boolean isDirectLoad() {
        return true;
    }
}
