/*
 * Builds a date picker dialog from three NumberPickers for year, month and day, and reports the
 * choice to an OnDateSetListener. The constructor fixes the ranges and wires year and month
 * changes to refreshDays, so the day picker's maximum always fits the chosen month. It then
 * preselects the current date through setDate. setIgnoreDay hides the day picker and makes the
 * confirm callback pass 0 for the day. Both buttons dismiss the dialog before the listener is told
 * which one was pressed.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.hjq.base.BaseDialog;
import com.welrotro.app.cwc.R;

import java.util.Calendar;

/**
 *    desc   : 日期选择对话框：年、月、日（可不选日）
 */
public final class DateDialog {

    public interface OnDateSetListener {

        /** 选择了日期，month 从 1 开始；不选日时 day 为 0 */
        void onDateSelected(BaseDialog dialog, int year, int month, int day);

        /** 点击了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final NumberPicker yearView;
        private final NumberPicker monthView;
        private final NumberPicker dayView;
        private final View confirmView;
        private boolean ignoreDay;
        private OnDateSetListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_dialog);
            yearView = findViewById(R.id.np_date_year);
            monthView = findViewById(R.id.np_date_month);
            dayView = findViewById(R.id.np_date_day);
            confirmView = findViewById(R.id.tv_date_confirm);
            Calendar now = Calendar.getInstance();
            // The year range runs from a hundred years back up to the current year; setYear can
            // lower the minimum but never raises the maximum.
            yearView.setMinValue(now.get(Calendar.YEAR) - 100);
            yearView.setMaxValue(now.get(Calendar.YEAR));
            monthView.setMinValue(1);
            monthView.setMaxValue(12);
            // Only the day minimum is fixed here; refreshDays sets its maximum from the selected
            // year and month.
            dayView.setMinValue(1);
            // One listener serves both pickers because changing either one can change the month
            // length, e.g. moving from March to February of a non-leap year drops the maximum day
            // from 31 to 28, and NumberPicker clamps the current day into the new range.
            NumberPicker.OnValueChangeListener refresh = (picker, oldVal, newVal) -> refreshDays();
            yearView.setOnValueChangedListener(refresh);
            monthView.setOnValueChangedListener(refresh);
            // Runs after the ranges and listeners are in place, since setDate needs valid year and
            // month pickers to bound the day.
            setDate(now.getTimeInMillis());
            setOnClickListener(R.id.tv_date_confirm, R.id.tv_date_cancel);
        }

        /** 预先选中的日期（毫秒） */
        public Builder setDate(long millis) {
            // Programmatic setValue does not fire the change listener, so refreshDays is called by
            // hand, between setting the month and setting the day. Otherwise a 31st could be
            // clamped against an earlier, shorter month. Calendar.MONTH is zero-based, hence the
            // plus one for the one-based month picker.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            setYear(calendar.get(Calendar.YEAR));
            monthView.setValue(calendar.get(Calendar.MONTH) + 1);
            refreshDays();
            dayView.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            return this;
        }

        /**
         * A year older than the range lowers the picker's minimum, but a year past the maximum is
         * clamped to it, so a future year shows as the current year; the day maximum is not
         * refreshed here.
         */
        public Builder setYear(int year) {
            if (year < yearView.getMinValue()) {
                yearView.setMinValue(year);
            }
            yearView.setValue(Math.min(year, yearView.getMaxValue()));
            return this;
        }

        /** 只选年月 */
        public Builder setIgnoreDay() {
            ignoreDay = true;
            dayView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * clear() drops the time fields so only the year, the month and day 1 define the date;
         * getActualMaximum then gives the month length, e.g. 29 for February in a leap year.
         */
        private void refreshDays() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(yearView.getValue(), monthView.getValue() - 1, 1);
            dayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onClick(View view) {
            // Dismisses on every click, even with no listener; confirm is recognised by reference,
            // and any other registered click counts as cancel.
            dismiss();
            if (listener == null) {
                return;
            }
            if (view == confirmView) {
                listener.onDateSelected(getDialog(), yearView.getValue(), monthView.getValue(), ignoreDay ? 0 : dayView.getValue());
            } else {
                listener.onCancel(getDialog());
            }
        }
    }
}
