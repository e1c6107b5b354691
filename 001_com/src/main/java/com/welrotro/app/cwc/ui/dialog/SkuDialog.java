/*
 * Builds a bottom product-option dialog: for every attribute of the goods it adds a row of
 * selectable labels, keeps the chosen values in attribute order, and finds the matching GoodsSku
 * by joining them into a key for the goods' SKU map. Each label tap replaces one value and re-runs
 * the lookup, which refreshes price and image and reports the SKU to the listener. setMode decides
 * which of the buy, add-to-cart or confirm buttons is visible. The buy and add-to-cart taps close
 * the dialog and then pass the current SKU and the quantity from NumberView to
 * OnSkuActionListener.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.GoodsDetail;
import com.welrotro.app.cwc.model.GoodsSku;
import com.welrotro.app.cwc.model.GoodsSkuAttr;
import com.welrotro.app.cwc.utils.PriceTextUtils;
import com.welrotro.app.cwc.widget.NumberView;
import com.donkingliang.labels.LabelsView;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 *    desc   : 自定义弹窗
 *   商品规格的 view 整体传入
 */
public final class SkuDialog {

    /**
     * onSkuSelected can receive null when the chosen values match no key in the SKU map; onBuy and
     * onAddToCart get that same current SKU.
     */
    public interface OnSkuActionListener {
        void onSkuSelected(BaseDialog dialog, GoodsSku sku);
        void onBuy(BaseDialog dialog, GoodsSku sku, int quantity);
        void onAddToCart(BaseDialog dialog, GoodsSku sku, int quantity);
    }


    public static final class SkuDialogBuilder extends BaseDialog.Builder<SkuDialogBuilder> {

        /** 当前模式：立即购买 */
        public static final int MODE_BUY = 0;
        /** 当前模式：加入购物车 */
        public static final int MODE_ADD_CART = 1;
        /** 当前模式：确认 */
        public static final int MODE_CONFIRM=2;
        /**
         * Stored by setMode; the constructor only sets the starting value and does not change the
         * button visibility.
         */
        private int mode=MODE_BUY;
        //商品详情
        private GoodsDetail goodsDetail;
        //属性规格的容器
        private LinearLayout skuLayout;
        private TextView nameView;
        private TextView buyView;
        private  TextView addCartView;
        private TextView priceView;
        private TextView integralView;
        private ImageView photoView;
        private TextView confirmView;
        private NumberView numberView;
        //当前选中的
        private List<String> selectedAttrs =new ArrayList<>();
        //当前选择的规格
        private GoodsSku selectedSku;

        private OnSkuActionListener listener;
        public SkuDialogBuilder(Context context, GoodsDetail goodsDetail) {
            super(context);
            this.goodsDetail=goodsDetail;
            setContentView(R.layout.sku_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);
            nameView=findViewById(R.id.tv_name);
            buyView=findViewById(R.id.tv_buy);
            addCartView=findViewById(R.id.tv_add_car);
            skuLayout=findViewById(R.id.sku_ll);
            priceView=findViewById(R.id.tv_price);
            integralView=findViewById(R.id.tv_integral);
            photoView=findViewById(R.id.photo_iv);
            confirmView=findViewById(R.id.tv_confirm);
            numberView=findViewById(R.id.number_v);

            // Each iteration appends exactly one value to selectedAttrs, so index i of that list
            // always belongs to attribute i and the label row tagged i.
            for(int i = 0;i<goodsDetail.getSkuAttrs().size();i++){
                //创建单个属性菜单
                View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_sku_item, skuLayout,false);
                //属性名称
                TextView skuNameView = (TextView) view.findViewById(R.id.sku_name_tv);
                //属性内容
                LabelsView labelsView = (LabelsView) view.findViewById(R.id.label_v);
                //设置属性名称
                skuNameView.setText(goodsDetail.getSkuAttrs().get(i).getAttrName());
                // The tag stores the attribute index, which the click listener reads back to know
                // which slot of selectedAttrs to replace.
                labelsView.setTag(i);
                //为属性内容添加数据
                labelsView.setLabels(goodsDetail.getSkuAttrs().get(i).getAttrValues());
                //添加属性监听
                labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        //取出 LabelsView 所在的位置，并为 selectedAttrs 相同位置替换为选中的内容

                        selectedAttrs.set((Integer) labelsView.getTag(), goodsDetail.getSkuAttrs().get((Integer) labelsView.getTag()).getAttrValues().get(position));
                        //再更新
                        updateSelectedSku();
                    }
                });
                //设置默认选中第一条数据的内容
                labelsView.setSelects(0);
                //添加属性到规格容器中
                skuLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                //更新选中的属性
                selectedAttrs.add(goodsDetail.getSkuAttrs().get(i).getAttrValues().get(0));


            }

            //加载图片
            ImageLoader.loadImage(getContext(),goodsDetail.getStoreInfo().getImage(),photoView);
            //更新选择的商品信息
            updateSelectedSku();
            //商品名称
            nameView.setText(goodsDetail.getStoreInfo().getStoreName());
            //商品赠送积分
            integralView.setText("送积分："+goodsDetail.getStoreInfo().getGiveIntegral());
            setOnClickListener(R.id.tv_buy,R.id.tv_add_car,R.id.iv_close,R.id.tv_confirm);
        }

        /**
         * Rebuilds the key from every selected value and replaces selectedSku with the map result,
         * which is null when nothing matches. Price and image are only refreshed for a match, so a
         * miss leaves the previous ones on screen.
         */
        private void updateSelectedSku(){

            StringBuilder stringBuilder=new StringBuilder();

            // Builds the key by joining the selected values, e.g. "red", "L" gives "red,L," and
            // then "red,L" after the trailing comma is trimmed. With no attributes the key is empty.
            for(int i=0;i<selectedAttrs.size();i++){
                 stringBuilder.append(selectedAttrs.get(i)+",");

            }
            if (stringBuilder.length() > 0) {
                stringBuilder.setLength(stringBuilder.length()-1);
            }
            //匹配选中的属性，进行selectSku规格查询
            selectedSku=goodsDetail.getSkuMap().get(stringBuilder.toString());
            // Logs the key at error level on each lookup.
            Timber.e(stringBuilder.toString());
            updatePriceAndImage();
            //进行属性的改变
            if (listener != null) {
                listener.onSkuSelected(getDialog(),selectedSku);
            }
        }

        /**
         * 规格的价格，和图片更新
         */
        private void updatePriceAndImage(){
            if(selectedSku==null){
                return;
            }

            // The price text gets two font sizes in pixels, read from dimension resources and
            // truncated to int.
            PriceTextUtils.setPriceText(priceView,selectedSku.getPrice(),true, (int) getContext().getResources().getDimension(R.dimen.public_font_18sp), (int) getContext().getResources().getDimension(R.dimen.public_font_20sp));
            ImageLoader.loadImage(getContext(),selectedSku.getImage(),photoView);


        }

        public GoodsSku getSelectedSku() {
            return selectedSku;
        }

        public SkuDialogBuilder setListener(OnSkuActionListener listener) {
            this.listener=listener;
            return this;
        }

        /**
         * Buy mode shows only the buy button and add-cart mode only the add-to-cart button, and
         * both hide confirm. Any other value, MODE_CONFIRM included, hides both and shows confirm,
         * returning early so the final line does not hide it again.
         */
        public void setMode(int mode) {
            this.mode = mode;
            switch (mode) {
                case MODE_BUY:
                    buyView.setVisibility(View.VISIBLE);
                    addCartView.setVisibility(View.GONE);
                    break;
                case MODE_ADD_CART:
                    buyView.setVisibility(View.GONE);
                    addCartView.setVisibility(View.VISIBLE);
                    break;
                default:
                    buyView.setVisibility(View.GONE);
                    addCartView.setVisibility(View.GONE);
                    confirmView.setVisibility(View.VISIBLE);
                    return;

            }
            confirmView.setVisibility(View.GONE);


        }

        @SingleClick
        @Override
        public void onClick(View v) {
            int id=v.getId();
            // The dialog is closed before the null-listener check, so the tap always closes it; a
            // listener then gets the current SKU, which may be null, and the NumberView value as
            // quantity.
            if (id == R.id.tv_buy) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onBuy(getDialog(),selectedSku,numberView.getValue());
            }  else if (id == R.id.tv_add_car) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onAddToCart(getDialog(),selectedSku,numberView.getValue());
            }else if (id == R.id.tv_confirm||id == R.id.iv_close) {
                dismiss();
            }
        }
    }

}
