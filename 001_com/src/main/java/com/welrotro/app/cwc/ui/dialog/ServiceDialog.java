/*
 * Builds a centered, scale-animated dialog that offers to call or copy a fixed service phone
 * string, or to cancel. onClick passes that string to ServiceListener for call or copy. It then
 * dismisses the dialog for all three buttons while dismissOnClick is true.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class ServiceDialog {

    public interface ServiceListener {

        void onCopy(BaseDialog dialog, String phone);

        void onCallPhone(BaseDialog dialog, String phone);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private boolean dismissOnClick = true;
        private ServiceListener listener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.service_dialog);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            setOnClickListener(R.id.cancel_tv, R.id.call_phone_tv, R.id.copy_tv);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();

            if (viewId == R.id.call_phone_tv) {
                // Without a listener, the tap still reaches the dismiss step.
                if (listener != null) {
                    listener.onCallPhone(getDialog(), "13800000000");
                }
            } else if(viewId == R.id.copy_tv) {
                if (listener != null) {
                    listener.onCopy(getDialog(), "13800000000");
                }
            } else if (viewId != R.id.cancel_tv) {
                return;
            }
            if (dismissOnClick) {
                dismiss();
            }
        }

        public Builder setOnServiceListener(ServiceListener listener) {
            this.listener = listener;
            return this;
        }

    }
}
