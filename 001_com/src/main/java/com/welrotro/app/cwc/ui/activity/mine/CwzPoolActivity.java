/*
 * Displays a total passed as the "integral" string extra and splits it into four shares, each
 * shown in its own view. start() puts the string in the Intent, initView binds the views, and
 * initData parses the total and fills each share.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.utils.PriceTextUtils;

/**
 *    desc   : 超五之源  超五之池
 */
public final class CwzPoolActivity extends  BaseActivity {

    private TextView totalHintView;
    private TextView totalView;
    private TextView lcView;
    private TextView provinceView;
    private TextView cityView;
    private TextView areaView;

      public static void start(Context context,String integral){
        Intent intent=new Intent(context,CwzPoolActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("integral",integral);
        context.startActivity(intent);
      }

    @Override
    public int getLayoutId() {
        return R.layout.cwz_pool_activity;
    }

    @Override
    public void initView() {
        totalHintView=findViewById(R.id.tv_total_integral_hint);
        totalView=findViewById(R.id.tv_total_integral);
        lcView=findViewById(R.id.lc_tv);
        provinceView=findViewById(R.id.province_tv);
        cityView=findViewById(R.id.city_tv);
        areaView=findViewById(R.id.area_tv);

    }

    @Override
    public void initData() {
        totalView.setText(getString("integral"));
        // The extra must be a numeric string, since Double.parseDouble throws on null or
        // non-numeric text. The shares are a sixth, a sixth, a third and a third, which add back
        // to the total: 600 gives 100, 100, 200 and 200.
        double v = Double.parseDouble(getString("integral"));
        lcView.setText(PriceTextUtils.format(v/6));
        provinceView.setText(PriceTextUtils.format(v/6));
        cityView.setText(PriceTextUtils.format(v/3));
        areaView.setText(PriceTextUtils.format(v/3));

    }
}
