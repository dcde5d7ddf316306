/*
 * Blue bar at least 48dp tall, with a centered white title taken from android:text and a
 * start-aligned "返回" text. A tap on "返回" is forwarded to leftClick on the registered listener.
 * setTitle replaces the title text after inflation.
 */
package com.melralin.merchant.manage.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;

/**
 * 标题栏：左侧返回按钮，中间标题（布局里用 android:text 给出初始标题）
 */
public class MyTitleBar extends FrameLayout {
    private final TextView mTitleText;
    private OnTitleBarClickListener onTitleBarClickListener;

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#189CFB"));
        setMinimumHeight(DensityUtil.dp2px(context, 48));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitleText = new TextView(context);
        mTitleText.setText(a.getText(0));
        a.recycle();
        mTitleText.setTextColor(Color.WHITE);
        // setTextSize with no unit uses sp, so the title follows the user's font scale.
        mTitleText.setTextSize(18);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView leftText = new TextView(context);
        leftText.setText("返回");
        leftText.setTextColor(Color.WHITE);
        leftText.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 12);
        leftText.setPadding(padding, 0, padding, 0);
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is registered, the back text does nothing on tap.
                if (onTitleBarClickListener != null) {
                    onTitleBarClickListener.leftClick(v);
                }
            }
        });
        // It is added after the title, so where the two overlap it is drawn on top and gets
        // touches first.
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setOnMyTitleBarClickListener(OnTitleBarClickListener listener) {
        this.onTitleBarClickListener = listener;
    }

    public interface OnTitleBarClickListener {
        /**
         * @return true if the click was handled
         */
        boolean leftClick(View view);
    }
}
