/*
 * Pager title made of a text label and an optional sort icon, for a tab strip where clicking the
 * current tab flips between ascending and descending order. The navigator sets the selection state
 * through onSelected and onDeselected. onClick reads that state to choose the next sort state,
 * changes the icon and reports the state to SortListener. The getContent methods measure the text,
 * so the navigator can size its indicator to the label rather than to the whole view.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrotro.app.cwc.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SortPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView, View.OnClickListener {

    public final static int STATE_ASC = 1;
    public final static int STATE_DESC = 2;
    public TextView titleView;
    public ImageView iconView;
    private boolean sortable = true;
    /**
     * Index 0 is shown when the tab is deselected or made sortable, index 1 goes with STATE_ASC
     * after a click, and index 2 goes with STATE_DESC. A replacement array needs at least three
     * entries.
     */
    public int[] iconResIds = new int[]{R.drawable.ic_sort_defalut, R.drawable.ic_sort_false, R.drawable.ic_sort_true};
    public int selectedColor;
    public int normalColor;
    /**
     * Kept across deselection, but a click on an unselected tab always resets it to STATE_ASC.
     */
    private int sortState = STATE_ASC;
    private boolean selected = false;
    public SortListener sortListener;

    public SortPagerTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(titleView, layoutParams);
        // sortable is still true here, so iconView is always created, and setSortable can reach it
        // later.
        if (sortable) {
            iconView = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(iconView, lp);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setTextColor(selectedColor);
        this.selected = true;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(normalColor);
        // Deselecting puts the neutral icon back. The text takes normalColor, which stays 0
        // (transparent) until setNormalColor is called.
        if (sortable)
            iconView.setBackgroundResource(iconResIds[0]);
        this.selected = false;
    }

    /**
     * There is no per-scroll effect: color and icon change only on selection.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = titleView.getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Centres the font's full height within this view, measured from the view's own top rather
        // than from getTop(). Example: a height of 100 and a font height of 40 give a top of 30
        // here and a bottom of 70 in getContentBottom.
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics fm = titleView.getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    @Override
    public int getContentRight() {
        String text;
        Rect bounds = new Rect();
        // For multi-line text, the line with the most characters is measured, which is not
        // necessarily the widest line in pixels.
        if (titleView.getText().toString().contains("\n")) {
            String[] split = titleView.getText().toString().split("\\n");
            text = "";
            for (String temp : split) {
                if (temp.length() > text.length())
                    text = temp;
            }
        } else
            text = titleView.getText().toString();
        titleView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        // Unlike top and bottom, this is in parent coordinates because it starts from getLeft().
        // Example: left 200, width 100 and text width 60 give 250 + 30 = 280 here and 220 in
        // getContentLeft.
        int centerX = getLeft() + getWidth() / 2;
        return (int) (centerX + width / 2);
    }

    @Override
    public int getContentLeft() {
        String text;
        Rect bounds = new Rect();
        if (titleView.getText().toString().contains("\n")) {
            String[] split = titleView.getText().toString().split("\\n");
            text = "";
            for (String temp : split) {
                if (temp.length() > text.length())
                    text = temp;
            }
        } else
            text = titleView.getText().toString();
        titleView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        int centerX = getLeft() + getWidth() / 2;
        return (int) (centerX - width / 2);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setIconResIds(int[] resIds) {
        this.iconResIds = resIds;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextSize(int size) {
        // The size is in raw pixels, not scaled sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
        // Turning sorting off keeps iconView but clears its drawable. After that, onClick leaves
        // both the icon and the sort state alone.
        if (sortable)
            iconView.setBackgroundResource(iconResIds[0]);
        else
            iconView.setBackground(null);
    }

    @Override
    public void onClick(View v) {
        // The first click on an unselected tab reports STATE_ASC, and later clicks while selected
        // alternate. A tab that is not sortable still reports the unchanged sortState on each
        // click.
        if (this.selected) {
            if (this.sortable) {
                if (sortState == STATE_ASC) {
                    iconView.setBackgroundResource(iconResIds[2]);
                    sortState = STATE_DESC;
                } else {
                    iconView.setBackgroundResource(iconResIds[1]);
                    sortState = STATE_ASC;
                }
            }
        } else {
            if (this.sortable) {
                sortState = STATE_ASC;
                iconView.setBackgroundResource(iconResIds[1]);
            }
        }
        // sortListener must be set before the view is clicked, because it is called without a null
        // check.
        this.sortListener.onSortChanged(sortState);
    }

    public interface SortListener {
        void onSortChanged(int sort);
    }
}
