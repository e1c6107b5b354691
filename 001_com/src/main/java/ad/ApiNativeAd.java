package ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.AdDataCallback;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;
import com.talmetec.sdk.client.feedlist.FeedListAdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一条信息流原生广告：素材来自广告服务；渲染时绑定到调用方的视图，视图显示出来时上报曝光（一次），
 * 点击视图（或给定的点击视图）上报点击
 */
public class ApiNativeAd extends EmptyAdView implements FeedListAdData {

    private final ApiAdHandler handler;
    private final JSONObject ad;
    private AdDataListener listener = AdDataListener.EMPTY;
    private View adView;
    private boolean exposed;
    private boolean recycled;

    public ApiNativeAd(ApiAdHandler handler, JSONObject ad) {
        this.handler = handler;
        this.ad = ad;
    }

    public String getAdId() {
        return ad.optString("id");
    }

    @Override
    public String getTitle() {
        return ad.optString("title");
    }

    @Override
    public String getDesc() {
        return ad.optString("desc");
    }

    @Override
    public String getIconUrl() {
        return ad.optString("iconUrl", ad.optString("imageUrl"));
    }

    @Override
    public String getImageUrl() {
        return ad.optString("imageUrl");
    }

    @Override
    public List<String> getImageList() {
        JSONArray images = ad.optJSONArray("images");
        if (images == null) {
            return Collections.singletonList(getImageUrl());
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            list.add(images.optString(i));
        }
        return list;
    }

    @Override
    public int getDataSource() {
        return 1;
    }

    @Override
    public AdExtras getExtras() {
        return ExtrasBuilder.of(handler.getAdContext())
                .put(AdExtras.KEY_ECPM, ad.optString("ecpm"))
                .put(AdExtras.KEY_CLICK_URL, ad.optString("clickUrl"))
                .put(AdExtras.KEY_IMG_URL, getImageUrl())
                .build();
    }

    @Override
    public boolean isValid() {
        return !recycled;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public boolean recycle() {
        recycled = true;
        listener = AdDataListener.EMPTY;
        return true;
    }

    @Override
    public boolean notifyLoaded(AdLoadListener adLoadListener) {
        adLoadListener.onAdLoaded();
        return true;
    }

    @Override
    public boolean requestAd(AdLoadListener adLoadListener) {
        return notifyLoaded(adLoadListener);
    }

    @Override
    public boolean isReadyToShow() {
        return !recycled;
    }

    @Override
    public View getView() {
        return adView;
    }

    /**
     * 绑定到已设置的视图（setAdView）
     */
    @Override
    public void render() {
        bind(adView, null, listener);
    }

    @Override
    public AdExtras buildAdInfo() {
        return getExtras();
    }

    @Override
    public void setAdView(View view) {
        this.adView = view;
    }

    @Override
    public View createAdView(AdViewContext adViewContext, AdDataListener adDataListener) {
        return bind(adViewContext.getView(), null, adDataListener);
    }

    @Override
    public void bindView(View view) {
        bind(view, null, listener);
    }

    @Override
    public View renderDefault(View container, ViewGroup.LayoutParams params, FrameLayout.LayoutParams result, List<View> clickViews, AdDataCallback callback) {
        return bind(container, clickViews, callback);
    }

    @Override
    public View renderWithLayout(View container, ViewGroup.LayoutParams params, FrameLayout.LayoutParams result, List<View> clickViews, View mediaView, AdDataCallback callback) {
        return bind(container, clickViews, callback);
    }

    @Override
    public View renderWithPayload(View container, ViewGroup.LayoutParams params, FrameLayout.LayoutParams result, List<View> clickViews, View mediaView, Object payload, AdDataCallback callback) {
        return bind(container, clickViews, callback);
    }

    private View bind(final View view, List<View> clickViews, AdDataListener adDataListener) {
        if (recycled || view == null) {
            return view;
        }
        this.listener = adDataListener == null ? AdDataListener.EMPTY : adDataListener;
        setAdView(view);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        };
        if (clickViews == null || clickViews.isEmpty()) {
            view.setOnClickListener(click);
        } else {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(click);
            }
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.isShown()) {
                    onExposed();
                }
            }
        });
        return view;
    }

    private void onExposed() {
        if (exposed || recycled) {
            return;
        }
        exposed = true;
        handler.track("exposure", getAdId());
        listener.onADExposed();
        handler.dispatch("exposure", this);
    }

    private void onClicked() {
        if (recycled) {
            return;
        }
        handler.track("click", getAdId());
        listener.onADClicked();
        handler.dispatch("click", this);
    }
}
