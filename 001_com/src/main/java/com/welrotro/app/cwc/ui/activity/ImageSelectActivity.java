/*
 * Grid picker over the images in the media store. start() passes the limit and any preselected
 * paths, then turns the result back into onSelected or onCancel. initData loads the limit, keeps
 * only preselected paths that still exist, and queries the image list. Taps toggle paths in
 * selectedImages, the same list the adapter was given. Either the right title button or a tap in
 * single-pick mode returns the list.
 */
package com.welrotro.app.cwc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.ui.adapter.ImageSelectAdapter;
import com.hjq.base.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *    desc   : 图片选择：列出媒体库中的图片，最多选 max 张，右上角完成后把路径交给监听器
 */
public final class ImageSelectActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_MAX = "maxSelect";
    private static final String INTENT_KEY_LIST = "imageList";

    public interface OnPhotoSelectListener {

        /** 选好的图片路径 */
        void onSelected(List<String> data);

        /** 没有选择就返回了 */
        default void onCancel() {
        }
    }

    /** 选一张，点中即返回 */
    public static void start(com.hjq.base.BaseActivity activity, OnPhotoSelectListener listener) {
        start(activity, 1, null, listener);
    }

    /** 最多选 maxSelect 张，selected 为已选中的图片 */
    public static void start(com.hjq.base.BaseActivity activity, int maxSelect, ArrayList<String> selected, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        // Clamped so that a limit of 0 or less becomes 1, which means single-pick mode.
        intent.putExtra(INTENT_KEY_MAX, Math.max(1, maxSelect));
        // Null becomes an empty list, so the receiving side always finds the extra.
        intent.putStringArrayListExtra(INTENT_KEY_LIST, selected != null ? selected : new ArrayList<>());
        activity.startActivityForResult(intent, new com.hjq.base.BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (listener == null) {
                    return;
                }
                ArrayList<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_LIST);
                // An OK result with a missing or empty list is treated as a cancel.
                if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                    listener.onSelected(list);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    private int maxSelect;
    /**
     * Handed to the adapter by reference, so changes made here show once the item is redrawn.
     */
    private final ArrayList<String> selectedImages = new ArrayList<>();
    private final List<String> allImages = new ArrayList<>();
    private ImageSelectAdapter adapter;
    private TextView hintView;

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_image_select_list);
        hintView = findViewById(R.id.tv_image_select_hint);
        adapter = new ImageSelectAdapter(this, selectedImages);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        maxSelect = getInt(INTENT_KEY_MAX, 1);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(INTENT_KEY_LIST);
        if (selected != null) {
            for (String path : selected) {
                // Drops preselected paths whose files no longer exist, so the count in the title
                // only includes real files.
                if (new File(path).isFile()) {
                    selectedImages.add(path);
                }
            }
        }
        allImages.clear();
        allImages.addAll(queryImages());
        adapter.setData(allImages);
        // The empty hint shows only when the query found nothing, including when it returned no
        // cursor.
        hintView.setVisibility(allImages.isEmpty() ? View.VISIBLE : View.GONE);
        updateTitle();
    }

    /** 媒体库里的图片文件，新的在前 */
    private List<String> queryImages() {
        List<String> images = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return images;
            }
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int typeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            while (cursor.moveToNext()) {
                String path = dataColumn < 0 ? null : cursor.getString(dataColumn);
                String type = typeColumn < 0 ? null : cursor.getString(typeColumn);
                // Skips rows with a missing column value, rows whose file is gone, and paths
                // already added.
                if (path == null || !new File(path).isFile() || images.contains(path)) {
                    continue;
                }
                // The MIME type decides when it is present. Otherwise the lower-cased extension
                // must be jpg, jpeg, png, gif, webp or bmp, so IMG_1.JPG passes.
                if (type != null ? type.startsWith("image/") : path.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)$")) {
                    images.add(path);
                }
            }
        }
        return images;
    }

    private void updateTitle() {
        if (getTitleBar() != null) {
            // Example: a limit of 9 with 2 picked shows the done text followed by (2/9);
            // single-pick shows only the done text.
            getTitleBar().setRightTitle(maxSelect > 1 ? getString(R.string.image_select_done) + "(" + selectedImages.size() + "/" + maxSelect + ")"
                    : getString(R.string.image_select_done));
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String path = adapter.getItem(position);
        // Tapping a selected image always deselects it, even when the limit has been reached.
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
        } else if (maxSelect == 1) {
            // 只选一张时点中即返回
            selectedImages.clear();
            selectedImages.add(path);
            finishWithResult();
            return;
        } else if (selectedImages.size() < maxSelect) {
            selectedImages.add(path);
        } else {
            // At the limit, the tap shows a hint naming the limit and changes nothing.
            toast(getString(R.string.image_select_max_hint, maxSelect));
        }
        // Redraws only the tapped cell, then refreshes the counter in the title.
        adapter.notifyItemChanged(position);
        updateTitle();
    }

    @Override
    public void onRightClick(View view) {
        // The done button needs at least one image selected.
        if (selectedImages.isEmpty()) {
            toast(R.string.image_select_empty_hint);
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        // Returns a new list, so later changes to selectedImages do not reach the result.
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_LIST, new ArrayList<>(selectedImages)));
        finish();
    }
}
