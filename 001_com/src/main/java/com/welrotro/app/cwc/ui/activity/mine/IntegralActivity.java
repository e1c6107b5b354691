/*
 * Shows a balance screen for one of four reward kinds, chosen by the integer type given at launch.
 * launch packs the type and a ready-made balance string into the Intent. initView reads the type
 * and sets the title, the hint, which buttons are visible and a category code. It then binds a
 * two-tab indicator to a ViewPager whose two pages are fragments built with that category. The
 * category must be set before the fragments are created, because each fragment receives it when
 * constructed. initData shows the balance text in a view that initView finds, and clicks open the
 * transfer, exchange or withdrawal screens.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.ui.fragment.IntegralFragment;
import com.welrotro.app.cwc.ui.fragment.IntegralListFragment;
import com.welrotro.app.cwc.utils.MagicIndicatorHelper;
import com.welrotro.app.cwc.widget.ScaleTransitionPagerTitleView;
import com.hjq.base.FragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class IntegralActivity extends BaseActivity {
    /**
     * Launch type codes. Any other value leaves the title and hint untouched, hides the extra
     * buttons and leaves category empty.
     */
    public static final int TYPE_INTEGRAL = 1;
    public static final int TYPE_SILVER = 2;
    public static final int TYPE_COMMISSION = 3;
    public static final int TYPE_ENERGY = 4;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TextView tv_total_integral;
    private TextView tv_total_integral_hint;
    private TextView tv_transfers;
    private LinearLayout ll_commission_btn;
    private int type;

    private String[] titles = new String[]{"获取明细", "使用明细"};
    /**
     * Stays empty unless type matches one of the four codes, and both pages receive it as-is.
     */
    private String category = "";

    /**
     * NEW_TASK is added only when the caller is not an Activity, such as an application or service
     * context, which cannot start an activity into an existing task. The integral string is shown
     * verbatim and never parsed.
     */
    public static void launch(Context context, int type, String integral) {
        Intent intent = new Intent(context, IntegralActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);
        intent.putExtra("integral", integral);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_activity;
    }

    @Override
    public void initData() {
        tv_total_integral.setText(getString("integral"));
    }

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        tv_transfers = findViewById(R.id.tv_transfers);
        tv_total_integral_hint = findViewById(R.id.tv_total_integral_hint);
        tv_total_integral = findViewById(R.id.tv_total_integral);
        ll_commission_btn = findViewById(R.id.ll_commission_btn);

        // A missing extra defaults to 1, so the screen then behaves exactly like TYPE_INTEGRAL.
        type = getInt("type", 1);
        if (type == TYPE_INTEGRAL) {
            getTitleBar().setTitle("积分");
            tv_total_integral_hint.setText("当前总积分");
            category = "CATEGORY_2";
        } else if (type == TYPE_SILVER) {
            // Only the silver type reveals the transfer entry.
            tv_transfers.setVisibility(View.VISIBLE);
            getTitleBar().setTitle("银积分");
            tv_total_integral_hint.setText("当前总银积分");
            category = "CATEGORY_4";
        } else if (type == TYPE_COMMISSION) {
            getTitleBar().setTitle("佣金");
            tv_total_integral_hint.setText("当前总佣金");
            // Only the commission type reveals the commission button row.
            ll_commission_btn.setVisibility(View.VISIBLE);
            category = "CATEGORY_5";
        } else if (type == TYPE_ENERGY) {
            getTitleBar().setTitle("能量值");
            tv_total_integral_hint.setText("当前能量值");
            category = "CATEGORY_3";
        }

        MagicIndicatorHelper.bind(getActivity(), magicIndicator, viewPager, true, new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, so it must stay equal to the two fragments
                // added to pageAdapter below, or tabs and pages drift apart.
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(getResources().getDimension(R.dimen.public_3mm));
                indicator.setLineWidth(getResources().getDimension(R.dimen.public_20mm));
                indicator.setColors(getResources().getColor(R.color.app_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setMinScale(0.9f);
                titleView.setNormalColor(getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_16sp));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the position passed to getTitleView, so tapping tab 1 jumps the
                        // pager to page 1.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        FragmentPagerAdapter<Fragment> pageAdapter = new FragmentPagerAdapter<>(this);
        // Pages appear in the order they are added, so page 0 pairs with titles[0] and is built
        // with flag 1, and page 1 with flag 0.
        pageAdapter.addFragment(IntegralFragment.newInstance(category, 1));
        // The commission page lists its usage with a dedicated fragment
        Fragment fragment;
        // Only the commission category swaps the second page for a list fragment. Every other
        // category, empty included, uses IntegralFragment for both pages.
        if ("CATEGORY_5".equals(category)) {
            fragment = IntegralListFragment.newInstance(category, 0);
        } else {
            fragment = IntegralFragment.newInstance(category, 0);
        }
        pageAdapter.addFragment(fragment);

        viewPager.setAdapter(pageAdapter);
        // The false argument jumps straight to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);

        // All three ids are registered whatever the type, and onClick tells them apart by view id.
        setOnClickListener(R.id.tv_transfers,R.id.tv_exchange,R.id.tv_withdrawal);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_transfers) {
            startActivity(IntegralTransferActivity.class);
        } else if(id == R.id.tv_exchange) {
            startActivity(CommissionExchangeActivity.class);
        } else if(id == R.id.tv_withdrawal) {
            // Withdrawal goes through that screen's static start helper, while the other two
            // screens are opened by class.
            WithdrawActivity.start(getActivity());
        }
    }
}
