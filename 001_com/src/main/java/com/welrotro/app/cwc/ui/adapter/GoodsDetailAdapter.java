/*
 * Drives a multi-type goods detail page: each BaseMutiItemModel reports an item type that picks a
 * layout registered in the constructor and a branch in convert, and getData returns a payload
 * whose class depends on that type. The banner branch expects a list whose elements' toString
 * values are image addresses, the info branch a GoodsDetail, the photo branch an image address,
 * the web branch an HTML fragment and the evaluation branch a Reply. The SKU name view is a child
 * click target, so the host reacts to taps on it through the child-click listener.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.GoodsDetail;
import com.welrotro.app.cwc.model.Reply;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.PriceTextUtils;
import com.welrotro.app.cwc.widget.NumIndicator;
import com.welrotro.app.cwc.widget.PhotoWebView;
import com.hjq.widget.view.SimpleRatingBar;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public final class GoodsDetailAdapter extends BaseMultiItemQuickAdapter<BaseMutiItemModel, BaseViewHolderEx> {

    /**
     * 显示Banner
     */
    public static final int TYPE_BANNER = 1;

    /**
     * 显示商品
     */
    public static final int TYPE_INFO = 2;

    /**
     * 显示货品图
     */
    public static final int TYPE_PHOTO = 3;

    /**
     * 预留2
     */
    public static final int TYPE_SPARE_4 = 4;

    /**
     * 显示好评
     */
    public static final int TYPE_EVALUATION = 5;

    /**
     * 预留3
     */
    public static final int TYPE_SPARE_6 = 6;

    /**
     * 显示图文详情
     */
    public static final int TYPE_WEBVIEW = 7;

    /**
     * Layouts are registered for the banner, info, photo, web and evaluation types; the payload
     * each model carries must match the branch in convert for its type, because the casts there
     * are unchecked.
     */
    public GoodsDetailAdapter(@Nullable ArrayList<BaseMutiItemModel> data) {
        super(data);
        // 给RecyclerView 绑定ItemType 数据类型
        addItemType(TYPE_BANNER, R.layout.goods_detail_banner_item);
        addItemType(TYPE_INFO, R.layout.goods_detail_info_item);
        addItemType(TYPE_PHOTO, R.layout.goods_detail_photo_item);
        addItemType(TYPE_WEBVIEW, R.layout.goods_detail_webview_item);
        addItemType(TYPE_EVALUATION, R.layout.item_goods_detail_evaluation);
        // Child clicks are dispatched for any bound row whose layout contains this id; both the
        // info and the evaluation branches write text into a view with it.
        addChildClickViewIds(R.id.sku_name_tv);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, BaseMutiItemModel mutiItemModel) {
        if (mutiItemModel.getItemType() == TYPE_BANNER) {
            Banner banner = helper.getView(R.id.banner);
            // Unchecked cast: the banner payload must be a List, and each element's toString is
            // used as the image address in onBindView.
            List<Object> list = (List<Object>) mutiItemModel.getData();
            banner.setAdapter(new BannerImageAdapter<Object>(list) {
                @Override
                public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
                    // GoodsDetailAdapter.this picks the outer adapter's context explicitly from
                    // inside the anonymous banner adapter.
                    ImageLoader.loadImage(GoodsDetailAdapter.this.getContext(), data.toString(), holder.imageView);
                }
            }).isAutoLoop(false)
                    .setIndicator(new NumIndicator(banner.getContext()))
                    .setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        } else if (mutiItemModel.getItemType() == TYPE_INFO) {
            // The info payload wraps the Goods together with the selected SKU name; the Goods
            // supplies the prices, title, integral and sales.
            GoodsDetail goodsDetail = (GoodsDetail) mutiItemModel.getData();
            Goods Goods = goodsDetail.getGoods();
            PriceTextUtils.setPriceText((TextView) helper.getView(R.id.tv_price), Goods.getPrice(), true, (int) getContext().getResources().getDimension(R.dimen.public_font_18sp), (int) getContext().getResources().getDimension(R.dimen.public_font_25sp));
            // The original price is set as plain text, while the current price goes through
            // PriceTextUtils with the 18sp and 25sp sizes.
            helper.setText(R.id.st_price_tv, Goods.getOtPrice());
            helper.setText(R.id.tv_title, Goods.getStoreName());
            helper.setText(R.id.tv_integral, "送积分：" + Goods.getGiveIntegral());
            helper.setText(R.id.tv_sale, "销量：" + Goods.getSales());
            helper.setText(R.id.sku_name_tv, goodsDetail.getSkuName());
        } else if (mutiItemModel.getItemType() == TYPE_PHOTO) {
            String objects = mutiItemModel.getData().toString();
            ImageLoader.loadImage(getContext(), objects, (ImageView) helper.getView(R.id.photo_iv));
        } else if (mutiItemModel.getItemType() == TYPE_WEBVIEW) {
            // The view is cast to PhotoWebView before being held as a WebView, so the layout's
            // webView must be that class or the cast throws ClassCastException.
            WebView webView = (PhotoWebView) helper.getView(R.id.webView);
            // A plain WebViewClient makes link navigation load inside this WebView instead of
            // handing the address to another app.
            webView.setWebViewClient(new WebViewClient());
            // The prepended CSS caps every img at the container width, so wide detail images scale
            // down instead of forcing horizontal scrolling; a 1200px-wide image in a 360px-wide
            // view renders 360px wide.
            String base = "<style>img{max-width:100%}</style>";
            // A null base URL makes relative resources resolve against about:blank, so images in
            // the fragment load only from absolute addresses; the last null leaves the history URL
            // unset.
            webView.loadDataWithBaseURL(null, base + mutiItemModel.getData().toString(), "text/html", "utf-8",null);

        } else if (mutiItemModel.getItemType() != TYPE_SPARE_4 && mutiItemModel.getItemType() == TYPE_EVALUATION) {
            // The comment, author and stars come from the Reply, while the approval rate is read
            // from the wrapping model rather than from the Reply.
            Reply reply = (Reply) mutiItemModel.getData();
            helper.setText(R.id.tv_name, reply.getNickname());
            helper.setText(R.id.tv_content, reply.getComment());
            helper.setText(R.id.sku_name_tv, reply.getSku());
            helper.setText(R.id.reply_chance_tv, "好评率" + mutiItemModel.getReplyChance());

            SimpleRatingBar simpleRatingBar = (SimpleRatingBar) helper.getView(R.id.rating_bar);
            simpleRatingBar.setGrade(reply.getStar());

            ImageLoader.loadImage(getContext(), reply.getAvatar(), (ImageView)helper.getView(R.id.iv_avatar));
        }
    }

}
