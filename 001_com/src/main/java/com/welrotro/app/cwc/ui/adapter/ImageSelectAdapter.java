/*
 * Shows image paths in a three-column grid, each cell with a thumbnail and a checkbox ticked when
 * the path is in the list passed to the constructor. The adapter reads that list on every bind and
 * never changes it, so the selecting screen updates the list and then rebinds for the checkboxes
 * to follow.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.hjq.base.BaseAdapter;

import java.util.List;

public final class ImageSelectAdapter extends AppAdapter<String> {

    /**
     * Stored by reference, so changes the caller makes appear on the next bind; contains scans the
     * whole selection with equals once per bound cell.
     */
    private final List<String> items;

    public ImageSelectAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder();
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Three columns: ten images fill three full rows and leave one cell on a fourth.
        return new GridLayoutManager(context, 3);
    }

    public final class ImageViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView thumbnail;
        private final CheckBox checkBox;

        private ImageViewHolder() {
            super(R.layout.image_select_item);
            thumbnail = findViewById(R.id.iv_image_select_image);
            checkBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String imagePath = getItem(position);
            // asBitmap decodes a single still frame, so an animated image shows only its first
            // frame.
            GlideApp.with(getContext()).asBitmap().load(imagePath).into(thumbnail);
            checkBox.setChecked(items.contains(imagePath));
        }
    }
}
