/*
 * Actions that the page's JS interface passes on to the search page.
 */
package bridge;

/**
 * 页面 JS 接口转给搜索页的动作
 */
public interface JsApiListener {
    void close();

    String getJsString();

    void reload();

    void evaluateJs(String script);
}
