/*
 * Base screen for an ad's goods landing page: subclasses supply the layout, and onCreate reads the
 * ad result and background file from the intent, finds the views, then binds the goods data.
 * Binding sets the buy button label and wires the back and buy clicks. It either shows the back
 * view at once or hides it until a configured delay, and reports the ad as shown at that moment.
 * The handler, the pending runnable and onDestroy work together so a delayed show never fires
 * after the screen is gone.
 */
package app.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.voice.input.ActivityStack;
import app.voice.input.DebouncedClickListener;
import app.voice.input.RewardVerifier;
import app.voice.input.WindowHelper;

import com.meltara.speech.download.BuyUrlLauncher;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;

import speech.login.SpeechApiClient;

/**
 * 广告专属落地页
 */
public abstract class AdLandingPageActivity extends BaseActivity {
    public Handler handler = new Handler();
    public SingleAdDetailResult adResult;
    public String backgroundFile;
    public View backView;
    public TextView goTiktokView;
    public TextView replayView;

    public Runnable hideBackRunnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(getLayoutId());
        // When adResult is null, bindAdvertGoods returns early, leaving the back and buy views
        // without click listeners and reporting nothing.
        adResult = getIntent().getParcelableExtra("data");
        backgroundFile = getIntent().getStringExtra("EXTRA_BACKGROUND_FILE");

        initViews();
        bindAdvertGoods();
    }

    public abstract int getLayoutId();

    /**
     * Ignores the system back key, so the page is left only through the back view or the replay
     * view.
     */
    @Override
    public void onBackPressed() {
    }

    private void showBackView() {
        backView.setVisibility(View.VISIBLE);
        reportAdShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending show keeps showBackView from touching views and reporting after the
        // activity is destroyed.
        if (hideBackRunnable != null) {
            handler.removeCallbacks(hideBackRunnable);
        }
    }

    public void initViews() {
        backView = findViewById(R.id.xlx_voice_back);
        goTiktokView = findViewById(R.id.xlx_voice_tv_go_tiktok);
        replayView = findViewById(R.id.xlx_voice_tv_replay);
        replayView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("shopping_replay");
                // The screen that started this page receives result code 658 from this exit.
                setResult(658);
                finish();
            }
        });
    }

    public void reportAdShown() {
        RewardVerifier.verifyReward(adResult.tagId, adResult.openLogId, adResult.icpmOne, false);
    }

    public void bindAdvertGoods() {
        AdvertGoodsInfo goodsInfo = adResult == null ? null : adResult.advertGoods;
        if (goodsInfo == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "7");
        map.put("landing_type", 0);
        EventTracker.track("landing_page_view", map);

        goTiktokView.setText(goodsInfo.getBuyButton());
        int pageCloseShowTime = adResult.advertGoods.getPageCloseShowTime();
        // With a delay of 5 the back view stays gone for 5 × 1000 = 5000 ms and only then is shown
        // and reported; either way reportAdShown runs once, after the delay or at once in the else
        // branch.
        if (pageCloseShowTime > 0) {
            // 延迟显示返回按钮
            hideBackRunnable = () -> showBackView();
            backView.setVisibility(View.GONE);
            handler.postDelayed(hideBackRunnable, pageCloseShowTime * 1000);
        } else {
            reportAdShown();
        }
        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("landing_back_click");
                ActivityStack.InstanceHolder.INSTANCE.finishAll();
            }
        });
        goTiktokView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("shopping_click");

                BaseAppInfo baseAppInfo = new BaseAppInfo();
                baseAppInfo.setAdId(adResult.adId);
                baseAppInfo.setLogId(adResult.logId);
                baseAppInfo.setTagId(adResult.tagId);
                // 来源于落地页：3
                baseAppInfo.setFromPage("3");
                SpeechApiClient.uploadAppInfo(baseAppInfo);

                BuyUrlLauncher.launch(AdLandingPageActivity.this, adResult.logId, adResult.advertGoods.getBuyUrlType(), adResult.advertGoods.getBuyUrl(), adResult.advertGoods.getPackageNames(), adResult.advertGoods.getUnInstallTips());
            }
        });

        // Any failure in the start report is swallowed, so it cannot undo a page whose views are
        // already bound.
        try {
            SpeechApiClient.reportStart(adResult.logId, adResult.tagId);
        } catch (Throwable ignore) {
        }
    }
}
