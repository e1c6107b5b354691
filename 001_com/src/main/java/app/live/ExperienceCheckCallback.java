/*
 * Handles the experience-time check for BaseExperienceActivity. Every response dismisses the
 * loading indicator. A successful response stores the remaining seconds, then either completes the
 * experience with the tip seconds or passes the result to handleCheckResult.
 */
package app.live;

import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

import com.meltara.speech.network.ApiCallback;
import app.voice.input.ActivityStack;
import app.voice.input.ToastUtils;
import app.net.ApiError;

public class ExperienceCheckCallback extends ApiCallback {

    public final BaseExperienceActivity presenter;

    public ExperienceCheckCallback(BaseExperienceActivity activity) {
        this.presenter = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        super.onError(apiError);
        ToastUtils.showToast(apiError.message, false);
        presenter.dismissLoading();
        // Error code 8013 finishes every activity tracked by ActivityStack. Any other error calls
        // handleCheckResult with null, so that method must accept null.
        if (apiError.code == 8013) {
            ActivityStack.InstanceHolder.INSTANCE.finishAll();
        } else {
            presenter.handleCheckResult(null);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ExperienceCheckResult experienceCheckResult = (ExperienceCheckResult) obj;
        // The remaining seconds are stored before branching, so both handlers below can read the
        // new value.
        presenter.surplusSeconds = experienceCheckResult.getNeedSecond();
        presenter.dismissLoading();
        if (experienceCheckResult.isResult()) {
            presenter.onExperienceComplete(experienceCheckResult.getTipsSecond());
        } else {
            presenter.handleCheckResult(experienceCheckResult);
        }
    }
}
