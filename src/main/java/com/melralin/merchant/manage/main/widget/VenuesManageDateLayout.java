/*
 * Draws a row of date tabs, one per day built from a start date, and reports a tapped tab's date
 * to a DateSelectListener. calculateDate builds the DateWeekModel list through DateUtil, and
 * addDateTab replaces the row's children with one inflated tab per model. Each tab's week view
 * carries its model as a tag. The click handler uses that model's index in dateWeekModelList to
 * choose which week view is checked, so the child order must match the list order.
 */
package com.melralin.merchant.manage.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.melralin.library.model.DateWeekModel;
import com.melralin.library.util.DateUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.merchant.manage.main.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VenuesManageDateLayout extends LinearLayout {

    /**
     * Rebuilt by each calculateDate call, and its order matches the tab children in mDateLayout.
     */
    private List<DateWeekModel> dateWeekModelList = new ArrayList<>();
    private LinearLayout mDateLayout;
    private DateSelectListener onManageVenuesDateSelectListener;

    public VenuesManageDateLayout(Context context) {
        this(context, null);
    }

    public VenuesManageDateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenuesManageDateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.venues_manage_date_index_layout, this);
        mDateLayout = (LinearLayout) view.findViewById(R.id.manageVenuesDateIndexTabLayout);
    }

    /**
     * Must be called before any tab is tapped, because it sets the listener the tabs use.
     * selectedDate is read as yyyy-MM-dd, with empty or null meaning today. A selectDateDay of 0
     * means 7 days; any other value is used as the day count.
     */
    public void calculateDate(String selectedDate, int selectDateDay, DateSelectListener listener) {
        onManageVenuesDateSelectListener = listener;
        Calendar calendar = TextUtils.isEmpty(selectedDate) ? DateUtil.parseToCalendar(DateUtil.getCurrentDate(), "yyyy-MM-dd") : DateUtil.parseToCalendar(selectedDate, "yyyy-MM-dd");
        int dayCount;
        if (selectDateDay == 0) {
            dayCount = 7;
        } else {
            dayCount = selectDateDay;
        }
        // The list is rebuilt on every call. If building fails, the error is only logged and the
        // date row is left empty.
        dateWeekModelList.clear();
        try {
            dateWeekModelList.addAll(DateUtil.getDateWeekList(calendar, dayCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addDateTab(dateWeekModelList);
    }

    /**
     * 添加日期 Tab
     */
    private void addDateTab(List<DateWeekModel> dateList) {
        // Old tabs are removed first, so repeated calls do not stack extra tabs.
        mDateLayout.removeAllViews();
        if (!dateList.isEmpty()) {
            for (DateWeekModel dateModel : dateList) {
                mDateLayout.addView(loadTabLayout(dateModel));
            }
        }
    }

    /**
     * 日期 Tab Item
     */
    private View loadTabLayout(DateWeekModel dateModel) {
        View tabViewItem = LayoutInflater.from(getContext()).inflate(R.layout.manage_venues_date_tab_item, mDateLayout, false);
        // Each tab gets full width with 7dp margins on both sides.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 7);
        layoutParams.leftMargin = DensityUtil.dp2px(getContext(), 7);
        CheckedTextView tabWeek = (CheckedTextView) tabViewItem.findViewById(R.id.venuesDateLimitTabWeek);
        CheckedTextView tabDate = (CheckedTextView) tabViewItem.findViewById(R.id.venuesDateLimitTabDate);
        int padding_12 = DensityUtil.dp2px(getContext(), 12);
        tabWeek.setPadding(padding_12, 0, 0, 0);
        String weekText;
        // A tab counts as today when its date equals the current date in slash form; it then gets
        // the today label. Every other tab shows the model's week text with its first character
        // dropped.
        if (DateUtil.getCurrentDateBySeparator("/").equals(dateModel.getDate())) {
            weekText = "今";
        } else {
            weekText = dateModel.getWeek().substring(1);
        }
        // Only today's tab starts checked, on both its week view and its date view.
        if ("今".equals(weekText)) {
            tabWeek.setChecked(true);
            tabDate.setChecked(true);
        }
        // The two weekend labels get their own backgrounds and white text.
        if ("六".equals(weekText)) {
            tabWeek.setBackgroundResource(R.drawable.selector_saturday_bg);
            tabWeek.setTextColor(Color.WHITE);
        }
        if ("日".equals(weekText)) {
            tabWeek.setBackgroundResource(R.drawable.selector_sunday_bg);
            tabWeek.setTextColor(Color.WHITE);
        }
        tabWeek.setTag(dateModel);
        tabWeek.setText(weekText);
        // The model's yyyy/MM/dd date is shown as month and day only.
        tabDate.setText(DateUtil.convertDate("MM/dd", "yyyy/MM/dd", dateModel.getDate()));
        tabViewItem.setLayoutParams(layoutParams);
        // Only the week view is clickable, and its tag gives the handler the model.
        tabWeek.setOnClickListener(mWeekClickListener);
        return tabViewItem;
    }

    private View.OnClickListener mWeekClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DateWeekModel dateModel = (DateWeekModel) v.getTag();
            // The listener receives the date in yyyy-MM-dd form, the same format calculateDate
            // accepts.
            String date = DateUtil.convertDate("yyyy-MM-dd", "yyyy/MM/dd", dateModel.getDate());
            onManageVenuesDateSelectListener.onDateSelect(date);
            // Checks the week view of the tapped tab and unchecks the rest. Each tab root must be
            // a LinearLayout whose first child is the week view; the date views' checked state is
            // left unchanged.
            for (int i = 0; i < mDateLayout.getChildCount(); i++) {
                ((CheckedTextView) ((LinearLayout) mDateLayout.getChildAt(i)).getChildAt(0)).setChecked(dateWeekModelList.indexOf(dateModel) == i);
            }
        }
    };

    public interface DateSelectListener {
        void onDateSelect(String date);
    }
}
