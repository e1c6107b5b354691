package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): a RecyclerView adapter over a list,
 * one layout per item, holders of the subclass's holder type, item and child click listeners.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final int layoutResId;
    private List<T> data;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RecyclerView recyclerView;
    /** 头部布局，addHeaderView 时创建；它占列表的第 0 行，数据从第 1 行开始 */
    private LinearLayout headerLayout;

    /** 头部的 view type */
    public static final int HEADER_VIEW = 0x10000111;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** 绑定一条数据到它的 holder */
    protected abstract void convert(@NonNull VH holder, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // Only the data and the header are counted here, while the library's adapter also counts
        // its footer, empty view and load-more row.
        return data.size() + getHeaderLayoutCount();
    }

    /** 有头部时为 1 */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** 在列表最前加一个头部 View，多次调用时依次排在头部里 */
    public void addHeaderView(@NonNull View view) {
        boolean had = getHeaderLayoutCount() == 1;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(view);
        if (had) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getHeaderLayoutCount() == 1 && position == 0) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /** 数据条目的 view type，position 为数据中的位置 */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /** 用新的数据替换全部条目 */
    public void setList(@Nullable Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1 + getHeaderLayoutCount());
    }

    /** 在数据的 position 处插入一条 */
    public void addData(int position, @NonNull T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    /** 删除数据中 position 处的一条 */
    public void removeAt(int position) {
        // Only notifyItemRemoved is sent here, while the library's removeAt also notifies the
        // changed range below the removed row.
        data.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public void addData(@NonNull Collection<? extends T> list) {
        data.addAll(list);
        notifyItemRangeInserted(data.size() - list.size() + getHeaderLayoutCount(), list.size());
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** 需要响应点击的子 View id */
    public void addChildClickViewIds(@IdRes int... viewIds) {
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    /** 依附的 RecyclerView 的 Context，依附之前不可用 */
    @NonNull
    public Context getContext() {
        if (recyclerView == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        }
        return recyclerView.getContext();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // No span lookup is set for a GridLayoutManager here, so in a grid the header takes one
        // cell, while the library's adapter makes it fill the row.
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return createBaseViewHolder(headerLayout);
        }
        VH holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder);
        return holder;
    }

    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** 按子类声明的 holder 类型创建，找不到时用 BaseViewHolder */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(@NonNull View view) {
        for (Class<?> type = getClass(); type != null && type != BaseQuickAdapter.class; type = type.getSuperclass()) {
            Class<?> holderClass = findHolderClass(type.getGenericSuperclass());
            if (holderClass != null) {
                try {
                    // A non-static inner holder class has no (View) constructor, so this throws
                    // here, while the library passes the adapter as the outer instance and falls
                    // back to BaseViewHolder on any failure.
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    return (VH) constructor.newInstance(view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
                }
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private static Class<?> findHolderClass(Type superType) {
        if (!(superType instanceof ParameterizedType)) {
            return null;
        }
        for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
            if (argument instanceof ParameterizedType) {
                argument = ((ParameterizedType) argument).getRawType();
            }
            if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                return (Class<?>) argument;
            }
        }
        return null;
    }

    protected void bindViewClickListener(@NonNull VH holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                }
            });
        }
        if (onItemChildClickListener != null) {
            for (int viewId : childClickViewIds) {
                View childView = holder.itemView.findViewById(viewId);
                if (childView == null) {
                    continue;
                }
                if (!childView.isClickable()) {
                    childView.setClickable(true);
                }
                childView.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClick(this, v, position - getHeaderLayoutCount());
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /** 头部在网格和瀑布流里占满一行 */
    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == HEADER_VIEW
                && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }
}
