/*
 * Lists the permissions of the app behind an ad. The ad detail comes in the data extra, and its
 * advertAppInfo.permissionList feeds a PermissionListAdapter shown in a vertical RecyclerView. The
 * back and download buttons hand off to listeners that receive this activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.base.BaseActivity;
import app.live.AppPermissionClickListener;
import app.live.PermissionBackClickListener;
import app.live.PermissionListAdapter;

/**
 * 应用申请的权限列表，可在此直接下载。
 */
public class SpeechVoiceAppPermissionActivity extends BaseActivity {

    public SingleAdDetailResult adDetailResult;

    /**
     * Unlike the app info page, no NEW_TASK flag is added here, so this expects an Activity
     * context.
     */
    public static void start(Context context, SingleAdDetailResult adDetail) {
        Intent intent = new Intent(context, SpeechVoiceAppPermissionActivity.class);
        intent.putExtra("data", adDetail);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        adDetailResult = getIntent().getParcelableExtra("data");
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new PermissionBackClickListener(this));
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(new AppPermissionClickListener(this));
        PermissionListAdapter adapter = new PermissionListAdapter(this, R.layout.xlx_voice_item_app_permission);
        // Without app info, the adapter's data is left as constructed.
        if (adDetailResult.advertAppInfo != null) {
            adapter.data = adDetailResult.advertAppInfo.permissionList;
        }
        RecyclerView recyclerView = findViewById(R.id.xlx_voice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
