package com.hjq.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the template's base fragment module (never published): the layout hooks run once,
 * on the first resume, and the attached activity is kept.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    private A activity;
    private View rootView;
    private boolean loaded;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        activity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loaded = false;
        rootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes call nothing in this stub, unlike the library's fragment, which reports
        // every resume through onFragmentResume with a flag for the first one.
        if (!loaded) {
            loaded = true;
            initView();
            initData();
        }
    }

    /** 是否已经初始化过 */
    public boolean isLoaded() {
        return loaded;
    }

    /** 所在的 Activity */
    public A getAttachActivity() {
        return activity;
    }

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** 参数中的字符串 */
    public String getString(String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(key);
    }

    /** 参数中的整数，没有时为 0 */
    public int getInt(String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /** 跳转到页面 */
    public void startActivity(Class<? extends android.app.Activity> clazz) {
        startActivity(new android.content.Intent(getContext(), clazz));
    }

    /** 在主线程执行 */
    public boolean post(Runnable runnable) {
        return new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** 布局 id */
    protected abstract int getLayoutId();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();
}
