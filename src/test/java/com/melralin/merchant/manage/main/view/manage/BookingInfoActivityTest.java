/*
 * Tests the booking detail screen opened by tapping a booked slot on the manage grid. It shows the
 * booker, venue, ground and the day's hour range, and its release button asks for confirmation
 * before cancelling. After a release the cell turns free while the neighbouring booking stays.
 * Releasing again from the same intent gets the server's refusal, and the screen stays open.
 */
package com.melralin.merchant.manage.main.view.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class BookingInfoActivityTest extends ManageTabBase {

    /**
     * Presses release, checks the question, and confirms with the positive button; callers then
     * wait for the toast or for the screen to finish.
     */
    private static void release(BookingInfoActivity info) {
        info.findViewById(R.id.manageBookInfoRemove).performClick();
        assertTrue(dialogText().contains("确认解除预约？"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bookedSlotShowsItsBookingAndReleasingFreesIt() {
        MainActivity main = openManageTab();
        cell(main, 0, 10).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        BookingInfoActivity info = open(BookingInfoActivity.class, intent);
        TextView content = info.findViewById(R.id.manageBookInfoContentText);
        waitFor(() -> content.length() > 0);
        // The booking lies on the current day, so the expected start and end are built from
        // LocalDate.now().
        String day = LocalDate.now().toString();
        assertEquals("预订人姓名：李雷\n手机号码：13900000001\n\n\n预订场馆：滨江体育中心\n预订项目：羽毛球\n预订场地：1号场\n"
                + "预订时间：" + day + " 10:00:00--" + day + " 11:00:00", content.getText().toString());

        release(info);
        waitFor(info::isFinishing);
        assertEquals("预约取消成功！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> drawn(cell(main, 0, 10)).equals("|shape_empty_square"));
        // Only the 10:00 slot is freed; the 11:00 slot with the same phone stays booked.
        assertEquals("13900000001|#e15337", drawn(cell(main, 0, 11)));

        // Released already: the server's refusal shows and the screen stays.
        BookingInfoActivity again = open(BookingInfoActivity.class, intent);
        release(again);
        waitFor(() -> "该场地未被锁定或预订".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
