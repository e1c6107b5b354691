/*
 * API callback for reward reporting. On success it stores the returned page info on the activity;
 * this class assigns advertPageInfo only in onSuccess.
 */
package app.live;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

/**
 * 奖励上报成功后记下返回的页面信息（放弃提示等），之后传给下一页。
 */
public class MultipleRewardCallback extends ApiCallback<ExperienceAdvertPageInfo> {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public MultipleRewardCallback(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExperienceAdvertPageInfo data) {
        // The assignment overwrites any earlier value, including with null data.
        activity.advertPageInfo = data;
    }
}
