// PLACEHOLDER owned by experience
package app.live;

import android.content.Intent;

import app.base.BaseActivity;

/**
 * Placeholder for the experience pages' base, with only the members the multiple-reward reserved page uses.
 */
public abstract class BaseExperienceActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 273) {
            // Result 274 for request 273 replays the action click with status 4. onFinishRequest
            // then opens the landing page without the dialog.
            if (resultCode == 274) {
                onActionClick(4);
            }
        }
    }

    /**
     * 视图层回调，子类应该将其重写，实现对应的操作
     *
     * @param wait 是否已完成等待
     */
    public abstract void onWaitStateChanged(boolean wait);

    public void onActionClick(int openLandingDialogStatus) {
    }

    public void initController() {
    }
}
