/*
 * Tests booking from the manage grid. Two free slots are selected, and the booking button starts
 * BookVenuesActivity with their slot ids. The form's empty and short-phone errors are checked,
 * then a valid booking finishes the screen and the grid redraws both slots as booked. Booking the
 * same slots again with only a name passes the form, but the server refuses and the screen stays
 * open.
 */
package com.melralin.merchant.manage.main.view.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookVenuesActivityTest extends ManageTabBase {

    @Test
    public void bookingNeedsNameOrFullPhoneAndShowsTheSlotsBooked() {
        MainActivity main = openManageTab();
        cell(main, 2, 9).performClick();
        cell(main, 2, 10).performClick();
        main.findViewById(R.id.manageVenusPopBookingBtn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BookVenuesActivity.class.getName(), intent.getComponent().getClassName());
        // The backend numbers item 11's slots of the day from 1000, 12 a ground: 3号场 9:00 is 1024.
        assertArrayEquals(new int[]{1024, 1025}, intent.getIntArrayExtra("bookingIdsKey"));

        BookVenuesActivity book = open(BookVenuesActivity.class, intent);
        EditText name = book.findViewById(R.id.bookVenuesUserName), phone = book.findViewById(R.id.bookVenuesMobile);
        View submit = book.findViewById(R.id.bookVenuesBtn);
        submit.performClick();
        assertTrue(dialogText().contains("预订人或手机号码不能为空"));
        // A ten-digit number is rejected as a wrong phone even though the field is no longer
        // empty.
        phone.setText("1391234567");
        submit.performClick();
        assertTrue(dialogText().contains("手机号不正确"));
        name.setText("韩梅梅");
        phone.setText("13912345678");
        submit.performClick();
        waitFor(book::isFinishing);
        assertEquals("预订成功！", ShadowToast.getTextOfLatestToast());
        // Booked cells show the booker's phone on the #e15337 colour that drawn reports, and the
        // selection bar closes once the booking is done.
        waitFor(() -> drawn(cell(main, 2, 9)).equals("13912345678|#e15337")
                && drawn(cell(main, 2, 10)).equals("13912345678|#e15337"));
        assertFalse(main.findViewById(R.id.manageVenuesPopRootLayout).isShown());

        // The same slots again: a name alone passes the form; the server's refusal shows and the screen stays.
        BookVenuesActivity again = open(BookVenuesActivity.class, intent);
        ((EditText) again.findViewById(R.id.bookVenuesUserName)).setText("李雷");
        again.findViewById(R.id.bookVenuesBtn).performClick();
        // The refusal comes as a toast, not a dialog, so the test waits on the latest toast text.
        waitFor(() -> "所选场地已被预订或锁定，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
