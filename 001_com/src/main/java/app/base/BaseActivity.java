package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.dialog.LoadingDialog;

import app.voice.input.ActivityStack;

/**
 * 语音广告 SDK 各页面的基类：持有页面的加载框。
 */
public class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    /** 页面是否在前台。 */
    public boolean resumed;

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 关闭广告时 ActivityStack.finishAll 关掉的页面
        ActivityStack.InstanceHolder.INSTANCE.activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.InstanceHolder.INSTANCE.activities.remove(this);
        dismissLoading();
        super.onDestroy();
    }
}
