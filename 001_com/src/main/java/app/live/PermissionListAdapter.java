/*
 * List adapter for the permission page. For each row of the given layout, it binds an
 * AppPermission's name and description into two text views.
 */
package app.live;

import base.BaseAdapter2;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class PermissionListAdapter extends BaseAdapter2<AppPermission> {

    public PermissionListAdapter(SpeechVoiceAppPermissionActivity activity, int layoutId) {
        super(layoutId);
    }

    @Override
    public void convert(BaseAdapter2.ViewHolder holder, AppPermission item) {
        // The setText calls chain, and each call fills one view of the row.
        holder
                .setText(R.id.xlx_voice_tv_permission_name, item.name)
                .setText(R.id.xlx_voice_tv_permission_introduce, item.desc);
    }
}
