/*
 * Shows VideoSelectActivity.VideoItem entries in a two-column grid, each cell with a cover, a
 * checkbox, a duration and a file size. The checkbox reflects whether the item is in the list
 * given to the constructor; the adapter only reads that list, so the activity changes it and
 * rebinds to update the ticks. Duration and size text come from PlayerView.formatDuration and
 * FileSizeFormatter.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.manager.FileSizeFormatter;
import com.welrotro.app.cwc.ui.activity.VideoSelectActivity;
import com.welrotro.app.cwc.widget.PlayerView;

import java.util.List;

public final class VideoSelectAdapter extends AppAdapter<VideoSelectActivity.VideoItem> {

    /**
     * Kept by reference; contains compares with equals, so a cell is ticked when its item equals
     * an entry the caller placed in this list.
     */
    private final List<VideoSelectActivity.VideoItem> items;

    public VideoSelectAdapter(Context context, List<VideoSelectActivity.VideoItem> items) {
        super(context);
        this.items = items;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder();
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Two columns: seven videos fill three full rows and half of a fourth.
        return new GridLayoutManager(context, 2);
    }

    public final class VideoViewHolder extends ViewHolder {

        private final ImageView thumbnail;
        private final CheckBox checkBox;
        private final TextView durationText;
        private final TextView sizeText;

        private VideoViewHolder() {
            super(R.layout.video_select_item);
            thumbnail = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationText = findViewById(R.id.tv_video_select_duration);
            sizeText = findViewById(R.id.tv_video_select_size);
        }

        @Override
        public void onBindView(int position) {
            VideoSelectActivity.VideoItem item = getItem(position);
            GlideApp.with(getContext()).load(item.getCover()).into(thumbnail);
            // getItem is called again instead of reusing item; both return the entry at this
            // position.
            checkBox.setChecked(items.contains(getItem(position)));
            durationText.setText(PlayerView.formatDuration((int) item.getDuration()));
            sizeText.setText(FileSizeFormatter.format(item.getSize()));
        }
    }
}
