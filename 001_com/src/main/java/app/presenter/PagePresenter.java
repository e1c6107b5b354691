/*
 * Holds the page config in a nested holder that callbacks fill. resume and pause do nothing, and
 * destroy clears the config.
 */
package app.presenter;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * 落地页的页面配置持有者，随页面的生命周期调用。
 */
public class PagePresenter {

    public ConfigHolder configHolder = new ConfigHolder();

    public static class ConfigHolder {
        public PageConfig pageConfig;
    }

    public void resume() {
        // 页面配置目前没有随页面显示而变的内容
    }

    public void pause() {
    }

    public void destroy() {
        configHolder.pageConfig = null;
    }
}
