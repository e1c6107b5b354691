/*
 * Hosts two tabs in a ViewPager: the first shows MaterialVideoFragment, the second
 * MaterialImageFragment, and each tab takes its title from tabTitles by position. initView finds
 * the views, then initData builds the tab strip, adds both pages and selects the first. Title
 * order and page order must match, because tapping the tab at position i selects page i.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseTitleBarView;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.utils.MagicIndicatorHelper;
import com.welrotro.app.cwc.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public final class MaterialFragment extends BaseTitleBarView<HomeActivity> {
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * The tab count comes from this array, so its length must equal the number of pages added in
     * initData.
     */
    private String[] tabTitles = new String[]{"操作指南", "事业推广"};

    public static MaterialFragment newInstance() {
        return new MaterialFragment();
    }
    @Override
    public void initData() {
        MagicIndicatorHelper.bind(getActivity(), tabIndicator, viewPager, true, new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(getResources().getDimension(R.dimen.dp_2));
                indicator.setRoundRadius(getResources().getDimension(R.dimen.dp_1));
                indicator.setColors(getResources().getColor(R.color.app_color));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int position) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                view.setText(tabTitles[position]);
                view.setMinScale(0.9f);
                view.setNormalColor(getResources().getColor(R.color.color_333333));
                view.setSelectedColor(getResources().getColor(R.color.app_color));
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                // pixels.
                view.setTextSize(0,getResources().getDimension(R.dimen.sp_14));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position, false);
                    }
                });
                return view;
            }
        });
        // Pages are added in the same order as tabTitles, with the video list first and the image
        // list second.
        com.hjq.base.FragmentPagerAdapter adapter = new com.hjq.base.FragmentPagerAdapter<>(this);
        adapter.addFragment(MaterialVideoFragment.newInstance());
        adapter.addFragment(MaterialImageFragment.newInstance());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);

    }

    @Override
    public void initView() {
        tabIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_fragment;
    }
}
