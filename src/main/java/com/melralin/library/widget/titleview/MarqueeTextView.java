/*
 * TextView that always reports itself as focused. TextView consults isFocused before starting a
 * marquee, so a single-line marquee keeps scrolling while another view holds focus.
 */
package com.melralin.library.widget.titleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终处于焦点状态的 TextView，跑马灯 (ellipsize="marquee"、单行) 不需要获得焦点也能滚动
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
