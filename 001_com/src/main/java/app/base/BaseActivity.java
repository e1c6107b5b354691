package app.base;

import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.dialog.LoadingDialog;

/**
 * 语音广告 SDK 各页面的基类：持有页面的加载框。
 */
public class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
