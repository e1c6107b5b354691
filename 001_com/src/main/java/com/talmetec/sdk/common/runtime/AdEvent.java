package com.talmetec.sdk.common.runtime;

import app.model.AdContext;

/**
 * 处理链中传递的一个事件：事件名、所属请求上下文、参数
 */
public final class AdEvent {

    private final String name;
    private final AdContext adContext;
    private final Object args;

    private AdEvent(String name, AdContext adContext, Object args) {
        this.name = name;
        this.adContext = adContext;
        this.args = args;
    }

    public static AdEvent obtain(String name, AdContext adContext, Object args) {
        return new AdEvent(name, adContext, args);
    }

    public String getName() {
        return name;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public Object getArgs() {
        return args;
    }
}
