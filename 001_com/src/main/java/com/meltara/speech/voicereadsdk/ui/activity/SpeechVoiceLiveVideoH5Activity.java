/*
 * Live room page that loads the ad's accessory once the over page is shown. It fills a card with
 * the first good's image, name, price and button text. Tapping the card opens the mall web page,
 * expecting a result under REQUEST_CODE. When that page returns, the accessory is fetched again,
 * so the card is filled from a fresh reply. Each accessory passed to showAccessory is appended to
 * pendingAccessories.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.ArrayList;
import java.util.List;

import app.live.LiveOverPageActivity;
import app.live.LiveVideoAccessoryCallback;
import app.voice.input.DebouncedClickListener;
import app.voice.input.GlideImageLoader;
import speech.login.RemoteDataRequest;

/**
 * 直播间：讲解中的商品挂件，点开是商城网页。
 */
public class SpeechVoiceLiveVideoH5Activity extends LiveOverPageActivity {

    public static final int REQUEST_CODE = 1001;

    public View accessoryView;
    public View floatingView;
    public TextView tipView;
    /** 已展示过的挂件；第一个挂件先播飞入动画 */
    public final List<LiveVideoAccessory> pendingAccessories = new ArrayList<>();

    @Override
    public String getPageType() {
        return "live_video_h5";
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video_h5;
    }

    @Override
    public void initViews() {
        super.initViews();
        accessoryView = findViewById(R.id.xlx_voice_layout_accessory);
        floatingView = findViewById(R.id.xlx_voice_iv_floating);
        tipView = findViewById(R.id.xlx_voice_tv_accessory_tip);
    }

    @Override
    public void showOverPage(OverPageResult result) {
        super.showOverPage(result);
        loadAccessory();
    }

    public void loadAccessory() {
        new RemoteDataRequest().getLiveAccessory(adDetail.adId, new LiveVideoAccessoryCallback(this));
    }

    public void showAccessory(final LiveVideoAccessory accessory) {
        pendingAccessories.add(accessory);
        // Only the first good is shown. An empty goods list makes get(0) throw
        // IndexOutOfBoundsException.
        LiveVideoGood good = accessory.getGoods().get(0);
        GlideImageLoader.getInstance().loadImage(this, good.getLogo(), (ImageView) findViewById(R.id.xlx_voice_iv_goods_img));
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_name)).setText(good.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_price)).setText(good.isIsShowPrice() ? "\u00a5" + good.getShowPrice() : "");
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_buy)).setText(good.getButton());
        // The listener is replaced on every call, so the card always opens the mall URL of the
        // most recently shown accessory.
        accessoryView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent = new Intent(SpeechVoiceLiveVideoH5Activity.this, SpeechVoiceLiveMallListH5Activity.class);
                intent.putExtra("data", adDetail);
                intent.putExtra("extra_url", accessory.getMallUrl());
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从商城回来换上当前讲解的商品
        if (requestCode == REQUEST_CODE) {
            loadAccessory();
        }
    }
}
