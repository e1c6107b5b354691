/*
 * Collects a name, phone number, ID number and photos of both sides of an ID card, then posts them
 * together for real-name authentication. Tapping either photo asks for storage permissions through
 * a static nested callback. Once every permission is granted, it opens the image picker,
 * compresses the first picked image with Luban and uploads it. The upload's returned link is shown
 * in that photo's view and stored in frontImageUrl or backImageUrl. Submit checks every field and
 * both links in a fixed order before posting, and a server reply that is not true hands the phone
 * number on to FlexibleEmploymentCodeActivity.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.UpdateImageApi;
import com.welrotro.app.cwc.http.api.user.RealnameAuthApi;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.UploadFileData;
import com.welrotro.app.cwc.other.PermissionCallback;
import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;
import com.welrotro.app.cwc.utils.H5Launcher;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.RegexEditText;

import java.io.File;
import java.util.List;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import timber.log.Timber;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FlexibleEmploymentActivity extends BaseActivity {
    private RegexEditText nameEditText;
    private RegexEditText phoneEditText;
    private RegexEditText idEditText;
    private ImageView frontImageView;
    private ImageView backImageView;
    private AppCompatCheckBox ruleCheckBox;
    private TextView submitTextView;
    private TextView ruleTextView;

    /**
     * Link returned by a successful front-photo upload; it stays null until then, and submit
     * refuses to proceed while it is empty.
     */
    private String frontImageUrl;

    /**
     * Back-photo counterpart of frontImageUrl, set only by BackUploadCallback.
     */
    private String backImageUrl;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because starting an activity
     * from such a context requires a new task.
     */
    public static void start(Context context)
    {
        Intent intent=new Intent(context,FlexibleEmploymentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_flexible_employment;
    }

    @Override
    public void initView() {
        nameEditText=findViewById(R.id.name_et);
        phoneEditText=findViewById(R.id.phone_et);
        idEditText=findViewById(R.id.id_et);
        frontImageView=findViewById(R.id.identity_front_iv);
        backImageView=findViewById(R.id.identity_background_iv);
        ruleCheckBox=findViewById(R.id.rule_cb);
        ruleTextView=findViewById(R.id.user_rule_tv);
        submitTextView=findViewById(R.id.submit_tv);
        // Only these four views reach onClick, which tells them apart by reference comparison.
        setOnClickListener(submitTextView,backImageView,frontImageView,ruleTextView);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view==submitTextView)
        {
            // Checks run one at a time, and the first failing one shows its toast and returns, so
            // the user sees a single message per tap. Text is not trimmed, so a field holding only
            // spaces passes.
            String name=nameEditText.getText().toString();
            if (TextUtils.isEmpty(name))
            {
                ToastUtils.show("请输入姓名");
                return;
            }
            String phone=phoneEditText.getText().toString();
            if (TextUtils.isEmpty(phone))
            {
                ToastUtils.show("请输入手机号");
                return;
            }
            String id=idEditText.getText().toString();
            if (TextUtils.isEmpty(id))
            {
                ToastUtils.show("请输入证件号码");
                return;
            }
            // Both links are filled only by the upload callbacks, so this also blocks submitting
            // while an upload is still in flight.
            if (TextUtils.isEmpty(frontImageUrl))
            {
                ToastUtils.show("请上传身份证正面");
                return;
            }
            if (TextUtils.isEmpty(backImageUrl))
            {

                ToastUtils.show("请上传身份证反面");
                return;
            }
            if (!ruleCheckBox.isChecked()) {
                ToastUtils.show("请仔细阅读示例平台的《自由职业者服务协议》");
                return;
            }
            // The stored upload links are passed unchanged into the Base64-named setters.
            EasyHttp.post(this)
                    .api(new RealnameAuthApi()
                    .setName(name)
                    .setMobile(phone)
                    .setIdentity(id)
                    .setIdentityFrontBase64(frontImageUrl)
                    .setIdentityBackgroundBase64(backImageUrl))
                    .request(new HttpCallback<HttpData<Object>>(this) {
                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            if (data.isSuccess()) {
                               // Only a Boolean true payload counts as done. Any other payload
                               // (false, null or a non-Boolean value) sends the phone number to
                               // the code-verification screen.
                               if (data.getData() instanceof Boolean&&(Boolean)data.getData())
                               {
                                   toast("提交成功");
                               } else {
                                   FlexibleEmploymentCodeActivity.start(getActivity(),phone);
                               }
                                // The page closes on both branches, so returning from the code
                                // screen does not land back on this form.
                                finish();
                            } else {
                                // When isSuccess is false, the form stays open with its inputs and
                                // uploaded links kept, so the user can resubmit.
                                ToastUtils.show("认证失败");

                            }
                        }
                    });

        }else if (view==frontImageView)
        {
            // Both storage permissions are requested together, and the callback keeps this
            // activity so it can open the picker and receive the upload result.
            XXPermissions.with(getActivity())
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new FrontImagePermission(this));
        }else if (view==backImageView)
        {
            XXPermissions.with(getActivity())
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new BackImagePermission(this));
        }else if(view==ruleTextView)
        {
            H5Launcher.start(this, "value/zyzy", "自由职业者服务协议");
        }
    }

    /**
     * Handles the front photo, from the permission result through picking, compressing and
     * uploading. It is static, so it reaches the activity through the field below rather than
     * through an implicit outer reference.
     */
    static final class FrontImagePermission extends PermissionCallback
    {
        private final FlexibleEmploymentActivity activity;

        public FrontImagePermission(FlexibleEmploymentActivity activity)
        {
            this.activity = activity;
        }

        /** The selected images' entry for FlexibleEmploymentFrontImageListener */
        static void invokeUpload(FrontImagePermission owner, List<String> data) {
            owner.compressAndUpload(data);
        }

        @Override
        public void onGranted(List<String> permissions, boolean all) {
            // A partial grant (all == false) does nothing here, so the picker opens only when both
            // permissions are held.
            if (all)
            {
                ImageSelectActivity.start(activity, data -> compressAndUpload(data));
            }
        }

        /**
         * Expects at least one path in data and uses only the first, since a single photo fills
         * each side.
         */
        private void compressAndUpload(List<String> data)
        {
            Luban.with(activity)
                    .load(data.get(0))//传入要压缩的图片
                    .ignoreBy(100)
                    .filter(new FrontCompressFilter(this))
                    .setCompressListener(new FrontCompressCallback(this))
                    .launch();
        }

        private final class FrontCompressFilter implements CompressionPredicate {
            private final FrontImagePermission permission;

            public FrontCompressFilter(FrontImagePermission permission) {
                this.permission = permission;
            }

            @Override
            public boolean apply(String path) {
                // The check ignores case, so "card.GIF" returns false. Luban then skips
                // compressing it, as it does for an empty path.
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        }

        private final class FrontCompressCallback implements OnCompressListener {
            private final FrontImagePermission permission;

            public FrontCompressCallback(FrontImagePermission permission) {
                this.permission = permission;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The compressed file is posted with the activity as the HTTP lifecycle owner.
                EasyHttp.post(permission.activity)
                        .api(new UpdateImageApi()
                        .setFile(file))
                        .request(new FrontUploadCallback(this,permission.activity));
            }

            @Override
            public void onError(Throwable e) {
                // A compression failure is only logged, so the photo view and its link stay as
                // they were and the user sees no message.
                Timber.e(e.getMessage());
            }

            /**
             * Receives the upload reply, reaching the activity through the compression callback's
             * permission object to update the front photo.
             */
            public final class FrontUploadCallback extends HttpCallback<UploadFileData> {
                private final FrontCompressCallback compressCallback;

                public FrontUploadCallback(FrontCompressCallback compressCallback, OnHttpListener listener) {
                    super(listener);
                    this.compressCallback = compressCallback;
                }

                @Override
                public void onSucceed(UploadFileData data) {
                    // On success, the image is loaded from the returned link, and that same link
                    // becomes the value submit sends.
                    if (data.isSuccess()) {
                        GlideApp.with(compressCallback.permission.activity.getActivity())
                                .load(data.getLink())
                                .into(getFrontImageView(compressCallback.permission.activity));
                        setFrontImageUrl(compressCallback.permission.activity,data.getLink());
                    }else
                    {
                        ToastUtils.show("上传失败，请重试");
                    }
                }
            }
        }
    }



    /**
     * Mirrors FrontImagePermission step for step, but writes to backImageView and backImageUrl.
     */
    static final class BackImagePermission extends PermissionCallback
    {
        private final FlexibleEmploymentActivity activity;

        public BackImagePermission(FlexibleEmploymentActivity activity)
        {
            this.activity = activity;
        }

        /** The selected images' entry for FlexibleEmploymentBackImageListener */
        static void invokeUpload(BackImagePermission owner, List<String> data) {
            owner.compressAndUpload(data);
        }

        @Override
        public void onGranted(List<String> permissions, boolean all) {
            if (all)
            {
                ImageSelectActivity.start(activity, data -> compressAndUpload(data));
            }
        }

        private void compressAndUpload(List<String> data)
        {
            Luban.with(activity)
                    .load(data.get(0))//传入要压缩的图片
                    .ignoreBy(100)
                    .filter(new BackCompressFilter(this))
                    .setCompressListener(new BackCompressCallback(this))
                    .launch();
        }

        private final class BackCompressFilter implements CompressionPredicate {
            private final BackImagePermission permission;

            public BackCompressFilter(BackImagePermission permission) {
                this.permission = permission;
            }

            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        }

        private final class BackCompressCallback implements OnCompressListener {
            private final BackImagePermission permission;

            public BackCompressCallback(BackImagePermission permission) {
                this.permission = permission;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                EasyHttp.post(permission.activity)
                        .api(new UpdateImageApi()
                                .setFile(file))
                        .request(new BackUploadCallback(this,permission.activity));
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e.getMessage());
            }

            public final class BackUploadCallback extends HttpCallback<UploadFileData> {
                private final BackCompressCallback compressCallback;

                public BackUploadCallback(BackCompressCallback compressCallback, OnHttpListener listener) {
                    super(listener);
                    this.compressCallback = compressCallback;
                }

                @Override
                public void onSucceed(UploadFileData data) {
                    if (data.isSuccess()) {
                        GlideApp.with(compressCallback.permission.activity.getActivity())
                                .load(data.getLink())
                                .into(getBackImageView(compressCallback.permission.activity));
                        setBackImageUrl(compressCallback.permission.activity,data.getLink());
                    }else
                    {
                        ToastUtils.show("上传失败，请重试");
                    }
                }
            }
        }
    }

    /**
     * These static accessors are how the upload callbacks read the photo views and write the
     * stored links.
     */
    public static ImageView getFrontImageView(FlexibleEmploymentActivity activity)
    {
        return activity.frontImageView;
    }


    public static String setFrontImageUrl(FlexibleEmploymentActivity activity,String value)
    {
        // The assignment's value is returned, which is the link just stored.
        return activity.frontImageUrl=value;
    }


    public static ImageView getBackImageView(FlexibleEmploymentActivity activity)
    {
        return activity.backImageView;
    }


    public static String setBackImageUrl(FlexibleEmploymentActivity activity,String value)
    {
        return activity.backImageUrl=value;
    }

}
