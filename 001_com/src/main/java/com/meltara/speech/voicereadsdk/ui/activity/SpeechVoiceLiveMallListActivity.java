/*
 * Live room page that fills a goods list and a tag list from the ad's accessory. The accessory is
 * fetched only after the parent has shown the over page. The parent calls the layout and page-type
 * overrides. initViews must have run before showAccessory, because the adapters go onto the lists
 * it looks up.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import app.adapter.LiveVideoGoodAdapter;
import app.adapter.TagAdapter;
import app.live.LiveMallAccessoryCallback;
import app.live.LiveOverPageActivity;
import speech.login.RemoteDataRequest;

/**
 * 直播间：带商品列表和标签，点商品进商城网页。
 */
public class SpeechVoiceLiveMallListActivity extends LiveOverPageActivity {

    public RecyclerView goodsList;
    public RecyclerView liveTagList;

    @Override
    public String getPageType() {
        return "live_mall_list";
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_mall_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        goodsList = findViewById(R.id.xlx_voice_rv_goods);
        liveTagList = findViewById(R.id.xlx_voice_rv_live_tag);
    }

    @Override
    public void showOverPage(OverPageResult result) {
        super.showOverPage(result);
        // This is the only place the accessory is requested, so both lists stay empty until the
        // over page has been shown.
        new RemoteDataRequest().getLiveAccessory(adDetail.adId, new LiveMallAccessoryCallback(this));
    }

    public void showAccessory(final LiveVideoAccessory accessory) {
        LiveVideoGoodAdapter goodAdapter = new LiveVideoGoodAdapter(accessory.getGoods());
        // The clicked good is ignored. Every item opens the mall web page with the same ad detail
        // and the accessory's single mall URL.
        goodAdapter.listener = good -> {
            Intent intent = new Intent(this, SpeechVoiceLiveMallListH5Activity.class);
            intent.putExtra("data", adDetail);
            intent.putExtra("extra_url", accessory.getMallUrl());
            startActivity(intent);
        };
        goodsList.setAdapter(goodAdapter);
        liveTagList.setAdapter(new TagAdapter(accessory.getTags()));
    }
}
