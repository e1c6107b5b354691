/*
 * Parses the JSON handed to the search page into guide settings. A null, empty or unparsable
 * string leaves an empty object, so every field takes the default given with its key.
 */
package engine;

import org.json.JSONObject;

/**
 * 搜索页引导参数：由打开页面时传入的 js_string（JSON）解析而来
 */
public class GuideParams {
    public boolean showCloseIcon;
    public boolean showFeedback;
    public String keyword;
    public String traceId;
    /** 完成深度阅读的奖励（金币） */
    public int reward;
    /** 还需阅读的篇数 */
    public int startCount;
    /** 任务总篇数 */
    public int totalCount;
    public boolean guideEnabled = true;
    public boolean disableUnFinishNotice;
    /** 每篇需阅读的秒数 */
    private double readingSeconds;

    public GuideParams(String jsString) {
        JSONObject json = new JSONObject();
        try {
            // Parse errors are logged, not thrown, so construction never fails on bad input.
            if (jsString != null && jsString.length() > 0) {
                json = new JSONObject(jsString);
            }
        } catch (Exception e) {
            util.LogUtils.debug("AGS.GuideParams", "bad js_string: " + e);
        }
        showCloseIcon = json.optBoolean("show_close_icon", false);
        showFeedback = json.optBoolean("show_feedback", false);
        keyword = json.optString("keyword", "");
        traceId = json.optString("trace_id", "");
        reward = json.optInt("reward", 0);
        startCount = json.optInt("start_count", 0);
        totalCount = json.optInt("total_count", 0);
        guideEnabled = json.optBoolean("guide_enabled", true);
        disableUnFinishNotice = json.optBoolean("disable_unfinish_notice", false);
        // A missing reading_seconds defaults to 10 seconds per article.
        readingSeconds = json.optDouble("reading_seconds", 10);
    }

    /** 有阅读篇数要求时即为深度阅读任务 */
    public boolean isDeepReading() {
        // total_count 0, the default, means an ordinary search with no reading task.
        return totalCount > 0;
    }

    /** 第 readCount 篇之后还需阅读的秒数 */
    public double getReadingSeconds(int readCount) {
        // Returns the parsed per-article value, or 10 when reading_seconds was absent.
        return readingSeconds;
    }
}
