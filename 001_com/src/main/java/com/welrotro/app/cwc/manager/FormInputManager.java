/*
 * Enables a main view, such as a submit button, only while every registered text field has text.
 * It listens to each field and rechecks all fields after any change. Instances come from the
 * Builder, which sets the main view before registering the fields, so the first check already has
 * a target.
 */
package com.welrotro.app.cwc.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 表单输入监听：所有输入框都有内容时主按钮才可用
 */
public final class FormInputManager implements TextWatcher {

    private final List<TextView> views = new ArrayList<>();
    private View mainView;

    private FormInputManager() {
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void addView(TextView view) {
        // Duplicates are ignored, so the same field is never listened to twice.
        if (views.contains(view)) {
            return;
        }
        view.addTextChangedListener(this);
        views.add(view);
        notifyChanged();
    }

    public void removeView(TextView view) {
        // The listener is removed only if the field was registered. The state is then rechecked,
        // so removing the last empty field enables the main view.
        if (views.remove(view)) {
            view.removeTextChangedListener(this);
            notifyChanged();
        }
    }

    /** 按输入框的内容更新主按钮的可用状态 */
    public void notifyChanged() {
        // Without a main view there is nothing to update.
        if (mainView == null) {
            return;
        }
        for (TextView view : views) {
            // Text is not trimmed, so a field holding only spaces counts as filled. With no fields
            // registered, the main view is enabled.
            if (view.getText().toString().isEmpty()) {
                mainView.setEnabled(false);
                return;
            }
        }
        mainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the after-change callback is used, since by then the field's text is final.
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> views = new ArrayList<>();
        private View mainView;

        public Builder addView(TextView view) {
            views.add(view);
            return this;
        }

        public Builder setMainView(View view) {
            mainView = view;
            return this;
        }

        public FormInputManager build() {
            FormInputManager manager = new FormInputManager();
            // Set before the fields are added: each addView calls notifyChanged, which does
            // nothing while mainView is null.
            manager.mainView = mainView;
            for (TextView view : views) {
                manager.addView(view);
            }
            manager.notifyChanged();
            return manager;
        }
    }
}
