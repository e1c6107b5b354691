/*
 * Shows a menu list as swipeable pages of grids with a page indicator underneath. setMenus splits
 * the items with ListUtils.split(menus, 10), passes the page count to the NormalMagicIndicator,
 * then refreshes both it and the NavPagerAdapter, which builds a five-column RecyclerView for each
 * page. Swipes reach the indicator through the page change listener, and taps on indicator dots
 * move the ViewPager through switchPage. Taps on a grid cell are forwarded to the
 * OnMenuSelectListener.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.MenuData;
import com.welrotro.app.cwc.ui.adapter.NavDetailAdapter;
import com.welrotro.app.cwc.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * desc: 分页菜单导航（每页 10 项），带页卡指示器
 */
public class NavView extends FrameLayout {

    public MagicIndicator magicIndicator;
    public NormalMagicIndicator normalIndicator;
    public ViewPager viewPager;
    public NavPagerAdapter pagerAdapter;
    /**
     * Pages of menu items, read by the adapter for both the page count and each page's contents;
     * it starts empty, so the pager shows nothing before setMenus.
     */
    public List<List<MenuData>> menuPages = new ArrayList<>();

    /**
     * Read at click time, so a listener set after the pages were built still receives clicks.
     */
    public OnMenuSelectListener menuSelectListener;

    public NavView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_nav, this, true);

        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewpager);

        // The navigator is created in code rather than in the layout; giving it a click listener
        // also turns on touch handling inside NormalMagicIndicator.
        normalIndicator = new NormalMagicIndicator(magicIndicator.getContext());
        normalIndicator.setColor(Color.GRAY);
        normalIndicator.setNavigatorListener(position -> switchPage(position));
        magicIndicator.setNavigator(normalIndicator);

        // Forwards every pager callback to the MagicIndicator, which passes them on to the
        // navigator so the pill follows the finger.
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new NavPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            magicIndicator.onPageSelected(position);
        }
    };

    private void switchPage(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setMenus(List<MenuData> menus) {
        menuPages = ListUtils.split(menus, 10);
        // A single page gets a count of 0, so no dots are drawn; e.g. 23 menus give pages of 10,
        // 10 and 3 and a count of 3, while 7 menus give one page and a count of 0. The count must
        // be set before notifyDataSetChanged, which recomputes the dot positions from it.
        normalIndicator.setPageCount(menuPages.size() == 1 ? 0 : menuPages.size());
        normalIndicator.notifyDataSetChanged();
        // Together with getItemPosition returning POSITION_NONE, this drops and rebuilds every
        // page, so the grids show the new lists.
        pagerAdapter.notifyDataSetChanged();
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        menuSelectListener = listener;
    }

    public interface OnMenuSelectListener {
        void onMenuSelected(MenuData item);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters the listener added in initView, so the pager no longer calls into the
        // indicator after detach.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDetachedFromWindow();
    }

    public class NavPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return menuPages.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks each existing page as gone on every data change, which forces
            // instantiateItem to run again.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Five columns with vertical scrolling turned off, so a page of up to ten items
            // appears as up to two fixed rows and vertical drags stay with the pager.
            GridLayoutManager layoutManager = new GridLayoutManager(container.getContext(), 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            NavDetailAdapter recycleAdapter = new NavDetailAdapter();
            recycleAdapter.setList(menuPages.get(position));
            recyclerView.setAdapter(recycleAdapter);
            recycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The inner position indexes this page's adapter data, not the whole menu
                    // list; e.g. tapping the fourth cell on page 2 yields item 3 of that page's
                    // sublist.
                    OnMenuSelectListener listener = menuSelectListener;
                    if (listener != null)
                        listener.onMenuSelected((MenuData) adapter.getData().get(position));
                }
            });

            container.addView(recyclerView);
            // The RecyclerView itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes it directly.
            return recyclerView;
        }
    }
}
