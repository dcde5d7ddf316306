/*
 * Wraps a string in a SpannableString with an absolute text size on one character range.
 */
package com.melralin.library.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 文字样式
 */
public class SpanUtil {

    /**
     * text 中 [start, end) 的文字大小设为 size (dp)
     */
    public static SpannableString setSpanSize(String text, int size, int start, int end) {
        SpannableString span = new SpannableString(text);
        // The true argument makes size a dip value. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge unstyled. Example: ("¥12.50", 20, 0, 1) enlarges only "¥".
        span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
