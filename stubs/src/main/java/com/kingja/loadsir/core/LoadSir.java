package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for LoadSir (not served): registering a view puts it in a LoadLayout at its place in
 * its parent, so the state views can be shown over the same area.
 */
public class LoadSir {

    private static volatile LoadSir loadSir;

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    public LoadService register(Object target) {
        // Only a View is accepted here, but LoadSir can also register an Activity.
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("Only a View can be registered: " + target);
        }
        View targetView = (View) target;
        LoadLayout loadLayout = new LoadLayout(targetView.getContext(), targetView);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(targetView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new LoadService(loadLayout);
    }
}
