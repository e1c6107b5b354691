/*
 * Shows a paged list of point records for one month, filtered by the type and pm values passed in
 * through newInstance, with a total from the server shown above the list. initView wires the list,
 * adapter and month label; initData then sets the current month and loads page 1. The list asks
 * for later pages through loadPage. Tapping the month label opens a year-month picker whose choice
 * replaces the shared month field and loads again from page 1. Every request reads month, so it
 * must be set before any load.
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
import com.welrotro.app.cwc.http.api.user.IntegralListApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Integral;
import com.welrotro.app.cwc.ui.adapter.IntegralAdapter;
import com.welrotro.app.cwc.ui.dialog.DateDialog;
import com.welrotro.app.cwc.utils.DateUtils;
import com.welrotro.app.cwc.widget.MediumTextView;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.base.BaseDialog;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class IntegralFragment extends BaseHttpView<BaseActivity> implements RefreshRecyclerView.PageLoader {
    private TextView monthTextView;
    private MediumTextView sumTextView;
    private RefreshRecyclerView recyclerView;

    /**
     * Month filter sent with every request, set by initData or by the picker.
     */
    private String month;
    private IntegralAdapter adapter;
    /**
     * Built on the first tap and reused afterwards, so the picker keeps a single listener.
     */
    private BaseDialog.Builder dateDialogBuilder;

    /**
     * Sends one page of the query with 20 rows. The same 20 is passed as the page size when the
     * result reaches the list, so change both together. On failure the base callback handles the
     * error first, then the list is told the load failed.
     */
    private void requestIntegrals(int page) {
        // Only page 1 is reported to the list before sending; later page numbers come from the
        // list itself through loadPage.
        if(page==1){
            recyclerView.setFirstPage(page);
        }
        EasyHttp.get(this)
                .api(new IntegralListApi()
                        .setMonth(month)
                        .setType(getString("type"))
                        .setPm(getInt("pm"))
                        .setPage(page)
                        .setLimit(20))
                .request(new HttpCallback<HttpData<Integral>>(this) {
                    @Override
                    public void onSucceed(HttpData<Integral> result) {
                        recyclerView.loadMultiTypeData(result.getCode(),
                                20,result.getData().getList()
                        );
                        // Every successful page, not only the first, replaces the shown total with
                        // the sum from that response.
                        sumTextView.setText((getInt("pm")==1?"收入":"支出")+result.getData().getSum());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        recyclerView.loadFailed(0);
                    }
                });
    }
    /**
     * 通过类型获取积分列表。
     *  pm 为 1 时显示收入合计，否则显示支出合计
     */
    public static IntegralFragment newInstance(String type, int pm) {
        Bundle bundle = new Bundle();
        IntegralFragment fragment = new IntegralFragment();
        // requestIntegrals reads back these same keys, so they must stay identical.
        bundle.putString("type",type);
        bundle.putInt("pm",pm);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void showDateDialog() {
        if (dateDialogBuilder == null) {
            dateDialogBuilder= new DateDialog.Builder(getActivity())
                    .setIgnoreDay()
                    .setListener(new DateDialog.OnDateSetListener() {

                        @Override
                        public void onDateSelected(BaseDialog dialog, int year, int month, int day) {
                           // The picker ignores the day, so only year and month form the new
                           // filter, and the label shows exactly the string that is sent.
                           IntegralFragment.this.month = year + "-" + month;
                           monthTextView.setText(IntegralFragment.this.month);
                           requestIntegrals(1);
                        }
                    });
        }
        dateDialogBuilder.show();
    }
    @Override
    public void initData() {
        month = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM");
        monthTextView.setText(month);
        requestIntegrals(1);
    }

    @Override
    public void initView() {
        monthTextView = findViewById(R.id.month_tv);
        sumTextView = findViewById(R.id.sum_tv);
        recyclerView = findViewById(R.id.rv_refresh);

        adapter = new IntegralAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setMultiTypeAdapter(adapter);
        recyclerView.setPageLoader(this);

        setOnClickListener(monthTextView);
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        requestIntegrals(page);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v==monthTextView){
            showDateDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_list_fragment;
    }
}
