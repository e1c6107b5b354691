package com.hjq.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the template's base adapter module (never published): view holders made from a
 * layout, bound by position, with an item click listener; a default layout manager when the list
 * has none.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(generateDefaultLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /** 列表没有布局管理器时使用 */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * The listener can be set at any time in this stub, while the library's adapter throws once
     * the adapter is attached to its RecyclerView, because its holders register clicks only as
     * they are made.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** 条目 ViewHolder */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(int id) {
            this(LayoutInflater.from(getContext()).inflate(id, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Every item view is made clickable here even when no listener is set, unlike the
            // library, which registers the item click only when a listener exists.
            itemView.setOnClickListener(this);
        }

        /** 绑定第 position 条数据 */
        public abstract void onBindView(int position);

        public final View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, view, position);
            }
        }
    }

    /** 条目点击监听 */
    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
