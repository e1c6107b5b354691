/*
 * Landing page that fills its views from the advert-goods part of the ad result. initViews runs
 * the parent setup, applies the window helper, then finds the icon, subtitle and introduction
 * views in the layout named by getLayoutId. bindAdvertGoods writes name, subtitle, introduction,
 * button labels and picture into those views and the parent's buttons, so initViews must have run
 * first.
 */
package app.live;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.voice.input.GlideImageLoader;
import app.voice.input.WindowHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

public class AdvertGoodsPage extends AdLandingPageActivity {

    public XzVoiceRoundImageView adIconView;
    public TextView adDesView;

    public TextView tvSubTitle;

    @Override
    public void bindAdvertGoods() {
        super.bindAdvertGoods();
        // Parent binding runs first; with no ad result or no goods info the page's own views are
        // left as the layout set them.
        if (adResult == null || adResult.advertGoods == null) {
            return;
        }

        final AdvertGoodsInfo goodsInfo = adResult.advertGoods;
        String subtitle = goodsInfo.getSubtitle();

        // An empty or null subtitle shows only the goods name; otherwise the two are joined, e.g.
        // "Tea" and "500g" give "Tea / 500g".
        if (TextUtils.isEmpty(subtitle)) {
            tvSubTitle.setText(goodsInfo.getGoodsName());
        } else {
            String title = goodsInfo.getGoodsName() + " / " + subtitle;
            tvSubTitle.setText(title);
        }
        String desc = goodsInfo.getGoodsIntroduction();
        adDesView.setText(desc);

        goTiktokView.setText(goodsInfo.getBuyButton());

        String logo = goodsInfo.getGoodPic();
        // The picture loads through the shared Glide loader into the round icon view, with this
        // activity as context.
        GlideImageLoader.getInstance().loadImage(this, logo, adIconView);

        replayView.setText(goodsInfo.getPageButton());
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_advert_goods;
    }

    @Override
    public void initViews() {
        super.initViews();
        WindowHelper.setupWindow(this);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        tvSubTitle = findViewById(R.id.xlx_voice_tv_subtitle);
        adDesView = findViewById(R.id.xlx_voice_tv_introduce);
        ImageView ivBg = findViewById(R.id.xlx_voice_iv_bg);
        ImageView tvGoTitokBg = findViewById(R.id.xlx_voice_tv_go_tiktok_bg);
    }
}
