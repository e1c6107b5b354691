/*
 * Shows the user's withdrawal records as a paged, refreshable list, with status tabs, start and
 * end date pickers, and a type popup from the title bar. The activity registers itself as the
 * list's page loader. initData fetches page 1, and each later page request from
 * RefreshRecyclerView comes back through loadPage into loadLogs. Each response or failure is
 * handed back to the list to render or mark. Tab taps go by index to the TabSelectionHelper
 * attached to the indicator.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.UserExtractApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.WithdrawUser;
import com.welrotro.app.cwc.ui.adapter.WithdrawHistoryAdapter;
import com.welrotro.app.cwc.ui.dialog.DateDialog;
import com.welrotro.app.cwc.ui.popup.WithdrawTypePopup;
import com.welrotro.app.cwc.utils.MagicIndicatorHelper;
import com.welrotro.app.cwc.utils.TabSelectionHelper;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.welrotro.app.cwc.widget.ScaleTransitionPagerTitleView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.hjq.shape.view.ShapeTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class WithdrawHistoryActivity extends BaseActivity implements RefreshRecyclerView.PageLoader {

    private MagicIndicator tabIndicator;
    private ShapeTextView startTimeTv, endTimeTv;
    private RefreshRecyclerView historyList;
    private WithdrawHistoryAdapter historyAdapter;
    /**
     * Receives every tab tap by index; it is attached to tabIndicator in initView and starts on
     * tab 0.
     */
    private TabSelectionHelper filter = new TabSelectionHelper();
    /**
     * Titles for the four status tabs; the indicator's tab count is taken from this array's
     * length.
     */
    private String[] typeTitles = new String[]{
            "全部",
            "申请中",
            "提现成功",
            "提现失败"
    };

    /**
     * Built on the first tap of the title bar's right view and reused on later taps.
     */
    public WithdrawTypePopup.Builder typePopup;


    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawHistoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_history_activity;
    }

    @Override
    public void initData() {
        // Loads page 1; historyList must already be set up by initView, since the callback writes
        // into it.
        loadLogs(1);
    }

    /** 分页加载用户的提现记录，每页 20 条 */
    private void loadLogs(int page) {
        EasyHttp.post(this)
                .api(new UserExtractApi().setPage(page).setLimit(20))
                .request(new HttpCallback<HttpData<WithdrawUser>>(this) {

                    @Override
                    public void onSucceed(HttpData<WithdrawUser> data) {
                        // Passes the response code, the page size 20 matching the request limit,
                        // and the logs to the list together.
                        historyList.loadMultiTypeData(data.getCode(), 20, data.getData().getLogs());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After the base callback's own handling, the list is told the load
                        // failed.
                        historyList.loadFailed(0);
                    }
                });
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        // Refresh and load-more both arrive here with the page the list wants, so they share
        // loadLogs.
        loadLogs(page);
    }

    @Override
    public void initView() {
        tabIndicator = findViewById(R.id.tab);
        startTimeTv = findViewById(R.id.start_time_tv);
        endTimeTv = findViewById(R.id.end_time_tv);
        historyList = findViewById(R.id.history_rv);
        // Adds top spacing above the first record inside the inner RecyclerView.
        historyList.getRecyclerView().setPadding(
                0, (int) (getResources().getDimension(R.dimen.public_12mm)), 0, 0);

        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        historyAdapter = new WithdrawHistoryAdapter();

        // The adapter and page loader are both set here, before initData requests page 1.
        historyList.setMultiTypeAdapter(historyAdapter);
        historyList.setPageLoader(this);

        MagicIndicatorHelper.setupIndicator(getActivity(), tabIndicator, true, new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);

                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(getResources().getDimension(R.dimen.public_3mm));
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.public_20mm));
                linePagerIndicator.setColors(getResources().getColor(R.color.app_color));

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(typeTitles[index]);
                // Normal and selected colours are the same, so the selected tab stands out only
                // through scaling and the line indicator.
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_16sp));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position in typeTitles, e.g. 2 for the
                        // successful-withdrawal tab.
                        filter.selectTab(index);
                    }
                });

                return simplePagerTitleView;
            }
        });

        filter.attachIndicator(tabIndicator);

        // Tab 0, the "all" tab, starts selected.
        filter.selectTab(0);

        setOnClickListener(startTimeTv, endTimeTv, getTitleBar().getRightView());

    }


    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == startTimeTv) new DateDialog.Builder(this)
                .setListener(new DateDialog.OnDateSetListener() {
                    @Override
                    public void onDateSelected(BaseDialog dialog, int year, int month, int day) {
                        // Written as year-month-day with no zero padding, e.g. month 3 and day 5
                        // end in -3-5.
                        startTimeTv.setText(year + "-" + month + "-" + day);
                    }
                })
                .show();
        else if (view == endTimeTv) new DateDialog.Builder(this)
                .setListener(new DateDialog.OnDateSetListener() {
                    @Override
                    public void onDateSelected(BaseDialog dialog, int year, int month, int day) {
                        endTimeTv.setText(year + "-" + month + "-" + day);
                    }
                })
                .show();

        else if (view == getTitleBar().getRightView()) {
            // Built once; each item tap only toasts the tapped label.
            if (typePopup == null) typePopup = new WithdrawTypePopup.Builder(this)
                    .setDataStrings("全部", "支付宝提现记录", "微信提现记录", "银行卡提现记录")
                    .setOnItemClickListener((popupWindow, position, string) -> {
                        toast("点击了：" + string);
                    });

            // Shown below the title bar's right view.
            typePopup.showAsDropDown(view);
        }
    }
}
