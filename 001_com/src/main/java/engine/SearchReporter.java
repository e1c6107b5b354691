/*
 * Posts search-page events as form data to the app host's api/search/report, asynchronously on a
 * private OkHttpClient; each public method only fixes the event name and duration. When an
 * answer's data says finished, the reading-finished flag in SearchVariables is set on the main
 * thread.
 */
package engine;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welrotro.app.cwc.other.AppConfig;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索页事件上报：页面浏览、停留、引导展示、深度阅读（服务端按 trace_id 累计深度阅读篇数，读满时发放奖励）
 */
public class SearchReporter {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public static void reportPageView(Context context, String url) {
        // Events without a stay time send duration 0.
        report("page_view", url, 0);
    }

    public static void reportPageStay(Context context, String url, long duration) {
        report("page_stay", url, duration);
    }

    public static void reportGuideShown(Context context, String url) {
        report("guide_shown", url, 0);
    }

    public static void reportDeepRead(Context context, String url) {
        report("deep_read", url, 0);
    }

    /** 搜索结果页的链接都带着本次搜索的 trace_id */
    private static String traceIdOf(String url) {
        // For example, a url ending in ?q=x&trace_id=ab12 gives ab12; a null url, or one without
        // the parameter, gives an empty string.
        String id = url == null ? null : Uri.parse(url).getQueryParameter("trace_id");
        return id == null ? "" : id;
    }

    private static void report(String event, String url, long duration) {
        FormBody body = new FormBody.Builder()
                .add("event", event)
                .add("url", url == null ? "" : url)
                .add("trace_id", traceIdOf(url))
                .add("duration", String.valueOf(duration))
                .build();
        Request request = new Request.Builder().url(AppConfig.getHostUrl() + "api/search/report").post(body).build();
        // enqueue returns at once and runs the callbacks on OkHttp's worker threads; failures are
        // only logged.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                util.LogUtils.debug("AGS.SearchReporter", event + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject data = new JSONObject(text).optJSONObject("data");
                    if (data != null && data.optBoolean("finished")) {
                        // The flag is set on the main looper because this callback runs on a
                        // worker thread; a missing or false finished leaves it unchanged.
                        new Handler(Looper.getMainLooper()).post(() -> SearchVariables.setFinishReading(true));
                    }
                } catch (Exception e) {
                    // An answer that is not JSON is logged with its text and otherwise ignored.
                    util.LogUtils.debug("AGS.SearchReporter", "bad answer: " + text);
                }
            }
        });
    }
}
