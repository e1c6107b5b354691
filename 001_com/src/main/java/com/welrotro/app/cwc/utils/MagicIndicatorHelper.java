/*
 * Sets up MagicIndicator navigators in two ways. One is linked to a ViewPager, which forwards page
 * scroll events to the indicator. The other is a fixed three-title sort bar with no pager. Both go
 * through setupIndicator, which creates a CommonNavigator, applies the adapter and installs the
 * navigator on the indicator. In the sort bar, each title view reports its sort order through a
 * callback that both moves the selection and calls OnTabSelectListener.
 */
package com.welrotro.app.cwc.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.welrotro.app.cwc.widget.SortPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 *    desc   : 指示器（MagicIndicator）的创建和与 ViewPager 的联动
 */
public final class MagicIndicatorHelper {

    /** 排序栏目 */
    private static final String[] SORT_TITLES = new String[]{"综合", "销量", "价格"};

    /** 排序栏目的选择：index 栏目位置，order 1 升序、2 降序 */
    public interface OnTabSelectListener {
        void onSelect(int index, int order);
    }

    private MagicIndicatorHelper() {
    }

    /** 创建指示器，adjustMode 为 true 时栏目平分宽度 */
    public static CommonNavigator setupIndicator(Context context, MagicIndicator indicator, boolean adjustMode, CommonNavigatorAdapter adapter) {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(adjustMode);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        return navigator;
    }

    /** 创建指示器并与 ViewPager 联动 */
    public static void bind(Context context, MagicIndicator indicator, ViewPager viewPager, boolean adjustMode, CommonNavigatorAdapter adapter) {
        setupIndicator(context, indicator, adjustMode, adapter);
        // All three page callbacks are forwarded unchanged, so the indicator follows swipes as
        // well as selections; the listener is never removed, so binding one pager twice forwards
        // every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /** 综合 / 销量 / 价格 排序栏目，销量和价格再次点击切换升降序 */
    public static void init(Context context, MagicIndicator indicator, int normalColor, int selectedColor, OnTabSelectListener listener) {
        setupIndicator(context, indicator, true, new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return SORT_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // A new title view is built per index; index 0 is not sortable, while indices 1
                // and 2 are.
                SortPagerTitleView titleView = new SortPagerTitleView(context);
                titleView.setText(SORT_TITLES[index]);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                // Converts 14 sp to pixels with the device's display metrics and truncates the
                // result to an int.
                titleView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                        context.getResources().getDisplayMetrics()));
                titleView.setSortable(index != 0);
                // The indicator is moved to this index before the listener runs, since no pager
                // drives it; the listener is called without a null check, so it must be supplied.
                titleView.setSortListener(sort -> {
                    indicator.onPageSelected(index);
                    listener.onSelect(index, sort);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; only the title colors mark the selection.
                return null;
            }
        });
        // Starts the bar on the first title without waiting for a tap; the listener is not called
        // for this initial selection.
        indicator.onPageSelected(0);
    }
}
