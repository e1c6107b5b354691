/*
 * Supplies the three guide page images as drawable resource ids, added in order in the
 * constructor. Each page's root view is itself the ImageView, and binding sets the resource for
 * that position.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 *    desc   : 引导页适配器
 */
public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);

        addItem(R.drawable.guide_1_bg);
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideViewHolder();
    }

    public final class GuideViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView mImageView;

        private GuideViewHolder() {
            super(R.layout.guide_item);
            // The layout's root must be an ImageView, because the item view is cast to one
            // directly.
            mImageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            mImageView.setImageResource(getItem(position));
        }
    }
}
