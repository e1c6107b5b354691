/*
 * Stand-in for the wapsdk content SDK's full-screen page (not served): one WapView; its reward goes to the
 * listener WapManager.openWebView was given.
 */
package cn.sealh.wapsdk;

import android.app.Activity;
import android.os.Bundle;

public class WapActivity extends Activity {

    private WapView wapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wapView = new WapView(this, getIntent().getStringExtra("userId"), getIntent().getStringExtra("key"),
                WapManager.getInstance().rewardListener, null);
        setContentView(wapView);
        wapView.requestData();
    }

    @Override
    public void onBackPressed() {
        if (!wapView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        wapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wapView.onResume();
    }

    @Override
    protected void onDestroy() {
        wapView.onDestroy();
        super.onDestroy();
    }
}
