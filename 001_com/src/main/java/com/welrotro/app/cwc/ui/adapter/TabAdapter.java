/*
 * Feeds a tab strip from string titles, with one selected position and two row styles. The design
 * style shows a title and underline, and the sliding style also enlarges the title while it is
 * selected. The constructor's type is returned for every position, so one adapter uses one style.
 * gridMode picks either a single-row grid whose span follows the item count or a horizontal
 * scrolling list. Taps go through onItemClick, where an optional OnTabSelectListener can veto a
 * change. The data observer rebuilds the grid when items are added or removed and keeps the
 * selection on a valid item after removals.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 *    desc   : TabLayout 适配器
 */
public final class TabAdapter extends AppAdapter<String>
        implements BaseAdapter.OnItemClickListener {

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder. Any other
     * type throws when a row is created.
     */
    public static final int TYPE_DESIGN = 1;
    public static final int TYPE_SLIDING = 2;

    private final int type;
    /**
     * True lays the tabs out as a grid that fills the width; false lays them out as a horizontal
     * list. The holders also read this flag to stretch their rows.
     */
    private final boolean gridMode;
    // 当前选中的位置
    private int selectedPosition = 0;

    @Nullable
    private OnTabSelectListener listener;

    public TabAdapter(Context context) {
        // Defaults to the design style in grid mode.
        this(context, TYPE_DESIGN, true);
    }

    public TabAdapter(Context context, int type, boolean gridMode) {
        super(context);
        this.type = type;
        this.gridMode = gridMode;
        setOnItemClickListener(this);
        // The observer lets the grid's span follow changes in item count and repairs
        // selectedPosition after removals.
        registerAdapterDataObserver(new TabLayoutObserver());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, changed rows are rebound in their existing holder without a
        // cross-fade. This lets the sliding holder compare against, and animate from, the text
        // size it already shows.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (!gridMode) {
            return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
        // The span equals the tab count so that all tabs share one row. The floor of 1 keeps an
        // empty adapter valid, because GridLayoutManager rejects a span below 1.
        int spanCount = getCount();
        if (spanCount < 1) {
            spanCount = 1;
        }
        return new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so all rows use the holder style chosen in the constructor.
        return type;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (selectedPosition == position) {
            return;
        }

        if (listener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // With the selection at 1, tapping tab 3 asks the listener, and only a true result selects
        // 3. notifyDataSetChanged then rebinds every tab; in grid mode this also fires the
        // observer's onChanged, which rebuilds the layout manager.
        if (listener.onTabSelected(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Unlike a tap, this skips the listener and rebinds only the two affected rows. Those
        // per-item notifications reach onItemRangeChanged, which the observer ignores, so the
        // layout manager is kept.
        if (selectedPosition == position) {
            return;
        }
        // 设置之前先取消上一个选中的
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        // 设置新的选中条目
        notifyItemChanged(position);
    }

    public void setOnTabSelectListener(@Nullable OnTabSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DESIGN:
                return new DesignTabViewHolder();
            case TYPE_SLIDING:
                return new SlidingTabViewHolder();
            default:
                // Reached only when the constructor got a type other than TYPE_DESIGN or
                // TYPE_SLIDING.
                throw new IllegalArgumentException("are you ok?");
        }
    }

    public final class TabLayoutObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Only grid mode needs this, because the span count is fixed when the manager is created.
         * Before the adapter is attached there is no RecyclerView to update.
         */
        private void refreshLayoutManager() {
            if (!gridMode) {
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }

        /**
         * Content changes leave the item count alone, so the span does not need rebuilding.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        }

        /**
         * A move keeps the item count, so the current span stays valid.
         */
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onChanged() {
            refreshLayoutManager();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshLayoutManager();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshLayoutManager();
            // A selection after the removed range shifts back by itemCount; a removed selection
            // moves to the item now at positionStart, or to the last item.
            int selected = getSelectedPosition();
            if (selected < positionStart) {
                return;
            }
            // Suppose 2 items are removed starting at position 2. A selection of 5 becomes 5 - 2 =
            // 3, while a selection of 3 falls inside the removed range and becomes 2. The clamp
            // then keeps the index between 0 and count - 1, and sets it to 0 when no items remain.
            int newIndex = selected >= positionStart + itemCount ? selected - itemCount : positionStart;
            newIndex = Math.max(0, Math.min(newIndex, getCount() - 1));
            // The field is assigned directly, not through setSelectedPosition, so the listener is
            // not asked and the old row is not rebound. With no items left there is no row to
            // refresh.
            selectedPosition = newIndex;
            if (getCount() > 0) {
                notifyItemChanged(newIndex);
            }
        }
    }

    public interface OnTabSelectListener {

        /**
         * Return true to let the tab at position become selected, or false to keep the current
         * tab.
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }

    public final class DesignTabViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView titleView;
        private final View lineView;

        private DesignTabViewHolder() {
            super(R.layout.tab_item_design);
            titleView = (TextView) findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);

            if (!gridMode) {
                return;
            }

            // In grid mode the row is stretched to the full width of its span, so the titles and
            // underlines spread across the strip.
            View itemView = getItemView();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // 重新设置为 match_parent
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(getSelectedPosition() == position);
            // INVISIBLE rather than GONE keeps the underline's space, so the row layout does not
            // shift when the selection changes.
            lineView.setVisibility(getSelectedPosition() == position ? View.VISIBLE:View.INVISIBLE);
        }
    }



    public final class SlidingTabViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder
            implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;
        private final View lineView;
        private final int normalTextSize;
        private final int selectedTextSize;

        private SlidingTabViewHolder() {
            super(R.layout.tab_item_sliding);
            titleView = (TextView) findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);
            // The dimensions are read in pixels and truncated to int. This matches the int values
            // the animator produces and the truncated size read back in onBindView.
            normalTextSize = (int) TabAdapter.this.getResources().getDimension(R.dimen.sp_14);
            selectedTextSize = (int) TabAdapter.this.getResources().getDimension(R.dimen.sp_15);

            // Each new holder starts at the unselected size, so a selected row animates up on its
            // first bind.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

            if (!gridMode) {
                return;
            }
            View itemView = getItemView();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // 重新设置为 match_parent
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(getSelectedPosition() == position);
            lineView.setVisibility(getSelectedPosition() == position ? View.VISIBLE:View.INVISIBLE);

            // getTextSize returns pixels, the same unit the sizes were set in, so a row already at
            // its target size is not animated again when it is rebound.
            int currentSize = (int) titleView.getTextSize();

            // 进行文字缩放动画
            if (getSelectedPosition() == position) {
                if (currentSize != selectedTextSize) {
                    animateTextSize(normalTextSize, selectedTextSize);
                }
            } else {
                if (currentSize != normalTextSize) {
                    animateTextSize(selectedTextSize, normalTextSize);
                }
            }
        }

        /**
         * 缩放动画
         */
        private void animateTextSize(int startSize, int endSize) {
            // The animation always runs from one end size to the other over 100 ms, not from the
            // current size. Each step sets the title size through onAnimationUpdate.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startSize, endSize);
            valueAnimator.addUpdateListener(this);
            valueAnimator.setDuration(100L);
            valueAnimator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) animation.getAnimatedValue());
        }
    }
}
