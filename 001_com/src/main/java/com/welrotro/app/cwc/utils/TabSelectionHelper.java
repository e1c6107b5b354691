/*
 * Keeps a selected tab index and moves an attached MagicIndicator to it when no ViewPager drives
 * the indicator.
 */
package com.welrotro.app.cwc.utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 *    desc   : 没有 ViewPager 的标签栏：选中一个标签时让指示器移到该位置
 */
public final class TabSelectionHelper {

    private MagicIndicator indicator;
    /**
     * Starts at -1 so that the first selectTab call, even for index 0, goes through.
     */
    private int selectedIndex = -1;

    /** 要联动的指示器 */
    public void attachIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    /** 选中第 index 个标签 */
    public void selectTab(int index) {
        // Selecting the same index again is ignored, so an indicator attached after a selection is
        // moved only when a different index is chosen.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (indicator != null) {
            indicator.onPageSelected(index);
            // The scroll call with zero offset after the selection places the indicator exactly on
            // that index, as a finished page scroll would.
            indicator.onPageScrolled(index, 0.0f, 0);
        }
    }
}
