/*
 * Collects feedback text, a contact and one optional photo, then posts them. onAddClick asks for
 * storage permission through FeedbackPermissionCallback, which opens the image picker and
 * compresses the chosen image. ImageCompressCallback then uploads it, and UploadImageCallback
 * stores the returned link through setPhotoUrl. submitFeedback sends whatever photoUrl holds when
 * submit is pressed. A submit made before an upload succeeds sends the empty string.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.FeedbackApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.ui.adapter.PhotoGridAdapter;
import com.welrotro.app.cwc.ui.dialog.TipsDialog;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.RegexEditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class FeedbackActivity extends BaseActivity implements PhotoGridAdapter.PhotoActionListener {

    private RegexEditText contentView;
    private TextView countTextView;
    private RecyclerView uploadRecyclerView;
    private RegexEditText phoneView;

    private PhotoGridAdapter adapter;
    /**
     * Starts empty and changes only when an upload succeeds; submitFeedback sends it as it stands.
     */
    private String photoUrl = "";

    /**
     * Static accessors let the helper callback classes reach the private adapter and photo link of
     * a given activity.
     */
    public static PhotoGridAdapter getAdapter(FeedbackActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String setPhotoUrl(FeedbackActivity activity, String photoUrl) {
        activity.photoUrl = photoUrl;
        return photoUrl;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void initView() {
        contentView = findViewById(R.id.content_et);
        countTextView = findViewById(R.id.content_lengh_hint_tv);
        uploadRecyclerView = findViewById(R.id.upload_rv);
        phoneView = findViewById(R.id.phone_et);

        // 配置适配器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Photos are laid out three per row.
        uploadRecyclerView.setLayoutManager(gridLayoutManager);

        // The activity passes itself as the PhotoActionListener, so the adapter's add and remove
        // events call onAddClick and onImageRemoved.
        adapter = new PhotoGridAdapter(this);
        uploadRecyclerView.setAdapter(adapter);

        // 监听输入变化，并更新计数
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 200: 37 characters show as 37/200.
                // This watcher only updates the label.
                countTextView.setText(s.length() + "/200");
            }

        });

        setOnClickListener(R.id.submit_tv);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.submit_tv) {
            // Content is checked before the contact field, so only the first missing one is
            // reported.
            if (TextUtils.isEmpty(contentView.getText().toString())) {
                toast("请输入内容");
            } else if (TextUtils.isEmpty(phoneView.getText().toString())) {
                toast("请输入联系方式");
            } else {
                submitFeedback();
            }
        }
    }

    @Override
    public void onAddClick() {
        // Asks for the storage permission group. The picker opens only when every requested
        // permission is granted.
        XXPermissions.with(getActivity())
                .permission(Permission.Group.STORAGE)
                .request(new FeedbackPermissionCallback(this));
    }

    /**
     * Empty, so removing a photo leaves photoUrl as it was.
     */
    @Override
    public void onImageRemoved() {

    }
     /**
      * On a successful response it shows a two-second tip whose dismissal finishes the activity;
      * otherwise it toasts the server's message.
      */
     private void submitFeedback() {
        EasyHttp.post(this)
                .api(new FeedbackApi().setContent(contentView.getText().toString()).setPhone(phoneView.getText().toString()).setPhoto(photoUrl))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result.isSuccess()) {
                            new TipsDialog.Builder(getActivity())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("提交成功")
                                    .setDuration(2000)
                                    .addOnDismissListener(dialog -> FeedbackActivity.this.finish())
                                    .show();
                        }else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

}
