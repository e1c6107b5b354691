/*
 * Hosts the daily and special task pages in a ViewPager with a tab strip above it. The stored MMKV
 * flag "is_show", which defaults to true, decides both the tab titles and whether the special page
 * is added. The number of titles matches the number of pages only when both reads of the flag
 * agree. initView sets currentTabs before binding the indicator, whose adapter reads it for the
 * count and the labels. Tapping a title switches the pager to that index.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.utils.MagicIndicatorHelper;
import com.welrotro.app.cwc.widget.ScaleTransitionPagerTitleView;
import com.hjq.base.FragmentPagerAdapter;
import com.tencent.mmkv.MMKV;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class TaskTabFragment extends BaseHttpView<HomeActivity> {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    /** 标题数组 */
    private String[] currentTabs;
    /**
     * The order must match the pages added below: daily at index 0 and special at index 1.
     */
    private String[] tabTitles = new String[]{"日常任务","专场任务"};
    private String[] singleTabTitles = new String[]{"日常任务"};

    public static TaskTabFragment newInstance() {
        return new TaskTabFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_fragment;
    }

    @Override
    public void initView() {
        // A missing key counts as true, which shows both tabs.
        if(!MMKV.defaultMMKV().decodeBool("is_show",true)){
            currentTabs = singleTabTitles;
        }else {
            currentTabs = tabTitles;
        }
        magicIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewPager);
        // The navigator adapter reads currentTabs whenever the indicator asks for the count or a
        // title, so currentTabs must be set before this call.
        MagicIndicatorHelper.bind(getActivity(), magicIndicator, viewPager, true, new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return currentTabs.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is the library's exact-width mode, so the line uses the width set below
                // rather than the title's width.
                indicator.setMode(2);
                indicator.setLineHeight(getResources().getDimension(R.dimen.public_3mm));
                indicator.setLineWidth(getResources().getDimension(R.dimen.public_68mm));
                indicator.setRoundRadius(getResources().getDimension(R.dimen.public_1mm));
                indicator.setColors(getResources().getColor(R.color.app_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(currentTabs[index]);

                // 设置正常，选中的大小倍率、字体颜色、文字大小
                titleView.setMinScale(0.9f);
                // Unselected titles use the lighter color, and the selected title uses the darker
                // one.
                titleView.setNormalColor(getResources().getColor(R.color.color_999999));
                titleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_17sp));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        // The daily page is always added first, so it sits at index 0 whatever the flag says.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter<>(this);
        adapter.addFragment(TaskDailyFragment.newInstance());

        // Reads the flag again. It must give the same answer as the read in initView, or the tab
        // count and page count differ.
        if(MMKV.defaultMMKV().decodeBool("is_show",true)){
            adapter.addFragment(TaskSpecialFragment.newInstance());
        }

        viewPager.setAdapter(adapter);
        // Passing false opens the daily page without a scroll animation.
        viewPager.setCurrentItem(0,false);

    }

    @Override
    public void initData() {
    }

}
