/*
 * Builds the home screen: a toolbar with search and message entries above a tabbed ViewPager whose
 * tabs come from the server. initView wires the tab strip to the pager through
 * MagicIndicatorHelper, reading the title count and names from cateList, and sets an empty pager
 * adapter. initData then requests the categories. On success a fixed "热销" entry goes first, the
 * server categories follow, and one page is added per entry: HomeHotFragment for the first and
 * HomeCateFragment with the category id for the rest. cateList and pagerAdapter are the state
 * shared by the tab strip and the pager, so they are filled in step.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseTitleBarView;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.HomePageCate;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.mall.SearchActivity;
import com.welrotro.app.cwc.ui.activity.mine.MessageListActivity;
import com.welrotro.app.cwc.utils.MagicIndicatorHelper;
import com.welrotro.app.cwc.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 首页
 */
public final class HomeFragment extends BaseTitleBarView<HomeActivity> {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private View toolbar;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Starts empty; pages are added only after the categories arrive.
     */
    public FragmentPagerAdapter pagerAdapter;
    public List<HomePageCate> cateList;
    private TextView searchText;
    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.ll_toolbar);
        magicIndicator = findViewById(R.id.rv_home_tab);
        viewPager = findViewById(R.id.vp_home_pager);

        setOnClickListener(R.id.search_tv,R.id.iv_msg);

        // Created before bind so that getCount has a list to read while nothing is loaded yet,
        // giving a count of 0.
        cateList = new ArrayList<>();
        MagicIndicatorHelper.bind(getActivity(), magicIndicator, viewPager, false, new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cateList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(getResources().getDimension(R.dimen.dp_2));
                indicator.setRoundRadius(getResources().getDimension(R.dimen.dp_1));
                indicator.setColors(getResources().getColor(R.color.app_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                // position indexes cateList, which lines up with the pager pages that
                // loadCategories adds.
                view.setText(cateList.get(position).getName());
                view.setMinScale(0.9f);
                view.setNormalColor(getResources().getColor(R.color.color_333333));
                view.setSelectedColor(getResources().getColor(R.color.app_color));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to the matching page without smooth
                        // scrolling.
                        viewPager.setCurrentItem(position, false);
                    }
                });
                return view;
            }
        });

        // loadCategories fills in the pages later; until then the pager starts on item 0 of an
        // empty adapter.
        pagerAdapter = new FragmentPagerAdapter<>(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);

        ImmersionBar.setTitleBar(getAttachActivity(), toolbar);
    }

    @Override
    protected void initData() {
        loadCategories();
    }

    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }

    @Override
    public boolean isImmersionEnabled() {
        // Negates the base class's immersion setting for this page.
        return !super.isImmersionEnabled();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Only search_tv and iv_msg were registered in initView, and each opens its own activity.
        switch (view.getId()){
            case R.id.iv_msg:
                startActivity(MessageListActivity.class);
                break;
            case R.id.search_tv:
                startActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadCategories(){
        EasyHttp.get(this).api("homePageCate").request(new HttpCallback<HttpData<List<HomePageCate>>>(this) {

            @Override
            public void onSucceed(HttpData<List<HomePageCate>> listHttpData) {
                // A response that is not a success leaves both the tabs and the pages empty.
                if(listHttpData.isSuccess()){
                    // This local entry with id "-1" goes first; index 0 gets HomeHotFragment
                    // rather than a category page, so its id is never sent.
                    HomePageCate pageCate = new HomePageCate();
                    pageCate.setName("热销");
                    pageCate.setId("-1");
                    cateList.add(pageCate);
                    cateList.addAll(listHttpData.getData());
                    // The navigator is refreshed after cateList is filled; for example, 3 server
                    // categories give 4 titles.
                    magicIndicator.getNavigator().notifyDataSetChanged();

                    // Walks the same list the titles use, so page i matches title i. With 3 server
                    // categories, page 0 is HomeHotFragment and pages 1 to 3 are HomeCateFragment
                    // with the ids of cateList entries 1 to 3.
                    for(int i=0;i<cateList.size();i++){
                        if(i==0){
                            pagerAdapter.addFragment(HomeHotFragment.newInstance());
                        }else{
                            pagerAdapter.addFragment(HomeCateFragment.newInstance(cateList.get(i).getId()));
                        }
                    }
                    // The pager learns of the new pages only here, after all of them have been
                    // added.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
