/*
 * Holds the activity, strategy, ad context and optional click views that a view strategy works
 * with, and exposes them through the BaseStrategyView getters. The full view for the strategy is
 * the activity window's decor view.
 */
package ad;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.view.strategy.BaseStrategyView;
import com.talmetec.sdk.view.strategy.ViewStrategy;

import app.model.AdContext;

import java.util.ArrayList;
import java.util.List;

public class StrategyView extends BaseStrategyView {
    public Activity activity;
    public AdContext ad;
    public ViewStrategy strategy;
    public List<View> views;
    public View firstView;

    public StrategyView(Activity activity, ViewStrategy strategy, AdContext ad) {
        this.activity = activity;
        this.ad = ad;
        this.strategy = strategy;
    }

    public StrategyView(Activity activity, ViewStrategy strategy, AdContext ad, List<View> views) {
        this(activity, strategy, ad);
        // Copies the list, so later changes to the caller's list do not reach this view.
        this.views = new ArrayList(views);
        if (views.size() > 0) {
            // Stays null for an empty list, and views stays null when the three-argument
            // constructor is used.
            this.firstView = views.get(0);
        }
    }

    public List<View> getViews() {
        return this.views;
    }

    @Override
    public AdContext getAdContext() {
        return this.ad;
    }

    @Override
    public ViewStrategy getStrategy() {
        return this.strategy;
    }

    @Override
    public View getFirstView() {
        return this.firstView;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public View getView() {
        // Needs a non-null activity whose window exists; it returns the whole decor view, not the
        // ad views.
        return this.activity.getWindow().getDecorView();
    }
}
