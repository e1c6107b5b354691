/*
 * Shows one product's detail page. On startup it requests the product named by the "id" extra,
 * builds the SKU dialog, and fills a multi-type list with a slider row (type 1), an info row (2),
 * the description as one HTML row (7) or as image rows (3), and an optional reply row (5). A
 * TabLayoutMediator2 maps the three tabs onto those type ranges. A scroll listener drives the
 * toolbar style and the back-to-top button. goodsDetail and skuDialog stay null until the detail
 * request succeeds, so the click handlers check them before use.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.goods.CollectApi;
import com.welrotro.app.cwc.http.api.goods.GoodsDetailApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.ActivityManager2;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.GoodsDetail;
import com.welrotro.app.cwc.model.GoodsSku;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.adapter.GoodsDetailAdapter;
import com.welrotro.app.cwc.ui.dialog.SharePosterDialog;
import com.welrotro.app.cwc.ui.dialog.SkuDialog;
import com.welrotro.app.cwc.ui.fragment.HomeFragment;
import com.welrotro.app.cwc.utils.ImageUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import io.kailuzhang.github.tablayoutmediator2.TabLayoutMediator2;

import java.util.ArrayList;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * @Description: 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements OnItemChildClickListener {

    /**
     * @Description: SKU 选择弹窗
     */
    private SkuDialog.SkuDialogBuilder skuDialog;
    /**
     * Restyled by updateTopBar: transparent while the list is near the top, white once it has
     * scrolled past.
     */
    private Toolbar toolbar;
    /**
     * @Description: 返回按钮
     */
    private ImageView backView;
    /**
     * @Description: 分享按钮
     */
    private ImageView shareView;
    /**
     * @Description: 回到顶部按钮
     */
    private ImageView topView;
    /**
     * @Description: 收藏按钮
     */
    private TextView collectView;
    /**
     * @Description: tabLayout
     */
    private TabLayout tabLayout;
    /**
     * @Description: 主列表
     */
    private RecyclerView recyclerView;
    /**
     * @Description: 列表适配器
     */
    private GoodsDetailAdapter adapter;
    /**
     * @Description: 详情
     */
    private GoodsDetail goodsDetail;
    /**
     * @Description: 标题
     */
    private String[] titles = new String[]{"商品", "详情", "评价"};

    /**
     * @Description: 收藏/取消收藏
     */
    private void toggleCollect(boolean collect) {
        // Callers must ensure goodsDetail is loaded, because its product id is sent. The flag
        // picks the endpoint: true posts to "collect/add", false to "collect/del".
        EasyHttp.post(this)
                .api(new CollectApi()
                        .setApi(collect ? "collect/add" : "collect/del")
                        .setId(goodsDetail.getProductInfo().getId())
                        .setCategory("collect")).request(new HttpCallback<HttpData>(this) {

            @Override
            public void onSucceed(HttpData data) {
                // The button changes only after the server replies. On a rejected request the
                // message is shown and the selection is set to !collect, which is the state before
                // the tap, because onClick passes the inverse of the current selection.
                if (data.isSuccess()) {
                    collectView.setSelected(collect);
                } else {
                    ToastUtils.show(data.getMessage());
                    collectView.setSelected(!collect);
                }
            }
        });
    }

    /**
     * @Description: 加载详情
     */
    private void loadDetail() {
        // The id comes from the extra that start() puts in the intent. The list is filled only on
        // a successful reply. onSucceed adds rows without clearing the adapter, so it relies on
        // running once from initData.
        EasyHttp.get(this).api(new GoodsDetailApi().setId(getString("id"))).request(new HttpCallback<HttpData<GoodsDetail>>(this) {

            @Override
            public void onSucceed(HttpData<GoodsDetail> data) {
                if (data.isSuccess()) {
                    // Order matters here. showSkuDialog needs goodsDetail, and updateSelectedSku
                    // dereferences skuDialog, which is created only by showSkuDialog. Swapping
                    // these two calls would throw on a null dialog.
                    goodsDetail = data.getData();
                    showSkuDialog();
                    updateSelectedSku();
                    // 商品详情轮播图
                    BaseMutiItemModel sliderItem = new BaseMutiItemModel();
                    sliderItem.setData(goodsDetail.getProductInfo().getSliderImageArr());
                    sliderItem.setItemType(1);
                    // The slider row goes in first and the info row second, so the info row sits
                    // at adapter position 1. The SKU callback refreshes that position.
                    adapter.addData(sliderItem);
                    // 商品信息
                    BaseMutiItemModel infoItem = new BaseMutiItemModel();
                    infoItem.setData(goodsDetail);
                    infoItem.setItemType(2);
                    adapter.addData(infoItem);
                    // A description holding "<p>" is treated as HTML and becomes a single type-7
                    // row. Otherwise it is read as a comma-separated list of images, one type-3
                    // row each. For example, "a.jpg,b.jpg" gives two rows.
                    if (goodsDetail.getProductInfo().getDescription().contains("<p>")) {
                        BaseMutiItemModel descriptionItem = new BaseMutiItemModel();
                        descriptionItem.setData(data.getData().getProductInfo().getDescription());
                        descriptionItem.setItemType(7);
                        adapter.addData(descriptionItem);
                    } else {
                        String[] imgs = goodsDetail.getProductInfo().getDescription().split(",");
                        // 商品详情图片
                        for (int i = 0; i < imgs.length; i++) {
                            BaseMutiItemModel descriptionItem = new BaseMutiItemModel();
                            descriptionItem.setData(imgs[i]);
                            descriptionItem.setItemType(3);
                            adapter.addData(descriptionItem);
                        }

                    }
                    // 商品评论
                    if (goodsDetail.getReply() != null) {
                        // Added only when the reply is non-null, so with no reply the list ends at
                        // the description rows.
                        BaseMutiItemModel replyItem = new BaseMutiItemModel();
                        replyItem.setData(goodsDetail.getReply());
                        replyItem.setCount(goodsDetail.getReplyCount());
                        replyItem.setItemType(5);
                        // The reply count is carried on the row model next to the reply data.
                        adapter.addData(replyItem);
                    }
                    // 收藏状态
                    collectView.setSelected(goodsDetail.getProductInfo().isUserCollect());
                    // 处理 TabLayout
                    TabLayoutMediator2 tabLayoutMediator2 = new TabLayoutMediator2(
                            tabLayout,
                            // tab 适配 recyclerview
                            recyclerView,
                            // tab 数量
                            titles.length,
                            null,
                            // 主列表顶部悬浮高度
                            (int) getResources().getDimension(R.dimen.public_44mm),
                            false,
                            // 配置 Tab 布局变化策略
                            new TabLayoutMediator2.TabConfigurationStrategy() {
                                // Each tab returns a pair of item types it covers. Tab 0 spans
                                // types 1 to 2 (slider and info), tab 1 the description type, and
                                // tab 2 the reply type 5. The offset passed above is the height of
                                // the floating top bar.
                                @NonNull
                                @Override
                                public int[] onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                    tab.setText(titles[position]);
                                    if (position == 0) {
                                        // 商品
                                        return new int[]{1, 2};
                                    } else if (position == 1) {
                                        // 详情
                                        if (goodsDetail.getProductInfo().getDescription().contains("<p>")) {
                                            // This repeats the "<p>" test used when building the
                                            // rows, so tab 1 points at whichever description type
                                            // was actually added.
                                            return new int[]{7, 7};
                                        } else {
                                            return new int[]{3, 3};
                                        }
                                    } else {
                                        // 评价
                                        return new int[]{5, 5};
                                    }
                                }
                            });
                    // The mediator is attached only after every row has been added.
                    tabLayoutMediator2.attach();
                }
            }
        });
    }

    /**
     * @Description: 创建选择SKU弹窗
     */
    private void showSkuDialog() {
        // The dialog is built once and keeps the goodsDetail it was given. Later calls do nothing.
        if (skuDialog == null) {
            skuDialog = new SkuDialog.SkuDialogBuilder(this, goodsDetail).setListener(new SkuDialog.OnSkuActionListener() {

                @Override
                public void onSkuSelected(BaseDialog dialog, GoodsSku sku) {
                    // The chosen SKU is written into goodsDetail before refreshing position 1, the
                    // info row, so that row shows the new choice.
                    updateSelectedSku();
                    // 商品SKU变更
                    adapter.notifyItemChanged(1);
                }

                @Override
                public void onAddToCart(BaseDialog dialog, GoodsSku sku, int productCount) {
                }

                @Override
                public void onBuy(BaseDialog dialog, GoodsSku sku, int productCount) {
                    // 立即购买
                    if (sku == null) {
                        // A null SKU is reported as out of stock, and the order screen is not
                        // opened.
                        toast("产品库存不足，请选择其它");
                        return;
                    }
                    // Passes the product id, the chosen SKU and the quantity from the dialog to
                    // the order submission screen.
                    OrderSubmitActivity.start(getActivity(), goodsDetail.getProductInfo().getId(), sku, productCount);
                }
            });
        }
    }

    /**
     * @Description: 更新选择的SKU
     */
    private void updateSelectedSku() {
        // Requires skuDialog to be non-null. With nothing selected, the SKU text on goodsDetail is
        // cleared; otherwise it is set from the selected SKU.
        if (skuDialog.getSelectedSku() == null) {
            goodsDetail.setSelectedSku("");
        } else {
            goodsDetail.setSelectedSku(skuDialog.getSelectedSku().getSku());
        }
    }

    /**
     * @Description: 分享海报
     */
    private void sharePoster() {
        // Uses only the "id" extra, not goodsDetail, so sharing works even before the detail has
        // loaded. The returned string is handed to the poster dialog. Saving renders the dialog's
        // view to a bitmap and writes it to the album as JPEG.
        EasyHttp.get(this).api("product/poster/" + getString("id") + "?from=uniappH5").request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> data) {
                if (data.isSuccess()) {
                    new SharePosterDialog.SharePosterDialogBuilder(getActivity(), data.getData()).setListener(new SharePosterDialog.OnPosterSaveListener() {
                        @Override
                        public void onSave(BaseDialog dialog, View view) {
                            ImageUtils.saveToAlbum(ImageUtils.viewToBitmap(view), Bitmap.CompressFormat.JPEG);
                            toast("图片已保存至相册");
                        }
                    }).show();
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * @Description: 启动当前Activity
     */
    public static void start(Context context, String id) {
        // The "id" extra is read back by loadDetail and sharePoster. FLAG_ACTIVITY_NEW_TASK is
        // added for non-Activity contexts, because Android requires a task to start an activity
        // from them.
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param topStatus 是否在顶部
     * @Description: 根据用户滑动距离设置顶栏样式
     */
    private void updateTopBar(boolean topStatus) {
        // true means the list is near the top: tabs are hidden, the shadowed icons are shown and
        // the bar is transparent over the slider. false gives the plain icons, a white bar and
        // visible tabs.
        if (topStatus) {
            // 在顶部
            tabLayout.setVisibility(View.GONE);
            backView.setImageResource(R.drawable.goods_detail_shdow_back_ic);
            shareView.setImageResource(R.drawable.goods_detail_shdow_share_ic);
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        } else {
            tabLayout.setVisibility(View.VISIBLE);
            backView.setImageResource(R.drawable.arrow_common_back_ic);
            shareView.setImageResource(R.drawable.goods_detail_share_ic);
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_activity;
    }

    @Override
    public void initData() {
        // The only data step is the detail request. All list content arrives in its callback.
        loadDetail();

    }

    @Override
    public void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarColor(R.color.white).init();
        toolbar = findViewById(R.id.toolbar);
        backView = findViewById(R.id.iv_back);
        shareView = findViewById(R.id.iv_share);
        topView = findViewById(R.id.iv_top);
        collectView = findViewById(R.id.collect_tv);
        tabLayout = findViewById(R.id.tablayout);
        recyclerView = findViewById(R.id.rv_detail);
        // The list must use a LinearLayoutManager, because the scroll listener and the back-to-top
        // click cast to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GoodsDetailAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The distance is in pixels and counted from the point where item 0 stops being the
            // first visible item.
            private int scrolledDistance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // 第一个条目可见
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    // While the slider row is still the first visible item, the distance is held
                    // at 0, so the bar keeps its top style until the slider has scrolled off.
                    scrolledDistance = 0;
                }
                // The toolbar switches at half the 375mm dimension, and back-to-top appears at the
                // full value. If that dimension resolved to 750 px, the bar turns white after 376
                // px and the button shows from 750 px.
                int distance = (int) getResources().getDimension(R.dimen.public_375mm) / 2;
                // true在上,false不在上
                boolean isTopBar = (scrolledDistance <= distance);
                // 更新顶栏样式
                updateTopBar(isTopBar);
                // 大于多少时显示回到顶部按钮
                topView.setVisibility(scrolledDistance >= getResources().getDimension(R.dimen.public_375mm) ? View.VISIBLE : View.GONE);

            }
        });
        // Taps on child views inside list rows reach onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        // Each of these ids has its own branch in onClick.
        setOnClickListener(R.id.iv_top, R.id.tv_add_car, R.id.tv_buy, R.id.iv_back, R.id.iv_share, R.id.home_tv, R.id.collect_tv, R.id.bottom_share_tv);
    }

    @Override
    public Resources getResources() {
        // On the main thread the AutoSize density is re-applied before each lookup, so mm-based
        // dimensions such as 44mm and 375mm resolve with the adapted density. Calls from other
        // threads get the resources unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 适配屏幕分辨率
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }
        return super.getResources();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top) {
            // 回到顶部
            recyclerView.stopScroll();
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            // Applies the top style directly after the jump instead of relying on the accumulated
            // scroll distance.
            updateTopBar(true);
        } else if (id == R.id.tv_add_car) {
            // The cart and buy buttons do nothing until the detail has loaded and the dialog
            // exists.
            if (goodsDetail == null) {
                return;
            }
            if (skuDialog == null) {
                return;
            }
            // Mode 1 is used for the add-to-cart button, mode 0 for buy, and mode 2 for the SKU
            // row in the list.
            skuDialog.setMode(1);
            skuDialog.show();
        } else if (id == R.id.tv_buy) {
            if (goodsDetail == null) {
                return;
            }
            if (skuDialog == null) {
                return;
            }
            skuDialog.setMode(0);
            skuDialog.show();
        } else if (id == R.id.home_tv) {
            ActivityManager2.getInstance().finishAllActivities(HomeActivity.class);
            HomeActivity.start(getActivity(), HomeFragment.class);
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_share || id == R.id.bottom_share_tv) {
            sharePoster();
        } else if (id == R.id.collect_tv) {
            // 详情未加载时无法收藏
            if (goodsDetail == null) {
                return;
            }
            // Requests the opposite of the current selection. The button itself flips only in
            // toggleCollect's callback.
            toggleCollect(!collectView.isSelected());
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the SKU name view in a row is handled; other child clicks are ignored.
        if (view.getId() == R.id.sku_name_tv) {
            // 选择 SKU
            if (goodsDetail == null) {
                return;
            }
            if (skuDialog == null) {
                return;
            }
            skuDialog.setMode(2);
            skuDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
