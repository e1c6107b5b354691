/*
 * Main screen with four pages in a ViewPager and a bottom navigation list. initView adds the
 * navigation entries and initData adds the fragments in the same order, so a navigation position
 * and a page index always name the same page. Taps go from the navigation to the pager through
 * onNavigationSelected, and swipes go back through the page listener. start() can name a fragment
 * class, which switchFragment looks up when the activity is created or receives a new intent.
 */
package com.welrotro.app.cwc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.ui.adapter.NavigationAdapter;
import com.welrotro.app.cwc.ui.fragment.HomeFragment;
import com.welrotro.app.cwc.ui.fragment.MaterialFragment;
import com.welrotro.app.cwc.ui.fragment.MineFragment;
import com.welrotro.app.cwc.ui.fragment.TaskTabFragment;

/**
 *    desc   : 首页：底部导航切换首页、任务、素材和我的
 */
public final class HomeActivity extends BaseActivity implements NavigationAdapter.OnNavigationSelectListener {

    /**
     * Holds the Class of the page to show. Class is Serializable, so it can travel as an extra.
     */
    private static final String INTENT_KEY_FRAGMENT = "fragment";

    private ViewPager viewPager;
    private NavigationAdapter navigationAdapter;
    private FragmentPagerAdapter<Fragment> pagerAdapter;

    public static void start(Context context) {
        start(context, HomeFragment.class);
    }

    /** 打开首页并切换到 fragmentClass 所在的页 */
    public static void start(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_FRAGMENT, fragmentClass);
        // A context that is not an Activity, such as the application, needs a new task flag, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        RecyclerView navigationView = findViewById(R.id.rv_home_navigation);

        navigationAdapter = new NavigationAdapter(this);
        // The order of these four entries must match the fragment order in initData, because both
        // sides share positions.
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_index),
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_task),
                ContextCompat.getDrawable(this, R.drawable.home_task_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_material),
                ContextCompat.getDrawable(this, R.drawable.home_material_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_mine),
                ContextCompat.getDrawable(this, R.drawable.home_mine_selector)));
        navigationAdapter.setOnItemSelectedListener(this);
        navigationView.setAdapter(navigationAdapter);
    }

    @Override
    public void initData() {
        pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(HomeFragment.newInstance());
        pagerAdapter.addFragment(TaskTabFragment.newInstance());
        pagerAdapter.addFragment(MaterialFragment.newInstance());
        pagerAdapter.addFragment(MineFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);
        // 滑动翻页时底部导航跟着选中
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                navigationAdapter.setSelectedPosition(position);
            }
        });
        // Runs after the adapter is set, so the lookup has fragments to compare against.
        switchFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new intent reaches this existing instance, moves to the page it names instead of
        // only resuming.
        switchFragment(intent);
    }

    /** 切换到 Intent 里指定的页 */
    private void switchFragment(Intent intent) {
        // Matches the exact class only. A subclass, a class not in the pager, or a missing extra
        // (null) leaves the current page unchanged.
        Object fragmentClass = intent.getSerializableExtra(INTENT_KEY_FRAGMENT);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItem(i).getClass() == fragmentClass) {
                viewPager.setCurrentItem(i);
                // Also set directly, because setCurrentItem does not fire onPageSelected when that
                // page is already current.
                navigationAdapter.setSelectedPosition(i);
                return;
            }
        }
    }

    @Override
    public boolean onNavigationSelected(int position) {
        viewPager.setCurrentItem(position);
        return true;
    }
}
