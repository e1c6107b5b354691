/*
 * Callback whose onSuccess does nothing, for requests whose result is ignored.
 */
package app.net;

import com.meltara.speech.network.ApiCallback;

/**
 * 只管发出去、不关心结果的请求。
 */
public class EmptyCallback<T> extends ApiCallback<T> {

    @Override
    public void onSuccess(T data) {
    }
}
