/*
 * Builds, once, a vertical shelf view holding a text row for each served novel, the ad line from
 * buildView, and a hidden reader text and back button. Tapping a book shows the reader for it and
 * reports entry. The back button, the shelf leaving the window, or onDestroy closes the reader and
 * reports reading time. Attaching and detaching the shelf report feed show and quit with
 * wall-clock times plus the feed duration, and the first attach also reports the ad impression.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaren.ipdsdk.ad.IPDNovelAd;
import com.garlaren.ipdsdk.internal.model.AdContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A loaded novel feed: the served shelf of books with the ad line; a book opens the reader, whose
 * back button returns to the shelf. Reports feed show/quit, reading time and the ad's impression.
 */
public class NovelAd extends ViewAd implements IPDNovelAd {

    private final Activity activity;
    private final String posId;
    private InteractionListener listener;
    private LinearLayout shelf;
    private TextView reader;
    private TextView back;
    private NovelInfo reading;
    private long feedStart;
    private long readStart;
    private boolean impressed;

    public NovelAd(Activity activity, String posId, AdContext adContext) {
        super(adContext);
        this.activity = activity;
        this.posId = posId;
    }

    @Override
    public View getView() {
        // The shelf and its listeners are built on the first call and the same view is returned
        // afterwards, so the attach callbacks are registered only once.
        if (shelf != null) {
            return shelf;
        }
        View adLine = buildView(activity, null, null);
        shelf = new LinearLayout(activity);
        shelf.setOrientation(LinearLayout.VERTICAL);
        shelf.setTag("ipd_novel");
        JSONArray novels = adContext.config.optJSONArray("novels");
        // A missing novels array yields a shelf with only the ad line, reader and back button.
        // Each book gets a tag based on its index.
        for (int i = 0; novels != null && i < novels.length(); i++) {
            final JSONObject novel = novels.optJSONObject(i);
            TextView book = new TextView(activity);
            book.setTag("ipd_novel_" + i);
            book.setText(novel.optString("novelName"));
            book.setOnClickListener(v -> enterReader(novel));
            shelf.addView(book);
        }
        shelf.addView(adLine);
        reader = new TextView(activity);
        reader.setTag("ipd_novel_reader");
        reader.setVisibility(View.GONE);
        shelf.addView(reader);
        back = new TextView(activity);
        back.setTag("ipd_novel_back");
        back.setText("返回书架");
        back.setVisibility(View.GONE);
        back.setOnClickListener(v -> quitReader());
        shelf.addView(back);
        shelf.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // feedStart uses elapsedRealtime, so the duration does not shift with wall-clock
                // changes, while the show and quit events carry System.currentTimeMillis.
                feedStart = SystemClock.elapsedRealtime();
                if (listener != null) {
                    listener.onFeedShow(System.currentTimeMillis());
                    // The impression is sent on the first attach that has a listener; later
                    // re-attachments only repeat onFeedShow.
                    if (!impressed) {
                        impressed = true;
                        listener.onAdImpression();
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                quitReader();
                if (listener != null) {
                    listener.onFeedQuit(System.currentTimeMillis());
                    // Duration is reported in seconds as a float. Attached at 10000 ms and
                    // detached at 12500 ms gives 2.5.
                    listener.feedDuration((SystemClock.elapsedRealtime() - feedStart) / 1000f);
                }
            }
        });
        return shelf;
    }

    @Override
    public void onDestroy() {
        quitReader();
        listener = null;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    private void enterReader(JSONObject novel) {
        reading = new NovelInfo();
        reading.novelName = novel.optString("novelName");
        reading.chapterName = novel.optString("chapterName");
        readStart = SystemClock.elapsedRealtime();
        reader.setText(reading.novelName + " " + reading.chapterName);
        reader.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.enterReader(reading);
        }
    }

    private void quitReader() {
        // Returns early when no book is open, so its several callers can invoke it without double
        // reporting.
        if (reading == null) {
            return;
        }
        NovelInfo info = reading;
        // reading is cleared before the callbacks, so a callback that leads back here finds
        // nothing to close.
        reading = null;
        // readerDuration is in milliseconds, unlike the feed duration, which is in seconds.
        info.readerDuration = SystemClock.elapsedRealtime() - readStart;
        reader.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        if (listener != null) {
            listener.onReadTime(info.readerDuration);
            listener.quitReader(info);
        }
    }
}
