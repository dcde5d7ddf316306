/*
 * Tests the manage tab's slot grid opened through ManageTabBase, where rows are grounds and
 * columns are hours from 9:00. drawn reduces each cell to its text and background, so cell states
 * compare as strings. The tests cover the date tabs and refresh, the ten-slot selection limit with
 * its bottom bar, and lock conflicts between two MainActivity instances on the same backend. They
 * also check that the date tabs are rebuilt after the venue is switched on home.
 */
package com.melralin.merchant.manage.main.view.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;

import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.view.index.FilterVenueActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class ManageVenuesFragmentTest extends ManageTabBase {
    /**
     * drawn writes the empty drawable by resource name and a colour as # plus six hex digits.
     * These suffixes follow the cell text, which is empty for a free slot and the phone for a
     * booked one.
     */
    private static final String FREE = "|shape_empty_square", BOOKED = "|#e15337";

    @Test
    public void gridOfServerDayDateTabsRefreshAndBack() {
        MainActivity main = openManageTab();
        assertEquals("滨江体育中心--羽毛球\n", texts(main.findViewById(R.id.manageVenuesTitleText)));
        ViewGroup tabs = main.findViewById(R.id.manageVenuesDateIndexTabLayout);
        // There are seven date tabs, and the first reads 今 over today's MM/dd.
        assertEquals(7, tabs.getChildCount());
        assertTrue(texts(tabs).startsWith("今\n" + LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd")) + "\n"));
        assertEquals("1号场\n2号场\n3号场\n4号场\n", texts(main.findViewById(R.id.manageVenuesNameLayout)));
        String times = texts(main.findViewById(R.id.manageVenuesDateLayout));
        assertTrue(times, times.startsWith("09:00\n10:00\n") && times.endsWith("20:00\n21:00\n"));
        assertEquals(FREE, drawn(cell(main, 0, 9)));
        assertEquals("13900000001" + BOOKED, drawn(cell(main, 0, 10)));
        // Ground index 1 at 14:00 is already locked when the tab opens, and drawn names the locked
        // mipmap.
        assertEquals("|locked", drawn(cell(main, 1, 14)));

        CheckedTextView tomorrow = (CheckedTextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
        // Tomorrow's grid differs: 10:00 on ground 0 is free and 19:00 on ground 2 is booked,
        // which shows the tab reloaded.
        tomorrow.performClick();
        waitFor(() -> drawn(cell(main, 2, 19)).equals("13900000003" + BOOKED));
        assertEquals(FREE, drawn(cell(main, 0, 10)));
        assertTrue(tomorrow.isChecked());

        // Refresh reloads the chosen day and drops the selection with its bar.
        cell(main, 3, 9).performClick();
        View bar = main.findViewById(R.id.manageVenuesPopRootLayout);
        assertTrue(bar.isShown());
        main.findViewById(R.id.manageVenuesRefresh).performClick();
        // Refresh hides the bar at once, before the reload lands, and the chosen day stays
        // tomorrow.
        assertFalse(bar.isShown());
        waitFor(() -> drawn(cell(main, 3, 9)).equals(FREE));
        assertEquals("13900000003" + BOOKED, drawn(cell(main, 2, 19)));

        main.findViewById(R.id.manageVenuesBackBtn).performClick();
        assertTrue(main.findViewById(R.id.indexGridView).isShown());
        assertFalse(main.findViewById(R.id.manageVenuesContentLayout).isShown());
    }

    @Test
    public void selectsAtMostTenFreeSlotsListedInTheBottomBar() {
        MainActivity main = openManageTab();
        // Hours 9 through 18 on ground index 3 select exactly ten slots, the limit.
        for (int hour = 9; hour < 19; hour++) cell(main, 3, hour).performClick();
        View bar = main.findViewById(R.id.manageVenuesPopRootLayout);
        assertTrue(bar.isShown());
        assertEquals("|icon_manege_venues_selected", drawn(cell(main, 3, 18)));
        String listed = texts(main.findViewById(R.id.manageVenusPopSelectLayout));
        assertTrue(listed, listed.startsWith("4号场\n09:00-10:00\n") && listed.endsWith("4号场\n18:00-19:00\n"));

        cell(main, 3, 19).performClick();
        // The eleventh tap shows a dialog and leaves its cell free.
        assertTrue(dialogText().contains("最多可选10块场地!"));
        assertEquals(FREE, drawn(cell(main, 3, 19)));

        // At the limit a selected slot can still be dropped; dropping them all hides the bar.
        for (int hour = 9; hour < 19; hour++) cell(main, 3, hour).performClick();
        assertEquals(FREE, drawn(cell(main, 3, 18)));
        // Once the last selected slot is dropped, the bar hides.
        assertFalse(bar.isShown());
    }

    /** Two devices show the same grid: one locks a slot, the other's lock is refused, refreshes and unlocks. */
    @Test
    public void lockedSlotsRefuseASecondLockAndUnlockFreesThem() {
        // Both grids are loaded before either click, so each device selects 2/9 while it is free;
        // main locks first.
        MainActivity other = openManageTab(), main = openManageTab();
        cell(other, 2, 9).performClick();
        cell(main, 2, 9).performClick();
        main.findViewById(R.id.manageVenusPopLockedBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogText().contains("场馆：滨江体育中心\n项目：羽毛球"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> drawn(cell(main, 2, 9)).equals("|locked"));
        assertEquals("锁定成功！", ShadowToast.getTextOfLatestToast());

        other.findViewById(R.id.manageVenusPopLockedBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The other device's lock request for that slot is refused with a toast.
        waitFor(() -> "不能重复锁定".equals(ShadowToast.getTextOfLatestToast()));
        other.findViewById(R.id.manageVenuesRefresh).performClick();
        waitFor(() -> drawn(cell(other, 2, 9)).equals("|locked"));

        // Tapping a locked cell asks to unlock instead of selecting it, and the positive button
        // reads 解锁.
        cell(other, 2, 9).performClick();
        assertTrue(dialogText().contains("确定解锁该场地?"));
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("解锁", unlock.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> drawn(cell(other, 2, 9)).equals(FREE));
        assertEquals("解锁成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Mend M7: the date tabs are rebuilt, not added to, when the tab reloads for another venue. */
    @Test
    public void afterVenueSwitchOnHomeDateTabsShowOnce() {
        MainActivity main = openManageTab();
        main.findViewById(R.id.manageVenuesBackBtn).performClick();
        main.findViewById(R.id.filterVenueBtn).performClick();
        FilterVenueActivity filter = open(FilterVenueActivity.class, shadowOf(main).getNextStartedActivity());
        ListView venues = filter.findViewById(R.id.filterVenueListView);
        waitFor(() -> venues.getChildCount() == 3);
        GridView items = venues.getChildAt(1).findViewById(R.id.filterSportItemGridView);
        items.performItemClick(items.getChildAt(1), 1, 0);
        View stadium = main.findViewById(R.id.indexStadiumLayout);
        waitFor(() -> stadium.isShown() && texts(stadium).contains("城北体育馆\n网球\n"));

        tapVenuesTile(main);
        ViewGroup grid = main.findViewById(R.id.manageVenuesContentLayout);
        // The new venue's item has two grounds, so the row count falling from 4 to 2 shows the
        // grid reloaded.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("城北体育馆--网球\n", texts(main.findViewById(R.id.manageVenuesTitleText)));
        // Still seven tabs after the second load means the tabs were replaced; appended tabs would
        // give fourteen.
        assertEquals(7, ((ViewGroup) main.findViewById(R.id.manageVenuesDateIndexTabLayout)).getChildCount());
    }
}
