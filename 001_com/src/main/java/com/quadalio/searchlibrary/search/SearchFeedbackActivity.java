/*
 * Lets the user send text feedback about a search result page. The page reads the result URL,
 * keyword and trace id from extras, shows the URL, and posts them with the typed text as a form to
 * the app's host through a shared OkHttpClient. The reply arrives on an OkHttp thread and is
 * passed to the main thread through a Handler before any toast, setResult or finish. The caller
 * reads the result's action extra to tell a submit (0) from a close (11).
 */
package com.quadalio.searchlibrary.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalio.searchlibrary.R;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.other.AppConfig;
import com.welrotro.app.cwc.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索结果反馈页：extras url / keyword / trace_id / show_close_icon；
 * 提交成功后回到搜索页，失败时提示服务端的原因并留在本页；点关闭（action 11）连同搜索页一起关闭
 */
public class SearchFeedbackActivity extends Activity implements View.OnClickListener {
    /**
     * One static client is shared by all instances, so its connection pool and threads are reused
     * rather than created for each submit.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int ACTION_CLOSE = 11;

    private EditText contentView;
    private String url;
    private String keyword;
    private String traceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView; here it also runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_feedback_layout);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        keyword = intent.getStringExtra("keyword");
        traceId = intent.getStringExtra("trace_id");
        ((TextView) findViewById(R.id.search_feedback_url)).setText(url);
        contentView = findViewById(R.id.search_feedback_content);
        View close = findViewById(R.id.search_feedback_close);
        // The close button is hidden unless the caller asks for it; its click listener is attached
        // either way.
        close.setVisibility(intent.getBooleanExtra("show_close_icon", false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(this);
        findViewById(R.id.search_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_feedback_close) {
            setResult(RESULT_OK, new Intent().putExtra("action", ACTION_CLOSE));
            finish();
        } else if (v.getId() == R.id.search_feedback_submit) {
            submit();
        }
    }

    private void submit() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected with a
        // toast before any request is made.
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.search_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // FormBody.Builder.add needs non-null values, so missing extras are sent as empty strings.
        FormBody body = new FormBody.Builder()
                .add("url", url == null ? "" : url)
                .add("keyword", keyword == null ? "" : keyword)
                .add("trace_id", traceId == null ? "" : traceId)
                .add("content", content)
                .build();
        // The path is appended without a separator, so the host URL must end with a slash.
        Request request = new Request.Builder().url(AppConfig.getHostUrl() + "api/search/feedback").post(body).build();
        // OkHttp callbacks run on its worker threads, while toasts, setResult and finish belong on
        // the UI thread, so the results are posted through this main-looper Handler.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the exception message and leaves the page open, so the
                // user can submit again.
                main.post(() -> Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on this worker thread; the parsed result is
                // checked for null below.
                HttpData<?> data = JsonUtils.fromJson(response.body().string(), HttpData.class);
                response.close();
                // The status line is captured here for the toast used when the body gave no data,
                // for example "502 Bad Gateway".
                String failure = response.code() + " " + response.message();
                main.post(() -> {
                    if (data == null) {
                        Toast.makeText(getApplicationContext(), failure, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!data.isSuccess()) {
                        Toast.makeText(getApplicationContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), R.string.search_feedback_done, Toast.LENGTH_SHORT).show();
                    // Action 0 tells the caller the feedback was sent, as opposed to ACTION_CLOSE.
                    setResult(RESULT_OK, new Intent().putExtra("action", 0));
                    finish();
                });
            }
        });
    }
}
