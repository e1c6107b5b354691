/*
 * Generic RecyclerView adapter for a single layout. A subclass fills each row in convert, while
 * this class inflates the rows, binds the item at each position and routes clicks. Each holder has
 * one click listener, shared by the row and by every view listed in childClickViewIds, and it
 * reports the holder's current adapter position to onItemClickListener. ViewHolder caches
 * findViewById results per id, so a view is looked up once and reused on later binds.
 */
package base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单布局列表适配器：子类只写 convert。点击整项或 childClickViewIds 里的子 view 都回调 onItemClickListener。
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<BaseAdapter2.ViewHolder> {

    public final int layoutId;
    public List<T> data;
    /**
     * These ids are read only when a holder is created, so ids added later apply only to rows
     * inflated after that.
     */
    public final List<Integer> childClickViewIds = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter2<?> adapter, @NonNull View view, int position);
    }

    public BaseAdapter2(int layoutId) {
        this(layoutId, null);
    }

    public BaseAdapter2(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        // A null list becomes an empty ArrayList, so data is non-null after construction unless it
        // is reassigned; getItemCount still checks for null because the field is public.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than when the holder is
                // created, because holders are reused for different items; NO_POSITION, as during
                // a removal, is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseAdapter2.this, v, position);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        for (int id : childClickViewIds) {
            // Ids that are not found in the layout are skipped instead of failing.
            View child = holder.getView(id);
            if (child != null) {
                child.setOnClickListener(click);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // The cache is a SparseArray keyed by view id; on a miss it falls back to findViewById
            // and stores the result.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // This is an unchecked cast: the type the caller expects must match the real view, or
            // a ClassCastException is thrown where the view is used.
            return (V) view;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public ViewHolder setVisible(int id, boolean visible) {
            // INVISIBLE is used, not GONE, so a hidden view still keeps its space in the layout.
            getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            return this;
        }
    }
}
