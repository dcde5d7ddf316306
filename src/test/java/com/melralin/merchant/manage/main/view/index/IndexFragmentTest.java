/*
 * Tests the home tab through HomeSteps.home, which writes a device ANDROID_ID, signs in, stores a
 * venue/item pair, opens MainActivity and waits for the header. The tests check the date title and
 * tiles, the fallback when stored ids are unknown to the server, and which tile opens which tab or
 * screen. They also check back-key handling on home, and scanning a code from home, which either
 * opens the ticket screen or shows the server's refusal.
 */
package com.melralin.merchant.manage.main.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.GridView;

import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.view.manage.ManageVenuesFragment;
import com.melralin.merchant.manage.main.view.order.OrderListFragment;
import com.melralin.merchant.manage.main.view.user.UserFragment;
import com.melralin.merchant.manage.main.view.validate.ValidateOrderListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class IndexFragmentTest extends HomeSteps {

    @Test
    public void homeShowsTodayTheStoredPairAndThreeTilesForABookableItem() {
        MainActivity main = home("102", "21");
        LocalDate today = LocalDate.now();
        // The title is the ISO date, then 周 and a weekday character. getValue runs from 1 for
        // Monday to 7 for Sunday, so a Wednesday gives 3 and charAt(2), which is 三.
        String title = today + " 周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1);
        assertEquals(IndexFragment.class, shownTab(main));
        // The whole window is read top to bottom; item 21 at venue 102 gets three tiles, the first
        // being 场地管理.
        assertEquals(title + "\n账户\n扫码验证\n通票验证\n城北体育馆\n篮球\n切换场馆\n场地管理\n验证数据\n订单数据\n",
                texts(main.getWindow().getDecorView()));
    }

    @Test
    public void storedIdsTheServerNoLongerListsFallBackToTheFirstOnes() {
        // An unknown item keeps the known venue and falls back to that venue's first item. An
        // unknown venue falls back to the first venue and its first item, and MainActivity's own
        // ids follow.
        MainActivity main = home("102", "99");
        assertEquals("城北体育馆\n篮球\n切换场馆\n", texts(main.findViewById(R.id.indexStadiumLayout)));
        main = home("999", "21");
        assertEquals("滨江体育中心\n羽毛球\n切换场馆\n", texts(main.findViewById(R.id.indexStadiumLayout)));
        assertEquals("101|11", main.getStadiumId() + "|" + main.getSportItemId());
        main = home("103", "11");   // a venue whose items are all gone: no item, no booking tile
        // The header and tile texts are joined so that one assertion shows both the empty item
        // line and the missing 场地管理 tile.
        assertEquals("南湖新馆\n\n切换场馆\n验证数据\n订单数据\n",
                texts(main.findViewById(R.id.indexStadiumLayout)) + texts(main.findViewById(R.id.indexGridView)));
    }

    @Test
    public void tilesAndTheUserButtonOpenTheirTabsAndBackReturnsHome() {
        MainActivity main = home("101", "11");
        GridView tiles = main.findViewById(R.id.indexGridView);
        // For a bookable item, tile 0 shows ManageVenuesFragment, tile 1 starts
        // ValidateOrderListActivity and tile 2 shows OrderListFragment. Back from a tab returns to
        // IndexFragment instead of leaving the activity.
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        assertEquals(ManageVenuesFragment.class, shownTab(main));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(IndexFragment.class, shownTab(main));
        tiles.performItemClick(tiles.getChildAt(1), 1, 0);
        started(main, ValidateOrderListActivity.class);
        tiles.performItemClick(tiles.getChildAt(2), 2, 0);
        assertEquals(OrderListFragment.class, shownTab(main));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(IndexFragment.class, shownTab(main));
        main.findViewById(R.id.userinfo).performClick();
        assertEquals(UserFragment.class, shownTab(main));
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("用户名：admin"));
        // Loading the account tab's name must raise no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemWithoutBookingPlacesShowsTwoTilesThatKeepTheirTargets() {
        MainActivity main = home("101", "12");
        GridView tiles = main.findViewById(R.id.indexGridView);
        // Without booking places only two tiles remain and their positions shift: tile 0 is now
        // the validation list and tile 1 the orders tab.
        assertEquals("验证数据\n订单数据\n", texts(tiles));
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        started(main, ValidateOrderListActivity.class);
        tiles.performItemClick(tiles.getChildAt(1), 1, 0);
        assertEquals(OrderListFragment.class, shownTab(main));
    }

    @Test
    public void backOnHomeTheFirstPressOnlyWarns() {
        // A second press within 2 s calls System.exit(0), which would end this JVM: it is not pressed here.
        MainActivity main = home("101", "11");
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertEquals(IndexFragment.class, shownTab(main));
    }

    @Test
    public void scanFromHomeVerifiesWithTheDeviceIdAndShowsTheTicket() {
        MainActivity main = home("101", "11");
        main.findViewById(R.id.scan).performClick();
        scan(main, "10000001");
        String ticket = ticket(main);
        // PAD-42 is the ANDROID_ID that home writes, so finding it in the ticket ties the
        // verification to the device id.
        assertTrue(ticket, ticket.contains("滨江体育中心") && ticket.contains("游泳单次票") && ticket.contains("PAD-42"));
    }

    @Test
    public void scanningAUsedCodeFromHomeShowsTheServersMessage() {
        MainActivity main = home("101", "11");
        main.findViewById(R.id.scan).performClick();
        scan(main, "10000011");
        waitFor(() -> dialogText().contains("该验证码已验证过，不能重复验证"));
        // A refused code ends at a dialog, and no ticket screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
