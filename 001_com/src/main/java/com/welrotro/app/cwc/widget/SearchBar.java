/*
 * Search toolbar built from an inflated layout that holds a back icon, an edit field and a text
 * button on the right, passing user actions to a single SearchListener. Tapping the icon reports
 * onBack. Tapping the text, or pressing the keyboard's search action, reports onSearch with the
 * field's current text.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.utils.KeyboardUtils;

public class SearchBar extends LinearLayout {
    private ImageView leftImage;
    private TextView rightText;
    private TitileBarSearchEditView searchEdit;

    // 存放事件的成员变量
    private SearchListener listener;

    public SearchBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with this view as parent and attached directly, so the child views are found on
        // this layout itself.
        LayoutInflater.from(getContext()).inflate(R.layout.search_bar_view, this);
        leftImage = findViewById(R.id.left_iv);
        rightText = findViewById(R.id.right_tv);
        searchEdit = findViewById(R.id.search_cev);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every callback is skipped while no listener is set, so events that happen before
                // setListener are dropped.
                if (listener != null)
                    listener.onBack();
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the keyboard search action, a tap here leaves the keyboard open.
                if (listener != null)
                    listener.onSearch(searchEdit.getEditText().getText().toString());
            }
        });
        searchEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It hides the keyboard before calling onSearch
                // and is consumed by returning true. Every other action returns false, so the edit
                // field keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(searchEdit.getEditText().getContext(), searchEdit.getEditText());
                    if (listener != null)
                        listener.onSearch(searchEdit.getEditText().getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchText(String text) {
        this.searchEdit.setText(text);
    }

    public void setLeftIcon(int resId) {
        this.leftImage.setImageResource(resId);
    }

    /**
     * 设置事件
     */
    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    // 传递的方法,当点击事件发生时,会调用该方法
    public interface SearchListener {
        void onBack();

        void onSearch(String search);
    }

    public void setRightTextColor(int colorResId) {
        // Takes a color resource id, not a color value, and resolves it through the view's
        // resources.
        this.rightText.setTextColor(getResources().getColor(colorResId));
    }
}
