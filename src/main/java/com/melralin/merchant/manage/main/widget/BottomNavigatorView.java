/*
 * Bottom bar with one equal-width TextView per entry in TABS. A tap does not change the selection
 * itself: it reports the tapped position and the previously selected tab view to the listener, and
 * the caller must call select() to update the highlight. select() then marks exactly one tab
 * selected, in the highlight color, and returns all the others to grey.
 */
package com.melralin.merchant.manage.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;

/**
 * 底部导航栏：一个位置一个标签，与 MainActivity 的 TABS 顺序一致
 */
public class BottomNavigatorView extends LinearLayout implements View.OnClickListener {
    private static final String[] TABS = {"管理", "验证", "订单", "账户", "首页"};
    /**
     * -1 means no tab has been selected yet. getChildAt(-1) returns null, so a tap before the
     * first select() reports a null oldView.
     */
    private int selectPosition = -1;
    private OnBottomNavigatorViewItemClickListener onBottomNavigatorViewItemClickListener;

    public BottomNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = DensityUtil.dp2px(context, 12);
        for (String tab : TABS) {
            TextView tabText = new TextView(context);
            tabText.setText(tab);
            tabText.setGravity(Gravity.CENTER);
            tabText.setPadding(0, padding, 0, padding);
            tabText.setOnClickListener(this);
            // A width of 0 with weight 1 gives each of the five tabs the same share of the bar's
            // width.
            addView(tabText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnBottomNavigatorViewItemClickListener(OnBottomNavigatorViewItemClickListener listener) {
        this.onBottomNavigatorViewItemClickListener = listener;
    }

    /**
     * 选中某个位置的标签
     */
    public void select(int position) {
        selectPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tabText = (TextView) getChildAt(i);
            // A position outside 0 to 4 leaves every tab unselected and grey.
            tabText.setSelected(i == position);
            tabText.setTextColor(i == position ? Color.parseColor("#189CFB") : Color.parseColor("#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        if (onBottomNavigatorViewItemClickListener != null) {
            // indexOfChild gives the tab's position in TABS order, from 0 ("管理") to 4 ("首页").
            onBottomNavigatorViewItemClickListener.onBottomNavigatorViewItemClick(indexOfChild(v), getChildAt(selectPosition));
        }
    }

    public interface OnBottomNavigatorViewItemClickListener {
        void onBottomNavigatorViewItemClick(int position, View oldView);
    }
}
