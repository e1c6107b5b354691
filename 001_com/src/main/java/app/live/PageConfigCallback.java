/*
 * Stores a fetched page config on both the activity and its presenter's config holder, so both
 * read the same object.
 */
package app.live;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * 页面配置取回后交给页面和它的 presenter。
 */
public class PageConfigCallback extends ApiCallback<PageConfig> {

    public final BaseAdActivity activity;

    public PageConfigCallback(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageConfig data) {
        activity.pageConfig = data;
        activity.presenter.configHolder.pageConfig = data;
    }
}
