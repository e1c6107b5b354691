package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * 放弃任务的拦截框：提示语，“离开”和“继续”两个按钮，点后先关闭本框。
 */
public class MissionQuitDialog extends Dialog {

    public TextView titleView;
    public TextView tipsView;
    public View.OnClickListener leaveClickListener;
    public View.OnClickListener continueClickListener;

    public MissionQuitDialog(Context context, String rewardInfo) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_mission_quit);
        setCancelable(false);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        tipsView = findViewById(R.id.xlx_voice_tv_tips);
        titleView.setText(String.format("确定放弃%s吗？", rewardInfo));
        findViewById(R.id.xlx_voice_tv_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leaveClickListener != null) {
                    leaveClickListener.onClick(v);
                }
            }
        });
        findViewById(R.id.xlx_voice_tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (continueClickListener != null) {
                    continueClickListener.onClick(v);
                }
            }
        });
    }
}
