/*
 * GridView that measures itself to the full height of all its rows, so it can sit inside a
 * vertically scrolling parent.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动视图里的 GridView：高度撑开到全部内容
 */
public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets GridView measure every row instead of just the
        // visible ones. The value is shifted right by 2 because MeasureSpec keeps the mode in the
        // top two bits, so the size has to fit in the remaining 30.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
