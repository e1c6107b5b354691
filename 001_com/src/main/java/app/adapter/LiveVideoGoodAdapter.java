/*
 * Shows live-video goods in three row layouts and reports debounced row clicks to an
 * OnGoodClickListener. getItemViewType gives the first row type 1 (group style) when there are at
 * most two goods and type 2 (big buy style) otherwise; every other row is type 3.
 * onCreateViewHolder inflates the layout and holder that match the type, and onBindViewHolder
 * sends the row to the binder for that type. The context captured at view creation is reused by
 * the binders for image loading. lastClickTime is shared by all rows, so an accepted click on any
 * row blocks clicks on every row for the interval.
 */
package app.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.voice.input.DebouncedClickListener;
import app.voice.input.GlideImageLoader;

import java.util.List;

public class LiveVideoGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, because getItemCount calls size() on it without a check; it is held by
     * reference, not copied.
     */
    public List<LiveVideoGood> goods;
    //禁止两次点击时间差
    private static final long TIME_INTERVAL = 800L;
    /**
     * elapsedRealtime of the last accepted click, shared across all rows; it starts at 0, so the
     * first click passes.
     */
    public long lastClickTime;
    /**
     * Set from the parent in onCreateViewHolder; the bind helpers pass it to Glide.
     */
    public Context context;

    public LiveVideoGoodAdapter(List<LiveVideoGood> goods) {
        this.goods = goods;
    }

    /**
     * May be null; clicks then pass the time check but notify no one.
     */
    public OnGoodClickListener listener;

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 goods, positions 0 and 1 give types 1 and 3; with 5 goods, position 0
        // gives 2 and positions 1 to 4 give 3.
        if (goods.size() <= 2) {
            if (position == 0) {
                return 1;
            } else {
                return 3;
            }
        } else {
            if (position == 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the type from the position; each helper also checks the holder class, so a
        // holder of the wrong kind leaves the row unbound.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            groupItem(holder, position);
        } else if (viewType == 2) {
            sellBigItem(holder, position);
        } else {
            sellNormalItem(holder, position);
        }
        // A fresh listener is set on every bind and replaces the one left from the view's previous
        // position.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                LiveVideoGood good = goods.get(position);
                // Second gate against the adapter-wide timestamp: if the last click was at 10,000
                // ms, a click at 10,500 is dropped (500 ≤ 800) and one at 10,900 passes and stores
                // 10,900.
                if (SystemClock.elapsedRealtime() - lastClickTime > TIME_INTERVAL) {
                    lastClickTime = SystemClock.elapsedRealtime();
                } else {
                    return;
                }
                if (listener != null) {
                    listener.onGoodClick(good);
                }
            }
        });
    }

    /**
     * Binds the type-1 row; the button text goes into both the full-width text and the buy button,
     * and the price flag decides which of the two is visible.
     */
    private void groupItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupGoodHolder) {
            GroupGoodHolder groupGoodHolder = (GroupGoodHolder) holder;
            LiveVideoGood good = goods.get(position);
            GlideImageLoader.getInstance().loadImage(context, good.getLogo(), groupGoodHolder.image);
            groupGoodHolder.fullBuyText.setText(good.getButton());
            groupGoodHolder.buyButton.setText(good.getButton());
            groupGoodHolder.name.setText(good.getAdName());
            // Without a price, the price and its group become INVISIBLE, which keeps their space,
            // and the full-width buy text is shown; with a price it is the reverse.
            if (!good.isIsShowPrice()) {
                groupGoodHolder.price.setVisibility(View.INVISIBLE);
                groupGoodHolder.priceGroup.setVisibility(View.INVISIBLE);
                groupGoodHolder.fullBuyText.setVisibility(View.VISIBLE);
            } else {
                groupGoodHolder.price.setVisibility(View.VISIBLE);
                // Prefixes the yen/yuan sign, so a show price of 9.9 displays as ¥9.9.
                groupGoodHolder.price.setText("\u00a5" + good.getShowPrice());
                groupGoodHolder.priceGroup.setVisibility(View.VISIBLE);
                groupGoodHolder.fullBuyText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds type-3 rows with logo, name and an optional price, but no buy button.
     */
    private void sellNormalItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SimpleGoodHolder) {
            SimpleGoodHolder normalGoodHolder = (SimpleGoodHolder) holder;
            LiveVideoGood good = goods.get(position);
            GlideImageLoader.getInstance().loadImage(context, good.getLogo(), normalGoodHolder.image);
            normalGoodHolder.name.setText(good.getAdName());
            if (!good.isIsShowPrice()) {
                normalGoodHolder.price.setVisibility(View.INVISIBLE);
            } else {
                normalGoodHolder.price.setVisibility(View.VISIBLE);
                normalGoodHolder.price.setText("\u00a5" + good.getShowPrice());
            }
        }

    }

    /**
     * Binds the type-2 first row of lists longer than two; it is like the plain row plus the buy
     * button text.
     */
    private void sellBigItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BuyGoodHolder) {
            BuyGoodHolder combatGoodHolder = (BuyGoodHolder) holder;
            LiveVideoGood good = goods.get(position);
            GlideImageLoader.getInstance().loadImage(context, good.getLogo(), combatGoodHolder.image);
            combatGoodHolder.name.setText(good.getAdName());
            combatGoodHolder.buyButton.setText(good.getButton());
            if (!good.isIsShowPrice()) {
                combatGoodHolder.price.setVisibility(View.INVISIBLE);
            } else {
                combatGoodHolder.price.setVisibility(View.VISIBLE);
                combatGoodHolder.price.setText("\u00a5" + good.getShowPrice());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here because the bind helpers load images with this context rather than the
        // holder's.
        context = parent.getContext();

        // The mapping 1 to style1/GroupGoodHolder, 2 to style2/BuyGoodHolder, anything else to
        // style3/SimpleGoodHolder must match the instanceof checks in the binders.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xlx_voice_layout_live_video_goods_item_style1, parent, false);
            return new GroupGoodHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xlx_voice_layout_live_video_goods_item_style2, parent, false);
            return new BuyGoodHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xlx_voice_layout_live_video_goods_item_style3, parent, false);
            return new SimpleGoodHolder(view);
        }
    }

    /**
     * Views of the style1 layout; priceGroup is toggled together with price against fullBuyText.
     */
    public static class GroupGoodHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView image;
        public TextView name;
        public TextView price;
        public TextView buyButton;
        public TextView fullBuyText;
        public Group priceGroup;

        public GroupGoodHolder(@NonNull View itemView) {
            super(itemView);
            image = (XzVoiceRoundImageView) itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buyButton = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
            fullBuyText = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_full_buy);
            priceGroup = (Group) itemView.findViewById(R.id.xlx_voice_group_price_statue);
        }
    }

    /**
     * Views of the style2 layout: image, name, price and buy button.
     */
    public static class BuyGoodHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView image;
        public TextView name;
        public TextView price;
        public TextView buyButton;

        public BuyGoodHolder(@NonNull View itemView) {
            super(itemView);
            image = (XzVoiceRoundImageView) itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buyButton = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
        }
    }

    /**
     * Views of the style3 layout: image, name and price only.
     */
    public static class SimpleGoodHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView image;
        public TextView name;
        public TextView price;

        public SimpleGoodHolder(@NonNull View itemView) {
            super(itemView);
            image = (XzVoiceRoundImageView) itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = (TextView) itemView.findViewById(R.id.xlx_voice_tv_goods_price);
        }
    }
}
