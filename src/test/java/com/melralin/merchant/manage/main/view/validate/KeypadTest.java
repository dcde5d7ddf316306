package com.melralin.merchant.manage.main.view.validate;

import android.widget.GridView;

import com.melralin.merchant.manage.main.BackendTest;

/** The two code keypads share one key order: 1-9, a clear/delete key, 0, and a last key. */
abstract class KeypadTest extends BackendTest {

    /** Taps the key at the given grid position. */
    static void press(GridView keys, int position) {
        keys.performItemClick(keys.getChildAt(position - keys.getFirstVisiblePosition()), position, 0);
    }

    /** Taps the digit keys of a code. */
    static void type(GridView keys, String digits) {
        for (char d : digits.toCharArray()) press(keys, d == '0' ? 10 : d - '1');
    }
}
