/*
 * Shows the user's team as a paged list, with two counters filled from the same response. initData
 * loads page 1, and RefreshRecyclerView calls loadPage for later pages; both go through loadTeam.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.TeamApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Team;
import com.welrotro.app.cwc.ui.adapter.TeamAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class TeamActivity extends BaseActivity implements RefreshRecyclerView.PageLoader {
    private TextView totalNumView;
    private TextView numView;
    private RefreshRecyclerView peopleListView;
    private TeamAdapter adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, TeamActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.team_activity;
    }

    @Override
    public void initData() {
        loadTeam(1);
    }

    @Override
    public void initView() {
        totalNumView = findViewById(R.id.total_num_tv);
        numView = findViewById(R.id.num_tv);
        peopleListView = findViewById(R.id.people_rv);
        adapter = new TeamAdapter();
        peopleListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        peopleListView.setMultiTypeAdapter(adapter);
        peopleListView.setPageLoader(this);
    }

    /**
     * Each page requests 20 items with grade 0 and an empty keyword. The same 20 is passed to
     * loadMultiTypeData as the page size, so the two values must change together.
     */
    private void loadTeam(int page) {
        EasyHttp.post(this)
                .api(
                        new TeamApi()
                                .setGrade(0)
                                .setKeyword("")
                                .setPage(page)
                                .setLimit(20)
                )
                .request(new HttpCallback<HttpData<Team>>(this) {
                    @Override
                    public void onSucceed(HttpData<Team> data) {
                        // The counters come from the response data only when isSuccess holds;
                        // otherwise both show "0".
                        if(data.isSuccess()) {
                            totalNumView.setText(String.valueOf(data.getData().getTotal()));
                            numView.setText(String.valueOf(data.getData().getTotalLevel()));
                        } else {
                            totalNumView.setText("0");
                            numView.setText("0");
                        }
                        // The response code, page size and list go to the view for every response
                        // that reaches onSucceed, whether it reports success or not.
                        peopleListView.loadMultiTypeData(data.getCode(), 20, data.getData().getList());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The failure is reported to the list view after the base callback's own
                        // handling.
                        peopleListView.loadFailed(0);
                    }
                });
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int pageNum) {
        loadTeam(pageNum);
    }
}
