/*
 * Builds a fixed set of four invitation poster pages. Each page shows a remote poster image, the
 * one code bitmap and the one tip text passed to the constructor. The constructor stores the
 * bitmap and text and queues the four poster addresses. Each view holder binds by position, so
 * only the background image differs from page to page.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.welrotro.app.cwc.http.glide.ImageLoader;

/**
 *    desc   : 邀请海报
 */
public final class InvitePosterAdapter extends AppAdapter<String> {
    /**
     * Shared by every page: set once in the constructor and read on each bind.
     */
    private Bitmap bitmap;
    private String text;

    public InvitePosterAdapter(Context context, Bitmap bitmap, String text) {
        super(context);
        this.bitmap = bitmap;
        this.text = text;
        // Item order fixes which poster sits at each position, and onBindView keys the tip's
        // visibility on position.
        addItem("http://img.cdn-host.example/invitation1-20221203173611.jpg");
        addItem("http://img.cdn-host.example/invitation2-20221203173640.jpg");
        addItem("http://img.cdn-host.example/invitation3-20221203173658.jpg");
        addItem("http://img.cdn-host.example/invitation4-20221203173717.jpg");
    }

    @NonNull
    @Override
    public InvitePosterAdapter.InvitePosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvitePosterAdapter.InvitePosterViewHolder();
    }

    public final class InvitePosterViewHolder extends AppAdapter<String>.ViewHolder {
        private final ImageView photoBgView;
        private final ImageView codeView;
        private final TextView tipsView;

        private InvitePosterViewHolder() {
            super(R.layout.invite_phoeo_item);
            photoBgView = (ImageView)getItemView().findViewById(R.id.photo_bg_iv);
            codeView = (ImageView)getItemView().findViewById(R.id.code_iv);
            tipsView = getItemView().findViewById(R.id.tips_tv);
        }

        @Override
        public void onBindView(int position) {
            // The corner radius is a dimension resource cut to whole pixels by the int cast.
            ImageLoader.loadRoundImage(getContext(), getItem(position), photoBgView, (int)getResources().getDimension(R.dimen.public_8mm));
            codeView.setImageBitmap(bitmap);
            tipsView.setText(text);
            // Only position 1, the second poster, hides the tip. Positions 0, 2 and 3 show it, and
            // GONE frees its layout space.
            tipsView.setVisibility(position ==1?View.GONE:View.VISIBLE);
        }
    }
}
