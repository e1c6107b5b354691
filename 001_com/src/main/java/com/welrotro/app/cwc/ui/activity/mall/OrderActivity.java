/*
 * Shows the user's orders as five ViewPager pages, one OrderListFragment per status, under a
 * MagicIndicator tab bar. titles and statuses are parallel arrays: index i pairs a tab title with
 * the status its fragment is created with. The page shown first comes from the "index" extra that
 * start() writes.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.ui.fragment.OrderListFragment;
import com.welrotro.app.cwc.utils.MagicIndicatorHelper;
import com.welrotro.app.cwc.widget.ScaleTransitionPagerTitleView;
import com.hjq.base.FragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @Description: 我的订单
 */
public final class OrderActivity extends BaseActivity {
    /**
     * viewpager
     */
    private ViewPager viewPager;
    /**
     * 指示器
     */
    private MagicIndicator magicIndicator;
    /**
     * 标题
     */
    private String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
    /**
     * 状态码
     */
    private int[] statuses = new int[]{-1, 0, 1, 2, 3};


    /**
     * @Description: 启动 OrderActivity 页面
     * @param context 上下文
     * @param position 默认选中的页面
     */
    public static void start(Context context, int position) {
        // position is a page index into titles, from 0 to 4. initView reads it back with a default
        // of 0.
        Intent intent = new Intent(context, OrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("index", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        // The navigator gets one title view per entry in titles and a single line indicator, sized
        // from dimension resources and drawn in the app color.
        MagicIndicatorHelper.bind(getActivity(), magicIndicator, viewPager, true, new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // 指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(getResources().getDimension(R.dimen.public_3mm));
                indicator.setLineWidth(getResources().getDimension(R.dimen.public_20mm));
                indicator.setColors(getResources().getColor(R.color.app_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // 按钮
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(titles[index]);
                pagerTitleView.setMinScale(0.9f);
                pagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to its page without animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return pagerTitleView;
            }
        });
        // Fragments are added in title order, so page i shows statuses[i]. For example, page 2
        // ("待发货") is created with status 1.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter<>(this);
        for (int i = 0; i < titles.length; i++) {
            pagerAdapter.addFragment(OrderListFragment.newInstance(statuses[i]));
        }
        // 设置适配器并选中传入的页面
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first, so the requested index refers to the pages just added.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }
}
