/*
 * Shows picked image paths in a grid, with a trailing add cell while fewer than maxCount images
 * are held. Every cell inflates the same layout, and getItemViewType marks the position equal to
 * the image count as the add cell. Tapping the add cell calls onAddClick. The delete icon removes
 * that image, sends the matching RecyclerView notifications and calls onImageRemoved. setImages
 * stores the caller's list itself, so edits made here and by the caller act on one list.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {


    public static final int TYPE_ADD = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * Drawable drawn behind the add cell; the one-argument constructor leaves it 0, which gives
     * setBackgroundResource no drawable.
     */
    public int placeholderBackground;
    /**
     * Upper bound on images; once images.size() reaches it, getItemCount stops adding the add
     * cell.
     */
    private int maxCount = 9;
    private List<String> images;
    private PhotoActionListener listener;

    public PhotoGridAdapter(int placeholderBackground, PhotoActionListener listener) {
        this.listener = listener;
        this.placeholderBackground = placeholderBackground;
        images = new ArrayList<>();
    }

    public PhotoGridAdapter(PhotoActionListener listener) {
        this.listener = listener;
        images = new ArrayList<>();

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_filter_image, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(view);
        return holder;
    }

    /**
     * Static accessors that the anonymous click listeners use to read the adapter's listener and
     * list.
     */
    public static PhotoActionListener getListener(PhotoGridAdapter photoGridAdapter) {
        return photoGridAdapter.listener;
    }

    public static List getImages(PhotoGridAdapter photoGridAdapter) {
        return photoGridAdapter.images;
    }

    public static boolean isContentUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        return uri.startsWith("content://");
    }

    // The slot right after the last image is the add button
    private boolean isAddItem(int position) {
        // With three images, positions 0 to 2 are images and 3 is the add cell. When size equals
        // maxCount, no position reaches size, so no add cell exists.
        int size = images.size() == 0 ? 0 : images.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setBackgroundResource(placeholderBackground);
            holder.imageView.setImageResource(R.drawable.add_photo_ic);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener(PhotoGridAdapter.this).onAddClick();

                }
            });
            // INVISIBLE hides the delete icon on the add cell but keeps its space, so every cell
            // keeps the same size.
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.deleteView.setVisibility(View.VISIBLE);

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because earlier removals shift rows. It is -1 while the holder is detached
                    // from the adapter.
                    int index = holder.getAdapterPosition();
                    if (index != -1 && getImages(PhotoGridAdapter.this).size() > index) {
                        getImages(PhotoGridAdapter.this).remove(index);
                        PhotoGridAdapter.this.notifyItemRemoved(index);
                        // A full grid gets its add cell back at the end
                        if (getImages(PhotoGridAdapter.this).size() == maxCount - 1) {
                            PhotoGridAdapter.this.notifyItemInserted(maxCount - 1);
                        }
                        // Rebinds rows from the removed index onward so they pick up their shifted
                        // positions.
                        PhotoGridAdapter.this.notifyItemRangeChanged(index, getImages(PhotoGridAdapter.this).size());
                        if (getListener(PhotoGridAdapter.this)!=null){
                            getListener(PhotoGridAdapter.this).onImageRemoved();
                        }
                    }
                }
            });

            final String path = images.get(position);
            if (path != null && !TextUtils.isEmpty(path)) {
                GlideApp.with(holder.itemView.getContext()).load(path).into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    public java.util.List<String> getImageList() {
        // images is null only after setImages(null); a fresh empty list is returned but not
        // stored.
        if (images == null) {
            return new java.util.ArrayList<>();
        }
        return images;
    }

    @Override
    public int getItemCount() {
        // For example, 4 images with maxCount 9 give 5 items, the fifth being the add cell.
        if (images.size() < maxCount) {
            return images.size() + 1;
        }
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    /**
     * Repeats the delete button's removal and notification steps without calling onImageRemoved.
     * Out-of-range indexes are ignored, and exceptions are printed rather than thrown.
     */
    public void removeItemAt(int index) {
        try {
            if (index != -1 && images.size() > index) {
                images.remove(index);
                notifyItemRemoved(index);
                if (images.size() == maxCount - 1) {
                    notifyItemInserted(maxCount - 1);
                }
                notifyItemRangeChanged(index, images.size());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            deleteView = itemView.findViewById(R.id.iv_del);
        }

    }

    public interface PhotoActionListener {
        void onAddClick();
        void onImageRemoved();
    }

    /**
     * Unlike removeItemAt, this sends no change notification, so the caller must notify the
     * adapter itself.
     */
    public void removeImageAt(int position) {
        if (images != null) {
            images.remove(position);
        }
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * No notification is sent here; the new bound applies the next time the item count is read.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
