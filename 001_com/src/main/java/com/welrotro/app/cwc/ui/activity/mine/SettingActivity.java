/*
 * Shows and edits the user's profile and the app settings. start passes a UserInfo in the intent,
 * showUserInfo draws it, and onClick handles each registered view. A click either acts at once or
 * builds a dialog that is shown at the end of onClick. Every profile edit goes through
 * saveUserInfo, which posts all five fields and, only after the server accepts them, writes them
 * into the shared userInfo field and redraws. The avatar takes a longer path: a permission
 * request, image picking, cropping, Luban compression and upload, then saveUserInfo with the
 * returned link. onResume refreshes the real-name status each time the screen comes back.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.UpdateImageApi;
import com.welrotro.app.cwc.http.api.user.CheckUpdateApi;
import com.welrotro.app.cwc.http.api.user.LogoutApi;
import com.welrotro.app.cwc.http.api.user.UpdateUserInfoApi;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.ActivityManager2;
import com.welrotro.app.cwc.manager.ExecutorHelper;
import com.welrotro.app.cwc.manager.FileSizeFormatter;
import com.welrotro.app.cwc.model.City;
import com.welrotro.app.cwc.model.ContractStatus;
import com.welrotro.app.cwc.model.UpdateInfo;
import com.welrotro.app.cwc.model.UploadFileData;
import com.welrotro.app.cwc.model.UserInfo;
import com.welrotro.app.cwc.other.AppConfig;
import com.welrotro.app.cwc.other.PermissionCallback;
import com.welrotro.app.cwc.ui.activity.ImageCropActivity;
import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;
import com.welrotro.app.cwc.ui.dialog.AddressDialog;
import com.welrotro.app.cwc.ui.dialog.DateDialog;
import com.welrotro.app.cwc.ui.dialog.InputDialog;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.welrotro.app.cwc.ui.dialog.SelectDialog;
import com.welrotro.app.cwc.ui.dialog.ServiceDialog;
import com.welrotro.app.cwc.ui.dialog.TipsDialog;
import com.welrotro.app.cwc.ui.dialog.UpdateDialog;
import com.welrotro.app.cwc.utils.DateUtils;
import com.welrotro.app.cwc.utils.H5Launcher;
import com.welrotro.app.cwc.utils.KeyboardUtils;
import com.hjq.base.BaseDialog;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends BaseActivity
        implements SwitchButton.OnCheckedChangeListener  {

    /**
     * Round-cropped avatar. showUserInfo loads it from userInfo, and after a successful upload it
     * is loaded straight from the new link.
     */
    private ImageView avatarIv;

    private TextView editAvatarTv;

    /**
     * Shows the invite code. Its id is not among the click targets set in initView, so tapping it
     * does nothing.
     */
    private SettingBar idBar;

    private SettingBar nicknameBar;

    /**
     * Display-only like idBar, because it is not registered for clicks.
     */
    private SettingBar phoneBar;
    private SettingBar sexBar;
    private SettingBar birthdayBar;

    private SettingBar addressBar;
    private SettingBar realnameBar;
    private SettingBar pswResetBar;
    private SettingBar bindAccountBar;

    private SettingBar payPasswordResetBar;
    private SettingBar serviceBar;
    /**
     * Its right text holds the formatted total cache size, worked out in initData and again after
     * a cache clear.
     */
    private SettingBar cacheBar;
    private SettingBar userAgreementBar;
    private SettingBar privacyAgreementBar;
    private SettingBar updateBar;
    private SettingBar cancellationBar;
    private ShapeTextView exitTv;
    /**
     * Profile taken from the intent extra. Every field that saveUserInfo sends comes from it. It
     * changes in place only after the server accepts a change, and it stays null when the extra is
     * missing.
     */
    private UserInfo userInfo;

    /**
     * Builds the launch intent and carries the profile as a serializable extra.
     */
    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, SettingActivity.class);
        // 如果当前的 Activity 不是在 Activity 类型的上下文中启动的
        if (!(context instanceof Activity)) {
            // 就加上一个新的任务栈的标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Keep this extra key equal to the "userInfo" string read in initData, or the activity starts
        // without a user.
        intent.putExtra("userInfo", userInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initData() {
        // userInfo can be null here; showUserInfo and the click branches that read it return early
        // when it is.
        userInfo = (UserInfo) getSerializable("userInfo");
        // Reads cacheBar, so the views must already be bound by initView when initData runs.
        cacheBar.setRightText(FileSizeFormatter.getTotalCacheSize(this));
        showUserInfo();
    }

    @Override
    public void initView() {
        avatarIv = findViewById(R.id.avatar_iv);
        editAvatarTv = findViewById(R.id.edit_avatar_tv);
        idBar = findViewById(R.id.setting_id_sb);
        nicknameBar = findViewById(R.id.setting_nickname_sb);
        phoneBar = findViewById(R.id.setting_phone_sb);
        sexBar = findViewById(R.id.setting_sex_sb);
        birthdayBar = findViewById(R.id.setting_birthday_sb);

        addressBar = findViewById(R.id.setting_address_sb);
        realnameBar = findViewById(R.id.setting_realname_sb);
        pswResetBar = findViewById(R.id.setting_psw_reset_sb);
        bindAccountBar = findViewById(R.id.etting_bind_account_sb);

        payPasswordResetBar = findViewById(R.id.setting_pay_password_reset_sb);
        serviceBar = findViewById(R.id.setting_service_sb);
        cacheBar = findViewById(R.id.setting_cache_sb);
        userAgreementBar = findViewById(R.id.setting_user_sb);

        privacyAgreementBar = findViewById(R.id.setting_agreement_sb);
        updateBar = findViewById(R.id.setting_update_sb);
        cancellationBar = findViewById(R.id.setting_cancellation_sb);
        exitTv = findViewById(R.id.setting_exit_sb);

        // Only these ids reach onClick. The id and phone bars are left out on purpose in effect,
        // since neither has a branch there.
        setOnClickListener(R.id.setting_nickname_sb, R.id.setting_update_sb, R.id.setting_agreement_sb, R.id.setting_user_sb,
                R.id.setting_cache_sb, R.id.setting_cancellation_sb, R.id.setting_exit_sb,R.id.setting_psw_reset_sb,
                R.id.setting_pay_password_reset_sb,R.id.setting_sex_sb,R.id.setting_birthday_sb,R.id.setting_realname_sb,
                R.id.etting_bind_account_sb,R.id.setting_service_sb, R.id.edit_avatar_tv, R.id.setting_address_sb);
    }

    /**
     * Each branch either finishes its work and returns, or assigns dialog and falls through to the
     * single dialog.show() at the end. Java's definite-assignment rule makes every branch that
     * falls through set dialog.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        BaseDialog.Builder dialog;
        HttpCallback httpCallback;

        if (view.getId() == R.id.edit_avatar_tv) {
            // The profile-editing branches stop on a null userInfo, because their listeners read
            // its fields to build the full save request.
            if (userInfo == null) {
                return;
            }
            PermissionCallback permissionCallback = new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // The picker opens only when onGranted reports that all requested permissions
                    // were given. Only the first picked path is used, and it is passed to
                    // cropAvatar.
                    if (all) {
                        // 选择图片后进行头像剪切
                        ImageSelectActivity.start(SettingActivity.this, data -> cropAvatar(new File(data.get(0))));
                    }
                }
            };
            // Both storage permissions are requested together. With a partial grant, all is false
            // and nothing further happens.
            XXPermissions.with(getActivity()).permission("android.permission.READ_EXTERNAL_STORAGE").permission("android.permission.WRITE_EXTERNAL_STORAGE").request(permissionCallback);
            return;
        }else if(view.getId() == R.id.setting_nickname_sb) {
            if (userInfo == null) {
                return;
            }
            // The dialog opens with the current nickname filled in. On confirm the bar changes at
            // once, before the server answers, and the other four fields are sent again unchanged.
            dialog = new InputDialog.Builder(this)
                    .setTitle("昵称修改")
                    .setHint("昵称建议输入8位字符以内")
                    .setContent(userInfo.getNickname())
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new InputDialog.InputDialogListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog, String content) {
                            nicknameBar.setRightText(content);
                            saveUserInfo(userInfo.getSex(),userInfo.getAvatar(),content,userInfo.getBirthday(),userInfo.getAddres());
                        }
                    });
        } else if(view.getId()  == R.id.setting_update_sb){
            // An unsuccessful result or an empty download URL ends silently. That check runs
            // before the type check, so a no-update reply without a URL shows no toast. updateType
            // 1 opens a forced update dialog, 2 an optional one, and any other value shows the
            // already-latest toast.
            httpCallback = new HttpCallback<HttpData<UpdateInfo>>(this) {

                @Override
                public void onSucceed(HttpData<UpdateInfo> result) {
                    // 判断下载地址是否不为空
                    if (!result.isSuccess() || TextUtils.isEmpty(result.getData().getDownloadUrl())) {
                        return;
                    }

                    // 不需要更新就提示已经是最新版本
                    if (result.getData().getUpdateType() != 1 && result.getData().getUpdateType() != 2) {
                        SettingActivity.this.toast(R.string.update_no_update);
                        return;
                    }
                    new UpdateDialog.Builder(SettingActivity.this.getActivity())
                            // 版本名
                            .setVersionName(KeyboardUtils.getVersionName(SettingActivity.this.getActivity()))
                            // 是否强制更新
                            .setForceUpdate(result.getData().getUpdateType() == 1 ? true : false)
                            // 更新日志
                            .setUpdateLog(result.getData().getUpdateLog())
                            // 下载 Url
                            .setDownloadUrl(result.getData().getDownloadUrl())
                            .show();
                }
            };

            // The request carries the current version name and the fixed device type "android".
            EasyHttp.get(this)
                    .api(new CheckUpdateApi().setVersion(AppConfig.getVersionName()).setDeviceType("android"))
                    .request(httpCallback);
            return;
        } else if(view.getId() == R.id.setting_agreement_sb){
            // Opens the privacy agreement page through H5Launcher with a relative path and a page
            // title. The user agreement branch below does the same with its own path and title.
            String path = "value/ysxy";
            String a = "隐私协议";
            H5Launcher.start(this,path,a);
            return;
        } else if(view.getId() == R.id.setting_user_sb){
            String path = "value/yhxy";
            String a = "用户协议";
            H5Launcher.start(this,path,a);
            return;
        } else if(view.getId() == R.id.setting_psw_reset_sb){
            // Both reset rows use the same activity and differ only in the int argument: 1 here, 2
            // in the pay-password branch.
            PasswordResetActivity.launch(this,1);
            return;
        }else if(view.getId() == R.id.setting_service_sb){
            // The dialog supplies the phone number. This activity only dials it, or copies it and
            // confirms with a toast.
            dialog = new ServiceDialog.Builder(getActivity()).setOnServiceListener(new ServiceDialog.ServiceListener() {
                @Override
                public void onCallPhone(BaseDialog dialog, String phone) {
                    KeyboardUtils.callPhone(getActivity(),phone);
                }

                @Override
                public void onCopy(BaseDialog dialog, String phone) {
                    KeyboardUtils.copyText(getActivity(),phone);
                    toast("复制成功");
                }
            });
        } else if(view.getId() == R.id.setting_pay_password_reset_sb){
            PasswordResetActivity.launch(this,2);
            return;
        } else if(view.getId() == R.id.setting_sex_sb){
            if (userInfo == null) {
                return;
            }
            // Item positions double as sex codes: position 0 is 女 and 1 is 男. This matches
            // showUserInfo, which maps 0 to 女 and any other value to 男. The stored code is also
            // used as the preselected position.
            dialog = new SelectDialog.Builder(this)
                    .setTitle("请选择你的性别")
                    .setItemsArray("女","男")
                    .resetLimits()
                    // 设置默认选中
                    .setSelected(userInfo.getSex())
                    // 设置监听
                    .setOnSelectListener(new SelectDialog.SelectListener<String>() {

                        @Override
                        public void onSelect(BaseDialog dialog, HashMap<Integer, String>  data) {
                            // The loop uses only the first entry and then breaks. Its key becomes
                            // the new sex code and its value becomes the bar text.
                            for (Map.Entry<Integer, String> entry : data.entrySet()) {
                                sexBar.setRightText(entry.getValue());
                                saveUserInfo(entry.getKey(),userInfo.getAvatar(),userInfo.getNickname(),userInfo.getBirthday(),userInfo.getAddres());
                                break;
                            }
                        }
                    });
        } else if(view.getId() == R.id.setting_birthday_sb){
            if (userInfo == null) {
                return;
            }
            // Birthday is stored in seconds. The L suffix makes the product a long, so a value
            // such as 946684800 becomes 946684800000 milliseconds without passing the int range.
            dialog = new DateDialog.Builder(this)
                    .setDate(userInfo.getBirthday()*1000L)
                    // 设置监听
                    .setListener(new DateDialog.OnDateSetListener() {

                        @Override
                        public void onDateSelected(BaseDialog dialog, int year, int month, int day) {
                            // The bar text is built without zero padding, for example 1990-3-5. It
                            // becomes the yyyy-MM-dd form only when the save succeeds and
                            // showUserInfo runs. The same string goes to DateUtils with that
                            // pattern, and the result is divided by 1000 to get back to seconds.
                            birthdayBar.setRightText( year+ "-" + month + "-" + day);
                            saveUserInfo(userInfo.getSex(),userInfo.getAvatar(),userInfo.getNickname(), DateUtils.parseDate(year+ "-" + month + "-" + day, "yyyy-MM-dd")/1000 ,userInfo.getAddres());
                        }
                    });


        }else if(view.getId() == R.id.setting_address_sb){

            if (userInfo == null) {
                return;
            }
            // The stored address is province, city and area separated by single spaces, the same
            // form that onSelected writes below. For "A B C" the dialog preselects A and B. A
            // one-part address leaves the city empty.
            String[] address = userInfo.getAddres().split(" ");
            dialog = new AddressDialog.Builder(this)
                    .setTitle(getString(R.string.address_title))
                    // 设置默认省份
                    .setProvince(address[0])
                    // 设置默认城市
                    .setCity(address.length > 1 ? address[1] : "")
                    // 设置监听
                    .setListener(new AddressDialog.OnSelectListener() {

                        @Override
                        public void onSelected(BaseDialog dialog, City province, City city, City area) {
                            // The bar shows the new address at once, but userInfo changes only
                            // when saveUserInfo succeeds.
                            addressBar.setRightText(province.getName() + " " + city.getName() + " " + area.getName());
                            saveUserInfo(userInfo.getSex(),userInfo.getAvatar(),userInfo.getNickname(), userInfo.getBirthday() ,province.getName() + " " + city.getName() + " " + area.getName());
                        }
                    });
        }else if(view.getId() == R.id.setting_realname_sb){
            // Status 1 counts as verified and only shows a toast. Any other status opens
            // FlexibleEmploymentActivity. A failed reply shows the server message instead.
            httpCallback = new HttpCallback<HttpData<ContractStatus>>(this) {

                @Override
                public void onSucceed(HttpData<ContractStatus> result) {
                    if (!result.isSuccess() ) {
                        SettingActivity.this.toast(result.getMessage());
                        return;
                    }

                    if (result.getData().getStatus() != 1) {
                        FlexibleEmploymentActivity.start(SettingActivity.this.getActivity());
                        return;
                    }

                    SettingActivity.this.toast("已认证");
                }

            };


            // Uses the same path string as requestContractStatus rather than an api object.
            EasyHttp.get(this).api("lhyg/getContractStatus")
                    .request(httpCallback);
            return;
        }else if(view.getId() == R.id.etting_bind_account_sb){
            BindCenterActivity.start(getActivity());
            return;
        } else if(view.getId() == R.id.setting_cache_sb){
            // Glide's memory cache is cleared here on the main thread. Disk clearing runs on the
            // executor, because Glide requires that off the main thread. The new size is then
            // posted back, so cacheBar is only updated on the UI thread.
            dialog = new MessageDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定清除缓存吗？")
                    // 确定按钮文本
                    .setConfirm("立即清除")
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.DialogActionListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                            GlideApp.get(getActivity()).clearMemory();

                            // 清除缓存
                            ExecutorHelper.getExecutor().execute(() -> {
                                FileSizeFormatter.clearAllCache(getActivity());
                                GlideApp.get(getActivity()).clearDiskCache();
                                post(() -> cacheBar.setRightText(FileSizeFormatter.getTotalCacheSize(getActivity())));
                            });

                        }
                    });
        }else if(view.getId() == R.id.setting_cancellation_sb){
            // Confirming sends the logout request and moves to LoginActivity straight away. The
            // request is bound to an ApplicationLifecycle, so its life does not depend on this
            // activity, which is being left.
            dialog = new MessageDialog.Builder(this)
                    .setTitle("用户注销")
                    .setMessage("账户注销后，您的平台个人数据将全部清空，且当前手机号无法再次注册，是否确认注销？")
                    // 确定按钮文本
                    .setConfirm("确认")
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.DialogActionListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            EasyHttp.post(new ApplicationLifecycle()).api(new LogoutApi()).request(new HttpCallback<HttpData<Void>>(SettingActivity.this)  {
                                @Override
                                public void onSucceed(HttpData<Void> result) {
                                    // The token is removed once the server responds. The switch
                                    // to LoginActivity below does not wait for this response.
                                    MMKV.defaultMMKV().remove("token");
                                }
                            });
                            // 跳转界面
                            startActivity(LoginActivity.class);
                            ActivityManager2.getInstance().finishAllActivities(LoginActivity.class);
                        }
                    });
        }else if(view.getId() == R.id.setting_exit_sb){
            // Same steps as account cancellation: send the logout request under the application
            // lifecycle, then switch to LoginActivity without waiting for the reply.
            EasyHttp.post(new ApplicationLifecycle()).api(new LogoutApi()).request(new HttpCallback<HttpData<Void>>(this)  {
                @Override
                public void onSucceed(HttpData<Void> result) {
                    // As with cancellation, the token is removed once the server responds, and
                    // navigation below runs without waiting for it.
                    MMKV.defaultMMKV().remove("token");
                }
            });
            // 跳转界面
            startActivity(LoginActivity.class);
            ActivityManager2.getInstance().finishAllActivities(LoginActivity.class);
            return;
        } else {
            // Ids without a branch do nothing.
            return;
        }
        // Only branches that built a dialog reach this line.
        dialog.show();
    }

    /**
     * 通过uri获取文件真实路径
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Reads the file path from the MediaStore DATA column of the first row. A null cursor
        // throws when used. On an empty result moveToFirst returns false and getString throws.
        // Every such failure is caught and gives null. The finally block closes any opened cursor
        // on every path.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 裁剪头像
     */
    void cropAvatar(File imgFile) {

        // 跳转到图片裁剪页
        ImageCropActivity.start(SettingActivity.this, imgFile,
                1, 1,
                new ImageCropActivity.ImageCropListener() {

                    // A successful crop sends the cropped output file on to compression and
                    // upload.
                    @Override
                    public void onSucceed(Uri sourceUri, String outputImagePath) {
                        // The cropped output path is used directly for compression.
                        File imgFile = new File(outputImagePath);
                        // 压缩并上传头像
                        compressAndUploadAvatar(imgFile, true);
                    }
                    // If cropping fails, the original picked file is compressed and uploaded
                    // instead, so the avatar change still goes ahead.
                    @Override
                    public void onError(String message) {
                        // 直接上传原图
                        compressAndUploadAvatar(imgFile, false);
                    }
                });
    }

    /**
     * 压缩并上传头像
     */
    private void compressAndUploadAvatar(File imgFile, boolean cropped) {

        // ignoreBy(100) makes Luban skip compression for files under 100 KB. The filter returns
        // false for empty paths and .gif paths, so those are passed on without re-encoding. Either
        // way, onSuccess gets the file to upload.
        Luban.with(this).load(imgFile)
                .ignoreBy(100)
                // 设置压缩过滤器
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // 跳过 gif 图片
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                // 设置压缩监听
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Timber.e(file.getPath());
                        // 压缩成功后调用，返回压缩后的图片文件
                        EasyHttp.post(SettingActivity.this).api(new UpdateImageApi().setFile(file)).request(new HttpCallback<UploadFileData>(SettingActivity.this)  {

                            @Override
                            public void onSucceed(UploadFileData result) {
                                // 判断是否上传成功
                                if (result.isSuccess()) {
                                    // 使用 Glide 显示头像
                                    GlideApp.with(SettingActivity.this.getActivity())
                                            .load(result.getLink())
                                            .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                            .into(avatarIv);
                                    saveUserInfo(userInfo.getSex(),result.getLink(),userInfo.getNickname(),userInfo.getBirthday(),userInfo.getAddres());
                                } else {
                                    ToastUtils.show("上传失败，请重试");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Timber.e(e.getMessage());
                    }
                }).launch();
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(int sex,String avatarimg,String nickname,long birthday,String address){

        // Every save sends all five fields, so callers pass the current userInfo values for
        // everything except the one being changed. Sex is sent as a string: code 1 becomes "1".
        EasyHttp.post(this).api(new UpdateUserInfoApi().setSex(String.valueOf(sex)).setAvatar(avatarimg).setNickname(nickname).setBirthday(birthday).setAddres(address))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // The loading indicator covers the whole request: showLoading in onStart
                        // and hideLoading here in onEnd.
                        SettingActivity.this.hideLoading();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        SettingActivity.this.showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData result) {
                        // Only a successful reply copies the values into userInfo and redraws,
                        // which also replaces the text the dialogs set early. A failed reply
                        // leaves userInfo as it was and shows the result in a toast.
                        if (result.isSuccess()) {
                            userInfo.setAddres(address);
                            userInfo.setBirthday(birthday);
                            userInfo.setSex(sex);
                            userInfo.setNickname(nickname);
                            userInfo.setAvatar(avatarimg);
                            showUserInfo();
                            new TipsDialog.Builder(SettingActivity.this.getActivity())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("修改成功")
                                    .show();
                        } else {
                            ToastUtils.show(result);
                        }
                    }
                });
    }

    /**
     * Because it returns early on a null userInfo, the version bar, which does not come from the
     * profile, also stays unset when no profile was passed.
     */
    private void showUserInfo() {
        if (userInfo == null) {
            return;
        }
        GlideApp.with(getActivity())
                .load(userInfo.getAvatar())
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarIv);
        idBar.setRightText(userInfo.getInviteCode());
        nicknameBar.setRightText(userInfo.getNickname());
        phoneBar.setRightText(userInfo.getPhone());
        sexBar.setRightText(userInfo.getSex()==0?"女":"男");
        // Stored seconds become milliseconds before formatting, so a value of 946684800 is
        // formatted from 946684800000.
        birthdayBar.setRightText(DateUtils.formatDate(userInfo.getBirthday()*1000L,"yyyy-MM-dd"));
        addressBar.setRightText(userInfo.getAddres());
        updateBar.setRightText(KeyboardUtils.getVersionName(getActivity()));

    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Shows the new checked state as a toast.
        toast(checked);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen, such as
        // FlexibleEmploymentActivity, refreshes the real-name bar.
        requestContractStatus();
    }

    private void requestContractStatus() {
        EasyHttp.get(this)
                .api("lhyg/getContractStatus")
                .request(new HttpCallback<HttpData<ContractStatus>>(this) {

                    @Override
                    public void onSucceed(HttpData<ContractStatus> result) {

                        // Status 1 shows 已认证 and any other status 未认证. A failed reply leaves the
                        // bar unchanged and shows the server message.
                        if (result.isSuccess()) {
                            realnameBar.setRightText(result.getData().getStatus()==1?
                                    "已认证":
                                    "未认证");
                           return;
                        }
                        SettingActivity.this.toast(result.getMessage());
                    }

                });

    }

}
