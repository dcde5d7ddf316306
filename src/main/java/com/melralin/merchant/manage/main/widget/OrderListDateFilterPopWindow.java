/*
 * Order-list header that shows the applied date filter and edits it in a drop-down panel. The
 * applied filter lives in dateType, startDate and endDate. Each tap on the header builds a new
 * panel preset from those fields, and edits stay in the panel's controls until 确定 copies them
 * back, refreshes the header, closes the popup and calls the listener. Closing the panel any other
 * way leaves the applied filter unchanged. The arrow icon points down while the panel is open and
 * is restored when the popup dismisses.
 */
package com.melralin.merchant.manage.main.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melralin.library.util.DateUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.merchant.manage.main.R;

import java.util.Calendar;

/**
 * Header bar of the order list showing the date filter. A tap drops down a panel to pick the date
 * type ("1" 下单日期, "2" 预订日期) and the start and end dates (yyyy-MM-dd); 确定 hands them to
 * the listener.
 */
public class OrderListDateFilterPopWindow extends LinearLayout implements View.OnClickListener {

    /**
     * Indexed by type code minus 1: "1" maps to 下单日期 and "2" to 预订日期.
     */
    private static final String[] TYPE_NAMES = {"下单日期", "预订日期"};
    private PopupWindow popupWindow;
    private final TextView mDateFilterText;
    /**
     * Starts on type "2". The range below starts on the first of the current month and ends today,
     * both evaluated when the view is built.
     */
    private String dateType = "2";
    private String startDate = DateUtil.getDefaultStartTime();
    private String endDate = DateUtil.getDefaultEndTime();
    private OnDateSelectListener onDateSelectListener;

    public OrderListDateFilterPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#189CFB"));
        int padding = DensityUtil.dp2px(context, 10);
        mDateFilterText = new TextView(context);
        mDateFilterText.setTextColor(Color.WHITE);
        mDateFilterText.setPadding(padding, padding, padding, padding);
        mDateFilterText.setCompoundDrawablePadding(padding / 2);
        mDateFilterText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_up_white, 0, 0, 0);
        mDateFilterText.setOnClickListener(this);
        addView(mDateFilterText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showFilterText();
    }

    public void setOnFilterDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    private void showFilterText() {
        // The header reads like "预订日期：<start> 至 <end>". Integer.parseInt turns the type code back
        // into an index into TYPE_NAMES.
        mDateFilterText.setText(TYPE_NAMES[Integer.parseInt(dateType) - 1] + "：" + startDate + " 至 " + endDate);
    }

    @Override
    public void onClick(View v) {
        // The down arrow marks the panel as open. onDismiss below switches it back to the up
        // arrow.
        mDateFilterText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_down_white, 0, 0, 0);
        Context context = getContext();
        int padding = DensityUtil.dp2px(context, 10);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(padding, padding, padding, padding);

        final RadioGroup typeGroup = new RadioGroup(context);
        typeGroup.setOrientation(HORIZONTAL);
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            RadioButton typeButton = new RadioButton(context);
            // Ids 1 and 2 equal the type codes, so check(parseInt(dateType)) selects the applied
            // type and the checked id can later be turned straight back into the code.
            typeButton.setId(i + 1);
            typeButton.setText(TYPE_NAMES[i]);
            typeGroup.addView(typeButton);
        }
        // One button is always checked from here on, because a radio button cannot be unchecked by
        // tapping. The 确定 handler therefore reads 1 or 2.
        typeGroup.check(Integer.parseInt(dateType));
        panel.addView(typeGroup);

        final Button startButton = dateButton(context, startDate);
        final Button endButton = dateButton(context, endDate);
        panel.addView(startButton);
        panel.addView(endButton);

        Button okButton = new Button(context);
        okButton.setText("确定");
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dateType = String.valueOf(typeGroup.getCheckedRadioButtonId());
                // The dates come from the buttons' text, which dateButton keeps in yyyy-MM-dd.
                startDate = startButton.getText().toString();
                endDate = endButton.getText().toString();
                showFilterText();
                // The popup is dismissed before the listener runs, so its onDismiss has already
                // restored the arrow when the listener is called.
                dismiss();
                onDateSelectListener.onDateSelect(dateType, startDate, endDate);
            }
        });
        panel.addView(okButton);

        // A focusable popup receives the panel's touches and the back key. With a background
        // drawable and outside touch enabled, a tap outside dismisses it without applying the
        // edits.
        popupWindow = new PopupWindow(panel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDateFilterText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_arrow_up_white, 0, 0, 0);
            }
        });
        // The panel opens directly below this header bar.
        popupWindow.showAsDropDown(this);
    }

    /**
     * A button showing a yyyy-MM-dd date; a tap opens a date picker that writes the picked date back.
     */
    private Button dateButton(final Context context, String date) {
        final Button button = new Button(context);
        button.setText(date);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date currently shown on the button. Text that cannot be
                // parsed falls back to the current time.
                final Calendar calendar = DateUtil.parseToCalendar(button.getText().toString(), "yyyy-MM-dd");
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker's month is 0-based, like Calendar.MONTH, so it is passed
                        // through unchanged. For example, picking March gives 2.
                        calendar.set(year, month, dayOfMonth);
                        button.setText(DateUtil.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        return button;
    }

    /**
     * This does nothing before the first tap, while no popup exists yet. Otherwise it closes the
     * most recently built popup.
     */
    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * Receives type "1" or "2" and the start and end dates in yyyy-MM-dd.
     */
    public interface OnDateSelectListener {
        void onDateSelect(String type, String start, String end);
    }
}
