/*
 * One receipt row laid out horizontally, with a grey title TextView and a darker content TextView.
 * The initial title is read from the android:text attribute in the layout, and both texts can be
 * replaced later through the setters.
 */
package com.melralin.merchant.manage.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;

/**
 * 小票上的一行：左边标题（布局里用 android:text 给出），右边内容
 */
public class ItemBar extends LinearLayout {
    private final TextView mTitleText;
    private final TextView mContentText;

    public ItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = DensityUtil.dp2px(context, 8);
        // Horizontal padding is 8dp and vertical padding is half of that, 4dp.
        setPadding(padding, padding / 2, padding, padding / 2);
        // Only android:text is requested, so index 0 of the array refers to it. When the attribute
        // is absent, getText returns null and the title shows as empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitleText = new TextView(context);
        mTitleText.setText(a.getText(0));
        // The TypedArray is recycled right after the single read and must not be used after this
        // line.
        a.recycle();
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setPadding(0, 0, padding, 0);
        addView(mTitleText);
        mContentText = new TextView(context);
        mContentText.setTextColor(Color.parseColor("#333333"));
        // Weight 1 gives the content all the width the title leaves free, so long content wraps
        // inside its own column.
        addView(mContentText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitleText(String text) {
        mTitleText.setText(text);
    }

    public void setContentText(String text) {
        mContentText.setText(text);
    }
}
