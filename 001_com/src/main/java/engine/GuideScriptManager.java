/*
 * A singleton supplying JavaScript that calls window.onSearchGuide when the page defines it and
 * otherwise does nothing.
 */
package engine;

import android.content.Context;

/**
 * 深度阅读引导脚本：页面每次跳转后注入，告诉页面阅读任务已开始
 */
public class GuideScriptManager {
    private static final GuideScriptManager INSTANCE = new GuideScriptManager();

    public static GuideScriptManager getInstance() {
        return INSTANCE;
    }

    public String getGuideScript(Context context) {
        return "(function(){if(window.onSearchGuide){window.onSearchGuide();}})();";
    }
}
