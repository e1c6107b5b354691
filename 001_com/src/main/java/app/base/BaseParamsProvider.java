package app.base;

/**
 * 可回收对象
 */
public interface BaseParamsProvider {

    boolean recycle();

    boolean isRecycled();
}
