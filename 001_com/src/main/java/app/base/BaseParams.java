package app.base;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 可回收对象的基础实现：recycle 之后 isRecycled 为 true
 */
public class BaseParams implements BaseParamsProvider {

    private final AtomicBoolean recycled = new AtomicBoolean(false);

    @Override
    public boolean recycle() {
        recycled.set(true);
        return true;
    }

    @Override
    public boolean isRecycled() {
        return recycled.get();
    }
}
