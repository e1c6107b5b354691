/*
 * Runs the search library's web activity and its feedback form against a local BackendServer,
 * which serves the search page and articles and keeps a count, reward and feedback list for each
 * trace_id. The main test opens the page with a JSON parameter string and reads two articles with
 * read. It then checks both the tips on screen and the server record fetched by state. A fresh
 * trace id from nanoTime keeps each run's server record separate. The second test sends feedback
 * the server refuses, and feedback to a path with a non-JSON 404, and checks that the form stays
 * open.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadalio.searchlibrary.R;
import com.quadalio.searchlibrary.search.SearchFeedbackActivity;
import com.quadalio.searchlibrary.search.SearchWebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.BackendServer;
import jsapi.SearchJsApi;

/** The search library's page against the backend stand-in's search pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Shared by both tests; started before the first and stopped after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cwc.server");
    }

    private static String get(String url) throws Exception {
        // A blocking GET with a 5 second timeout that returns the body as text, used to inspect
        // what the server serves and has recorded, outside the app.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(5)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    private static JsonObject state(String traceId) throws Exception {
        // The data object of the server's record for one trace id; the tests read count, reward
        // and feedback from it.
        return JsonParser.parseString(get(server.baseUrl() + "api/search/state?trace_id=" + traceId)).getAsJsonObject()
                .getAsJsonObject("data");
    }

    /** Reads one article: the page moves there, the reading timer runs out, the user scrolls. */
    private static void read(SearchWebViewActivity activity, WebView webView, WebViewClient client, String url) {
        // Reporting a visit to the article's address is how the activity learns the page moved
        // there.
        client.doUpdateVisitedHistory(webView, url, false);
        // After 1600 ms, more than the 1 s of reading_seconds, the reward tip shows the 50 from
        // the reward parameter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("继续阅读得 50 金币", ((TextView) activity.findViewById(R.id.reading_reward_tips)).getText().toString());
        // A further 1100 ms pass, then one ACTION_MOVE touch acts as the user's scroll that ends
        // the read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
    }

    @Test
    public void searchPageJsApiReadingRewardAndFeedback() throws Exception {
        // A trace unique to this run, so the server's record for it starts empty.
        String trace = "t" + System.nanoTime();
        String page = server.baseUrl() + "api/search/page?keyword=" + URLEncoder.encode("养生", StandardCharsets.UTF_8) + "&trace_id=" + trace;
        // total_count 2 sets how many articles the guide asks for; reward 50 and reading_seconds 1
        // drive the tips checked in read.
        String js = "{\"keyword\":\"养生\",\"trace_id\":\"" + trace + "\",\"show_feedback\":true,\"show_close_icon\":true,"
                + "\"total_count\":2,\"start_count\":2,\"reward\":50,\"reading_seconds\":1}";
        ActivityController<SearchWebViewActivity> controller = Robolectric.buildActivity(SearchWebViewActivity.class,
                new Intent().putExtra("url", page).putExtra("js_string", js)).setup();
        SearchWebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.search_engine_webview);

        // the served page: results linking to articles of this search, its script calling the JS API
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // Fetched separately to check the HTML itself: its result links carry this trace id, and
        // its script asks the JS API for the parameters.
        String html = get(page);
        assertTrue(html.contains("article/1?trace_id=" + trace) && html.contains("aggregatesearch_api.getJsString()"));

        // the JS API hands the page its parameters
        SearchJsApi api = (SearchJsApi) shadowOf(webView).getJavascriptInterface("aggregatesearch_api");
        // getJsString returns the js_string extra unchanged.
        assertEquals(js, api.getJsString());

        // deep reading: two articles read count down the guide and earn the reward on the server
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // After the first article the guide shows 1 of 2 read, and the server's count for this
        // trace reaches 1.
        read(activity, webView, client, server.baseUrl() + "api/search/article/1?trace_id=" + trace);
        TextView tips = activity.findViewById(R.id.guide_tips_text);
        assertEquals("深度阅读 2 篇，已读 1 篇", tips.getText().toString());
        // The report travels over the network on another thread, so the server is polled; a failed
        // request counts as not yet.
        waitFor(() -> {
            try {
                return state(trace).get("count").getAsInt() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        read(activity, webView, client, server.baseUrl() + "api/search/article/2?trace_id=" + trace);
        // The second article completes the task, and the server records the reward of 50.
        assertEquals("阅读任务已完成", tips.getText().toString());
        waitFor(() -> {
            try {
                return state(trace).get("reward").getAsInt() == 50;
            } catch (Exception e) {
                return false;
            }
        });
        // The host line shows the host of the server's base URL.
        assertEquals("127.0.0.1", ((TextView) activity.findViewById(R.id.ic_aggregate_url_host)).getText().toString());

        // feedback opens with this page and search, and what is sent reaches the server
        activity.findViewById(R.id.search_feedback_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchFeedbackActivity.class.getName(), next.getComponent().getClassName());
        SearchFeedbackActivity feedback = Robolectric.buildActivity(SearchFeedbackActivity.class, next).setup().get();
        // The form carries the last visited article's address, not the search page's.
        assertEquals(server.baseUrl() + "api/search/article/2?trace_id=" + trace,
                ((TextView) feedback.findViewById(R.id.search_feedback_url)).getText().toString());
        ((EditText) feedback.findViewById(R.id.search_feedback_content)).setText("结果不相关");
        feedback.findViewById(R.id.search_feedback_submit).performClick();
        waitFor(feedback::isFinishing);
        // The submitted text is stored as the first feedback entry for this trace.
        assertEquals("结果不相关", state(trace).getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());

        // the page's close button goes through the JS API to the activity
        api.close();
        // Idling runs what close posted to the main looper, after which the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A feedback the server refuses shows its message and keeps the form open. */
    @Test
    public void refusedFeedbackShowsTheServersMessageAndStays() throws Exception {
        // An empty intent gives the form no trace id, so the server refuses the submission with
        // its own message, shown as a toast.
        SearchFeedbackActivity feedback = Robolectric.buildActivity(SearchFeedbackActivity.class, new Intent()).setup().get();
        ((EditText) feedback.findViewById(R.id.search_feedback_content)).setText("结果不相关");
        feedback.findViewById(R.id.search_feedback_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("缺少 trace_id", ShadowToast.getTextOfLatestToast().toString());
        assertFalse(feedback.isFinishing());

        // an error page that is no JSON shows its status, and the page stays
        System.setProperty("cwc.server", server.baseUrl() + "value/");
        // With cwc.server pointing under value/, the submission gets a 404 whose body is not JSON;
        // the toast starts with that status.
        feedback.findViewById(R.id.search_feedback_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().toString().startsWith("404"));
        assertFalse(feedback.isFinishing());
    }
}
