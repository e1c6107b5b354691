/*
 * Base class for the ad pages. onCreate reads the ad detail, over-page result, page config and
 * retry-install data from the starting intent and inflates the subclass layout. It then runs
 * initData, initView, initListener, initStatistics and onAfterInit in that fixed order. Page
 * config and retry-install data missing from the intent are requested from the API, and their
 * callbacks answer only after those hooks have run. A PagePresenter follows resume, pause and
 * destroy, and microphone permission results are tracked, reported and may lead to a settings
 * guide.
 */
package app.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.HashMap;

import app.base.BaseActivity;
import app.voice.input.PermissionGuideHelper;
import app.voice.input.PermissionUtils;
import app.voice.input.RetryInstallHelper;
import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.page.PageContract;
import com.meltara.speech.analytics.EventTracker;
import app.net.EmptyCallback;
import app.net.RequestBodies;
import app.presenter.PagePresenter;

public abstract class BaseAdActivity extends BaseActivity implements PageContract {

    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public PageConfig pageConfig;
    public RetryInstallResult retryInstall;
    public PagePresenter presenter;

    /**
     * Page count passed in EXTRA_PAGE_COUNT; it is 0 when the extra is absent.
     */
    public int getPageCount() {
        return getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0);
    }

    /**
     * Shows the prompt only for a result that names a package, and needs adDetail to be set
     * already. When readFirst is 1, the page count must be exactly 1. Otherwise, promptTiming 1
     * needs a page count of 1, and any other timing needs a count above 1. Example: with readFirst
     * 0 and promptTiming 2, a count of 3 shows the prompt, while a count of 1 does not.
     */
    public void showRetryInstallPrompt(RetryInstallResult retryInstallResult) {
        if (!TextUtils.isEmpty(retryInstallResult.getPackageName())) {
            View view = findViewById(android.R.id.content);
            if (adDetail.readFirst == 1 ? getPageCount() == 1
                    : (retryInstallResult.getPromptTiming() == 1 && getPageCount() == 1) ||
                    (retryInstallResult.getPromptTiming() != 1 && getPageCount() > 1)) {
                RetryInstallHelper.show(this, retryInstallResult, view);
            }
        }
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initStatistics();

    /**
     * Optional last hook of onCreate; it is empty by default.
     */
    public void onAfterInit() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // adDetail is dereferenced a few lines below, so the "data" extra is required.
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        retryInstall = getIntent().getParcelableExtra("EXTRA_RETRY_INSTALL");
        setContentView(getLayoutId());

        // Only when readFirstSloganForce is false is auto-size stopped and the registered SDK
        // listener, if any, told that the ad was shown.
        if (!adDetail.readFirstSloganForce) {
            AutoSizeCanceler.stop(this);
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
        }

        // The presenter is created before the init hooks so that subclasses can use it inside
        // them. Config taken from the intent goes straight into its configHolder. Otherwise
        // PageConfigCallback handles the request's answer.
        presenter = new PagePresenter();
        if (pageConfig == null) {
            AdApiHolder.Holder.INSTANCE.api.getPageConfig(RequestBodies.create(null)).enqueue(new PageConfigCallback(this));
        } else {
            presenter.configHolder.pageConfig = pageConfig;
        }
        initData();
        initView();
        initListener();
        initStatistics();
        onAfterInit();

        // Retry-install data from the intent is acted on at once; otherwise RetryInstallCallback
        // handles the fetched result.
        if (retryInstall == null) {
            AdApiHolder.Holder.INSTANCE.api.getRetryInstall(RequestBodies.create(null)).enqueue(new RetryInstallCallback(this));
        } else {
            showRetryInstallPrompt(retryInstall);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here. The microphone result is sent both as an analytics
        // event and as a server report, each with 1 for granted and 0 for denied.
        if (requestCode == 1) {
            boolean hasPermission = PermissionUtils.hasPermission("android.permission.RECORD_AUDIO");
            HashMap<String, Object> data = new HashMap<>();
            data.put("issuccess", hasPermission ? 1 : 0);
            EventTracker.track("voice_auth_click", data);
            AdApiHolder adApi = AdApiHolder.Holder.INSTANCE;
            HashMap hashMap = new HashMap();
            hashMap.put("status", hasPermission ? 1 : 0);
            adApi.api.reportVoiceAuth(RequestBodies.create(hashMap)).enqueue(new EmptyCallback());
            // The guide appears only when the permission is still denied and the system says no
            // rationale is due for the first requested permission. After a denial, that means the
            // system will no longer ask.
            if (!PermissionUtils.hasPermission("android.permission.RECORD_AUDIO") &&
                    permissions.length > 0 &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                PermissionGuideHelper.showGuide(this);
            }
        }
    }
}
