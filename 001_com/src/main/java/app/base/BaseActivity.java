package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.dialog.LoadingDialog;

import app.voice.input.ActivityStack;

/**
 * 语音广告 SDK 各页面的基类：持有页面的加载框；打开的页面记在 ActivityStack 里，广告关闭时一起关掉。
 */
public class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.InstanceHolder.INSTANCE.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityStack.InstanceHolder.INSTANCE.activities.remove(this);
        super.onDestroy();
    }
}
