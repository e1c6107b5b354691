/*
 * Builds a share dialog that shows a grid of platform entries and sends the content set on a
 * ShareAction to the entry the user taps. The builder owns one ShareAction that every set method
 * fills. After each change it checks the content's share type, adds or removes a copy-link entry,
 * and rebuilds the grid so the entries fit in one row. Taps go from ShareAdapter back to the
 * builder's onItemClick, which either calls ShareUtils.share with the optional callback or copies
 * the media URL to the clipboard, and then closes the dialog. ShareItem holds an entry's icon,
 * label and platform, and a null platform marks the copy-link entry.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.SharePlatform;
import com.hjq.umeng.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 自定义弹窗
 */
public final class ShareDialog {

    /**
     * Acts as its own item click listener, so the grid taps and the share content set through the
     * chained setters meet in one object.
     */
    public static final class ShareDialogBuilder extends BaseDialog.Builder<ShareDialogBuilder>
            implements BaseAdapter.OnItemClickListener {

        /**
         * Single share request that every setter fills and that onItemClick hands to ShareUtils;
         * it is created at the end of the constructor, so the setters can only be used once
         * construction has finished.
         */
        private final ShareAction shareAction;
        private final ShareAdapter adapter;
        private final RecyclerView recyclerView;
        @Nullable
        private com.hjq.umeng.UmengShare.ShareCallback callback;

        /**
         * Kept outside the initial list and added or removed later, and its null platform is what
         * onItemClick uses to recognise it.
         */
        private final ShareItem linkItem;

        public ShareDialogBuilder(Activity activity) {
            super(activity);

            setContentView(R.layout.share_dialog);

            // The four platform entries are always present, and the link entry is left out until
            // the content has share type 16.
            List<ShareItem> shareItems = new ArrayList<>();
            shareItems.add(new ShareItem(getDrawable(R.drawable.share_wechat_ic),
                    getString(R.string.share_platform_wechat), SharePlatform.WECHAT));
            shareItems.add(new ShareItem(getDrawable(R.drawable.share_moment_ic),
                    getString(R.string.share_platform_moment), SharePlatform.CIRCLE));
            shareItems.add(new ShareItem(getDrawable(R.drawable.share_qq_ic),
                    getString(R.string.share_platform_qq), SharePlatform.QQ));
            shareItems.add(new ShareItem(getDrawable(R.drawable.share_qzone_ic),
                    getString(R.string.share_platform_qzone), SharePlatform.QZONE));
            linkItem = new ShareItem(getDrawable(R.drawable.share_link_ic),
                    getString(R.string.share_platform_link), null);

            adapter = new ShareAdapter(activity);
            adapter.setData(shareItems);
            adapter.setOnItemClickListener(this);

            recyclerView = findViewById(R.id.rv_share_list);
            // The span count equals the item count, so the four entries sit in a single row;
            // updateLayoutManager rebuilds the manager whenever that count changes.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, shareItems.size()));
            recyclerView.setAdapter(adapter);

            shareAction = new ShareAction(activity);
        }

        /**
         * Runs after every setter, so the entry list follows the content that was set most
         * recently. With share type 16 the list grows from 4 to 5 and the grid gets 5 columns. Any
         * other type removes the link entry if present and goes back to 4 columns. The
         * containsItem checks make repeated calls with the same type leave the list and layout
         * manager untouched.
         */
        private void updateLayoutManager() {
            // 分享类型为 16 时显示复制链接选项，其余类型移除该选项
            if (shareAction.getShareContent().getShareType() == 16) {
                if (!adapter.containsItem(linkItem)) {
                    adapter.addItem(linkItem);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), adapter.getCount()));
                }
            } else {
                if (adapter.containsItem(linkItem)) {
                    // The adapter removes by position, so the link entry's index is looked up in
                    // the current data first.
                    adapter.removeItem(adapter.getData().indexOf(linkItem));
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), adapter.getCount()));
                }
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // A null platform means the copy-link entry was tapped.
            SharePlatform sharePlatform = adapter.getItem(position).platform;
            if (sharePlatform != null) {
                ShareUtils.share(getActivity(), sharePlatform, shareAction, callback);
            } else if (shareAction.getShareContent().getShareType() == 16) {
                ClipboardManager clipboardManager = getSystemService(ClipboardManager.class);
                // Copies the media's URL as plain text with the label "url", then a toast confirms
                // the copy.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("url", shareAction.getShareContent().mMedia.toUrl()));
                ToastUtils.show(R.string.share_platform_copy_hint);
            }
            // The dialog closes after any tap, including a tap on the link entry when the share
            // type is not 16, which does nothing else.
            dismiss();
        }

        /**
         * Optional; the stored value, null or not, is passed to ShareUtils.share when a platform
         * is tapped.
         */
        public ShareDialogBuilder setCallback(com.hjq.umeng.UmengShare.ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The media-type setters below each pass their media to the same ShareAction and then
         * re-check the share type, so the copy-link entry follows whichever setter ran last.
         */
        public ShareDialogBuilder setEmoji(UMEmoji media) {
            shareAction.withMedia(media);
            updateLayoutManager();
            return this;
        }

        public ShareDialogBuilder setImage(UMImage media) {
            shareAction.withMedia(media);
            updateLayoutManager();
            return this;
        }

        public ShareDialogBuilder setWeb(UMWeb media) {
            shareAction.withMedia(media);
            updateLayoutManager();
            return this;
        }

        public ShareDialogBuilder setMin(UMMin media) {
            shareAction.withMedia(media);
            updateLayoutManager();
            return this;
        }

        public ShareDialogBuilder setQQMini(UMQQMini media) {
            shareAction.withMedia(media);
            updateLayoutManager();
            return this;
        }

        public ShareDialogBuilder setMusic(UMusic media) {
            shareAction.withMedia(media);
            updateLayoutManager();
            return this;
        }

        /**
         * Sets text instead of media, and the copy-link entry is still re-checked against the
         * resulting share type.
         */
        public ShareDialogBuilder setText(String text) {
            shareAction.withText(text);
            updateLayoutManager();
            return this;
        }

        public ShareDialogBuilder setVideo(UMVideo media) {
            shareAction.withMedia(media);
            updateLayoutManager();
            return this;
        }
    }

    /**
     * Uses a private constructor, so only the builder creates it, and it binds each ShareItem to
     * an icon-and-label row.
     */
    public static class ShareAdapter extends AppAdapter<ShareItem> {

        private ShareAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                  int viewType) {
            return new ShareViewHolder();
        }

        /**
         * Looks up its views once when created, and onBindView only swaps in the drawable and
         * label for the bound position.
         */
        public final class ShareViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final ImageView iconView;
            private final TextView textView;

            private ShareViewHolder() {
                super(R.layout.share_item);
                iconView = findViewById(R.id.iv_share_image);
                textView = findViewById(R.id.tv_share_text);
            }

            @Override
            public void onBindView(int position) {
                ShareItem shareItem = getItem(position);
                iconView.setImageDrawable(shareItem.icon);
                textView.setText(shareItem.text);
            }
        }
    }

    /**
     * Immutable entry; a null platform marks the copy-link entry instead of a share target.
     */
    public static class ShareItem {

        public final Drawable icon;
        public final String text;
        public final SharePlatform platform;

        private ShareItem(Drawable icon, String text, SharePlatform platform) {
            this.icon = icon;
            this.text = text;
            this.platform = platform;
        }
    }
}
