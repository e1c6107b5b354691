/*
 * Shows swipeable invite posters carrying a QR code and lets the user save the visible one to the
 * photo album. initData triggers loadShareCode, which asks the server for share data. On success
 * it builds a QR bitmap from a link containing the returned type, invite code and spread values.
 * That bitmap and a caption go into an adapter that is attached to the ViewPager2 and its dot
 * indicator. The download button renders the pager view to a bitmap and saves it as JPEG.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.ShareRegister;
import com.welrotro.app.cwc.ui.adapter.InvitePosterAdapter;
import com.welrotro.app.cwc.utils.ImageUtils;

import me.relex.circleindicator.CircleIndicator3;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.king.zxing.util.CodeUtils;

public final class InviteActivity extends BaseActivity {

    private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    private InvitePosterAdapter adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, InviteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_activity;
    }

    @Override
    public void initData() {
        loadShareCode();
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.invite_indicator_cv);

        setOnClickListener(R.id.download_tv);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.download_tv) {
            // The bitmap is drawn from the pager view itself, so it captures whichever poster page
            // is on screen at that moment.
            ImageUtils.saveToAlbum(ImageUtils.viewToBitmap(viewPager), Bitmap.CompressFormat.JPEG);

            toast("图片已保存至相册");
        }
    }

    private void loadShareCode() {
        // The endpoint is named by a plain string instead of an API class.
        EasyHttp.get(this).api("shareRegister").request(new HttpCallback<HttpData<ShareRegister>>(this) {
            @Override
            public void onSucceed(HttpData<ShareRegister> data) {
                if (data.isSuccess()) {
                    // The dimension is truncated to whole pixels, so 472.6 px becomes a 472 px
                    // square QR code.
                    int size = (int) getResources().getDimension(R.dimen.public_126mm);
                    // The type, invite code and spread are appended to the query string exactly as
                    // returned, without encoding.
                    Bitmap bitmap = CodeUtils.createQRCode("http://share.example/pages/user/Login/index?type=" + data.getData().getType() + "&inviteCode=" + data.getData().getInviteCode() + "&spread="+data.getData().getSpread(), size, null);

                    adapter = new InvitePosterAdapter(InviteActivity.this, bitmap, data.getData().getInviteCode() + "邀请你加入");
                    viewPager.setAdapter(adapter);
                    // The indicator is attached after the adapter so it can read the page count.
                    indicator.setViewPager(viewPager);
                    return;
                }

                // On a rejected response the server message is shown and the pager stays without
                // an adapter.
                toast(data.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
