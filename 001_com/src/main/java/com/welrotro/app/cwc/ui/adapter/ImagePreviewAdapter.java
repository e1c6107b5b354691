/*
 * Shows a list of image addresses for preview, with one zoomable PhotoView per item. Each holder's
 * root view is the PhotoView, and binding hands the item string to Glide, which loads it
 * asynchronously into that view.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.base.BaseAdapter;

/**
 *    desc   : 图片预览适配器
 */
public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ImagePreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImagePreviewViewHolder();
    }

    public final class ImagePreviewViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final PhotoView mImageView;

        private ImagePreviewViewHolder() {
            super(R.layout.image_preview_item);
            mImageView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // Glide is scoped to the adapter's context, so its requests follow that context's
            // lifecycle. Loading into a reused view replaces any request still pending on it.
            GlideApp.with(ImagePreviewAdapter.this.getContext())
                    .load(getItem(position))
                    .into(mImageView);
        }
    }
}
