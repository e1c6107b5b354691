/*
 * Shows a paged list of withdrawal log entries for one chosen month, with that month's total
 * spending above it. initData picks the current month and loads page 1. Tapping the month text
 * opens a year-month picker, and its choice replaces selectedMonth and reloads from page 1.
 * Pull-to-refresh and load-more arrive through loadPage(RefreshLayout, int). Every request reads
 * the shared selectedMonth field, so it must be set before any reload.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.http.api.UserExtractApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.WithdrawUser;
import com.welrotro.app.cwc.ui.adapter.WithdrawLogAdapter;
import com.welrotro.app.cwc.ui.dialog.DateDialog;
import com.welrotro.app.cwc.utils.DateUtils;
import com.welrotro.app.cwc.widget.MediumTextView;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.base.BaseDialog;

import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.hjq.http.listener.HttpCallback;

public final class IntegralListFragment extends BaseHttpView<BaseActivity> implements RefreshRecyclerView.PageLoader {

    private RefreshRecyclerView recyclerView;
    private TextView monthText;
    private MediumTextView sumText;
    /**
     * Row adapter handed to the refreshing list. Rows reach it through
     * recyclerView.loadMultiTypeData, not through direct calls here.
     */
    private WithdrawLogAdapter adapter;

    /** 日期选择对话框 */
    private BaseDialog.Builder datePickerBuilder;
    /** 选中的月份 */
    private String selectedMonth;

    @Override
    public int getLayoutId() {
        return R.layout.integral_list_fragment;
    }

    @Override
    public void initView() {
        monthText = findViewById(R.id.month_tv);
        sumText = findViewById(R.id.sum_tv);
        recyclerView = findViewById(R.id.rv_refresh);
        adapter = new WithdrawLogAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setMultiTypeAdapter(adapter);
        recyclerView.setPageLoader(this);

        // 设置点击监听器
        setOnClickListener(monthText);
    }

    @Override
    public void initData() {
        // Formats the current time as a four-digit year and a two-digit month, joined by a hyphen.
        // This string is both the label and the query value.
        selectedMonth = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM");
        monthText.setText(selectedMonth);
        loadPage(1);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == monthText) {
            showDatePicker();
        }
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadPage(page);
    }

    private void showDatePicker() {
        // Builds the dialog once and reuses it on later taps, so the listener is attached only one
        // time.
        if(datePickerBuilder==null){
            datePickerBuilder = new DateDialog.Builder(getActivity())
                    // 不选择天数
                    .setIgnoreDay()
                    .setListener(new DateDialog.OnDateSetListener() {
                        @Override
                        public void onDateSelected(BaseDialog dialog, int year, int month, int day) {
                            // Joins the picked year and month integers with a hyphen. The day
                            // argument is not used because the dialog hides day selection.
                            selectedMonth = year + "-" + month;
                            monthText.setText(selectedMonth);
                            loadPage(1);
                        }
                    });
        }
        datePickerBuilder.show();
    }

    private void loadPage(int page) {
        // A page-1 request is a fresh load, either the first one or one after a month change, so
        // the list's first-page marker is reset before the request goes out.
        if(page==1){
            recyclerView.setFirstPage(1);
        }
        // Asks for rows of selectedMonth, 20 per page. The page number comes from the caller.
        EasyHttp.post(this)
                .api(new UserExtractApi().setQueryTime(selectedMonth)
                        .setPage(page)
                        .setLimit(20))
                .request(new HttpCallback<HttpData<WithdrawUser>>(this) {

                    @Override
                    public void onSucceed(HttpData<WithdrawUser> data) {
                        // Keep this 20 equal to setLimit(20) above. The list receives the response
                        // code, the page size and the rows of this page.
                        recyclerView.loadMultiTypeData(data.getCode(), 20, data.getData().getLogs());
                        // The month total is rewritten on every page response, load-more pages
                        // included.
                        sumText.setText("支出" + data.getData().getTotalPrice());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Ends the list's loading state when the request fails.
                        recyclerView.loadFailed(0);
                    }
                });
    }

    /**
     * Packs both arguments into the fragment's argument Bundle under the keys "type" and "pm".
     */
    public static IntegralListFragment newInstance(String orderState, int pm) {
        Bundle bundle = new Bundle();
        IntegralListFragment fragment = new IntegralListFragment();
        bundle.putString("type", orderState);
        bundle.putInt("pm", pm);
        fragment.setArguments(bundle);
        return fragment;
    }

}
