/*
 * Stand-in for TabLayoutMediator2 (io.kailuzhang.github.tablayoutmediator2, a Kotlin GitHub project, not served):
 * links a TabLayout to the sections of a RecyclerView. Each tab names the range of item view types it covers; picking
 * a tab scrolls to the first row of its range (below the given offset), and scrolling selects the tab of the first
 * visible row.
 */
package io.kailuzhang.github.tablayoutmediator2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutMediator2 {

    public interface TabConfigurationStrategy {
        /** Sets up the tab and answers the first and last item view type it covers. */
        @NonNull
        int[] onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    private final TabLayout tabLayout;
    private final RecyclerView recyclerView;
    private final int tabCount;
    private final LinearLayoutManager layoutManager;
    private final int offset;
    private final boolean smoothScroll;
    private final TabConfigurationStrategy strategy;
    private int[][] ranges;
    private boolean scrollingFromTab;

    public TabLayoutMediator2(@NonNull TabLayout tabLayout, @NonNull RecyclerView recyclerView, int tabCount,
                              @Nullable LinearLayoutManager layoutManager, int offset, boolean smoothScroll,
                              @NonNull TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.tabCount = tabCount;
        this.layoutManager = layoutManager != null ? layoutManager : (LinearLayoutManager) recyclerView.getLayoutManager();
        this.offset = offset;
        this.smoothScroll = smoothScroll;
        this.strategy = strategy;
    }

    public void attach() {
        tabLayout.removeAllTabs();
        ranges = new int[tabCount][];
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            ranges[i] = strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab, false);
        }
        if (tabCount > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!scrollingFromTab) {
                    scrollToTab(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollToTab(tab.getPosition());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                if (first == RecyclerView.NO_POSITION || rv.getAdapter() == null) {
                    return;
                }
                int tabIndex = tabOfType(rv.getAdapter().getItemViewType(first));
                if (tabIndex >= 0 && tabIndex != tabLayout.getSelectedTabPosition()) {
                    scrollingFromTab = true;
                    tabLayout.selectTab(tabLayout.getTabAt(tabIndex));
                    scrollingFromTab = false;
                }
            }
        });
    }

    private int tabOfType(int type) {
        for (int i = 0; i < ranges.length; i++) {
            if (type >= ranges[i][0] && type <= ranges[i][1]) {
                return i;
            }
        }
        return -1;
    }

    private void scrollToTab(int index) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int p = 0; p < adapter.getItemCount(); p++) {
            int type = adapter.getItemViewType(p);
            if (type >= ranges[index][0] && type <= ranges[index][1]) {
                recyclerView.stopScroll();
                if (smoothScroll) {
                    recyclerView.smoothScrollToPosition(p);
                } else {
                    layoutManager.scrollToPositionWithOffset(p, p == 0 ? 0 : offset);
                }
                return;
            }
        }
    }
}
