/*
 * Binds a mixed list for a staggered grid: type -1 items show a header image, and type 0 items
 * show a Goods card with its name, bonus points, sales count, styled price and rounded thumbnail.
 * Each item's type decides both the layout inflated and how its data is cast in convert. Once a
 * header view is attached to the window, its layout params are switched to span the full grid.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.PriceTextUtils;

import java.util.ArrayList;

public final class HomeGoodsAdapter extends BaseMultiItemQuickAdapter<BaseMutiItemModel, BaseViewHolderEx> {
    public HomeGoodsAdapter(@Nullable ArrayList<BaseMutiItemModel> data) {
        super(data);

        // Only types -1 and 0 get a layout; -1 is the header and 0 the goods card.
        addItemType(-1, R.layout.special_goods_head_view);
        addItemType(0, R.layout.home_hot_goods_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, BaseMutiItemModel item) {
        // Any type other than 0 takes the else branch, which casts the data to an int resource id.
        // A header item must therefore carry an Integer drawable id, and a goods item must carry a
        // Goods, or the cast throws ClassCastException.
        if (item.getItemType() == 0) {
            Goods goods = (Goods) item.getData();
            helper.setText(R.id.name_tv, goods.getStoreName());
            helper.setText(R.id.integral_tv, "送积分" +goods.getGiveIntegral());
            helper.setText(R.id.sales_tv, "销量" + goods.getSales());
            // The 20sp and 15sp dimensions are read as pixel floats and truncated to whole pixels
            // before they reach PriceTextUtils.
            PriceTextUtils.setPriceText((TextView) helper.getView(R.id.price_tv), goods.getPrice(), true
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_20sp)
                    , (int) getContext().getResources().getDimension(R.dimen.public_font_15sp));

            ImageLoader.loadRoundImage(getContext(), goods.getSliderImage(),
                    (ImageView) helper.getView(R.id.thumb_iv), (int) getContext().getResources().getDimension(R.dimen.public_4mm));
        } else {
            helper.setImageResource(R.id.photo_iv, (int) item.getData());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolderEx helper) {
        super.onViewAttachedToWindow(helper);
        // The header spans the full width of the staggered grid
        if (helper.getViewType() == -1) {
            // The params are StaggeredGridLayoutManager.LayoutParams only under a staggered grid
            // manager; under any other layout manager the instanceof check leaves the header
            // unchanged.
            ViewGroup.LayoutParams lp = helper.getItemView().getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
}
