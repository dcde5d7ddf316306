/*
 * Checks on the real login screen that a ClearEditText shows its clear icon only while it has
 * focus and holds text, and that tapping the icon empties the field. The icon is read as the
 * right-hand compound drawable, and each tap is a down/up pair of touch events at a chosen x.
 */
package com.melralin.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.melralin.merchant.manage.main.LoginActivity;
import com.melralin.merchant.manage.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login screen's name and password fields are ClearEditTexts. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    private static Object clearIcon(ClearEditText field) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // drawable; null means no icon is drawn.
        return field.getCompoundDrawables()[2];
    }

    private static void tap(ClearEditText field, float x) {
        long now = SystemClock.uptimeMillis();
        // Both events use the field's vertical middle, so only x decides whether the icon is hit;
        // the up follows the down by 50 ms.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, field.getHeight() / 2f, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
    }

    @Test
    public void clearIconShowsWhileTheFocusedFieldHoldsTextAndTappingItEmptiesTheField() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ClearEditText name = login.findViewById(R.id.loginUserName);
        ClearEditText password = login.findViewById(R.id.loginPassword);

        password.setText("123456");   // not focused: no icon
        assertNull(clearIcon(password));
        name.requestFocus();
        assertNull(clearIcon(name));
        name.setText("admin");
        assertNotNull(clearIcon(name));
        // Moving focus hides the icon on the name field even though it still holds "admin", and
        // shows it on the password field, which already had text.
        password.requestFocus();
        assertNull(clearIcon(name));
        assertNotNull(clearIcon(password));

        tap(password, 10);   // on the text, not the icon
        assertEquals("123456", password.getText().toString());
        // The last pixel before the right padding lies within the icon's column, because a
        // compound drawable sits between the text and the padding. Once the text is gone, the icon
        // goes with it.
        tap(password, password.getWidth() - password.getPaddingRight() - 1);
        assertEquals("", password.getText().toString());
        assertNull(clearIcon(password));
    }
}
