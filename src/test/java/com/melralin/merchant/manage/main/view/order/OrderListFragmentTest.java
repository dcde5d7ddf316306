/*
 * Robolectric tests for the orders tab of MainActivity: paging, the date filter, the venue and
 * item filter, a failed page and a refused first page. The static helpers are shared between
 * tests. openOrders returns the tab's view once the list holds more than its footer. chooseDates
 * and choose open filter popups, pick values, then wait on the loading layout. drag and
 * scrollToEnd replay touch events on orderSwipeLayout to page forward or pull to refresh.
 * OrderInfoActivityTest reuses openOrders, list, row and TODAY.
 */
package com.melralin.merchant.manage.main.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.BackendTest;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.prefs.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The orders tab (tab 2), reached through home's "订单数据" tile. */
public class OrderListFragmentTest extends BackendTest {
    /**
     * Read once when the class loads; every expected date in these tests and in
     * OrderInfoActivityTest is an offset from it.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** Signs in, opens MainActivity, taps home's "订单数据" tile; the order tab's view once its first page is in. */
    static View openOrders() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.indexGridView);
        // Position 2 is tapped only once the grid reports its three tiles.
        waitFor(() -> grid.getCount() == 3);
        grid.performItemClick(null, 2, 0);
        // The fragment is found by a tag that joins OrderListFragment and 订单; any other tag gives
        // null and fails on getView().
        View root = main.getFragmentManager().findFragmentByTag("OrderListFragment订单").getView();
        // The footer counts as one item, so a count above 1 means at least one order row has
        // arrived.
        waitFor(() -> list(root).getCount() > 1);
        return root;
    }

    static ListView list(View root) {
        return root.findViewById(R.id.orderListView);
    }

    /** Rows in the list: its count less the footer. */
    static int rows(View root) {
        return list(root).getCount() - 1;
    }

    static View row(View root, int position) {
        // getChildAt indexes only the views on screen, so the adapter position is shifted by the
        // first visible one; a row scrolled out of sight gives null.
        return list(root).getChildAt(position - list(root).getFirstVisiblePosition());
    }

    static void waitLoaded(View root) {
        // Every filter helper ends here, so row counts are read only after the view for state 3
        // has left the screen.
        waitFor(() -> !((SimpleLoadingLayout) root.findViewById(R.id.orderListLoadingView)).getViewForState(3).isShown());
    }

    /** Opens the date bar's panel, picks the type and both dates in their pickers, taps 确定 and waits for the list. */
    static void chooseDates(View root, String type, LocalDate start, LocalDate end) {
        ((ViewGroup) root.findViewById(R.id.orderListFilterDatePopWindow)).getChildAt(0).performClick();
        // The panel is the last popup the shadow application recorded. Its children 0 to 3 are
        // used as the type group, start date button, end date button and confirm button.
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup types = (ViewGroup) panel.getChildAt(0);
        for (int i = 0; i < types.getChildCount(); i++) {
            // Each radio button whose text equals type is clicked; with no match the type already
            // selected stays.
            if (((RadioButton) types.getChildAt(i)).getText().equals(type)) types.getChildAt(i).performClick();
        }
        pickDate(panel.getChildAt(1), start);
        pickDate(panel.getChildAt(2), end);
        panel.getChildAt(3).performClick();
        waitLoaded(root);
    }

    private static void pickDate(View button, LocalDate date) {
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate months from 1, so March is 3 in LocalDate
        // and 2 here.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks before the next date button or the confirm button
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag over the refresh layout around the list. */
    static void drag(View root, float fromY, float toY) {
        View view = root.findViewById(R.id.orderSwipeLayout);
        // All events share one downTime t; the moves come 50 ms apart and the up at 600 ms, after
        // the tenth move at 500 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each step adds a tenth of the distance: dragging from 350 to 10, the moves land at
            // 316, 282 and so on down to 10.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Drags the list up until its footer shows; reaching it asks for the next page. */
    static void scrollToEnd(View root) {
        // At most 20 upward drags, stopping once the last item, the footer, is visible; the cap
        // ends the loop even if the footer never shows.
        for (int i = 0; i < 20 && list(root).getLastVisiblePosition() < list(root).getCount() - 1; i++) drag(root, 350, 10);
    }

    static void assertStatus(View row, int background, String color) {
        TextView status = row.findViewById(R.id.order_list_item_status);
        // Compares the resource id the shadow recorded for the status background, not its pixels.
        assertEquals(background, shadowOf(status.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor(color), status.getCurrentTextColor());
    }

    @Test
    public void listShowsPagesOfFiveLoadsMoreUntilAShortPageAndRefreshesFromPageOne() {
        View root = openOrders();
        assertEquals("滨江体育中心—羽毛球\n返回\n", texts(root.findViewById(R.id.orderListTitleView)));
        chooseDates(root, "下单日期", TODAY.minusDays(6), TODAY); // 8 badminton orders
        // Only the first page of five is shown out of the eight orders in range.
        assertEquals(5, rows(root));
        assertEquals("羽毛球场地预订\n40元\n下单时间：" + TODAY + " 09:20:00\n预订时间：" + TODAY.plusDays(1)
                + "\n场次：3号场 19:00 - 20:00\n未验证\n", texts(row(root, 0)));
        assertEquals("羽毛球场地预订\n80元\n下单时间：" + TODAY + " 08:12:30\n预订时间：" + TODAY
                + "\n场次：1号场 10:00 - 11:00……\n未验证\n", texts(row(root, 1)));
        // The first AbsoluteSizeSpan in the price must have size 20 and cover exactly the digits
        // 80.
        Spanned price = (Spanned) ((TextView) row(root, 1).findViewById(R.id.order_list_item_price)).getText();
        AbsoluteSizeSpan span = price.getSpans(0, price.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(20, span.getSize());
        assertEquals("80", price.subSequence(price.getSpanStart(span), price.getSpanEnd(span)).toString());
        assertStatus(row(root, 1), R.drawable.shape_unvalidate_code, "#189CFB");
        ImageView icon = row(root, 0).findViewById(R.id.order_list_item_image);
        // The icon is only required to be set at some point, not at the moment the rows appear.
        waitFor(() -> icon.getDrawable() != null);

        scrollToEnd(root);
        // The second page brings the other three orders, 5 + 3 = 8.
        waitFor(() -> rows(root) == 8);
        // A further scroll must add nothing: the list text then ends with the oldest order and the
        // footer's 没有更多了.
        scrollToEnd(root);
        assertTrue(texts(list(root)).endsWith("下单时间：" + TODAY.minusDays(6) + " 10:00:00\n预订时间：" + TODAY.minusDays(3)
                + "\n场次：1号场 19:00 - 20:00\n已过期\n没有更多了\n"));
        assertStatus(row(root, 7), R.drawable.shape_circle_border_gray, "#666666");

        // Drags down until the list cannot scroll up, at most 20 times, so the next drag starts at
        // the top.
        for (int i = 0; i < 20 && list(root).canScrollVertically(-1); i++) drag(root, 10, 350);
        drag(root, 10, 350); // the pull at the top
        // A refresh starts again from page one, so the eight rows drop back to five.
        waitFor(() -> rows(root) == 5);
        scrollToEnd(root); // page 2 again
        waitFor(() -> rows(root) == 8);
    }

    @Test
    public void dateFilterReloadsWithTheTypeAndDatesAndAnEmptyResultShowsTheEmptyState() {
        View root = openOrders();
        chooseDates(root, "下单日期", TODAY.minusDays(1), TODAY.minusDays(1));
        // The date bar shows the chosen type, then both dates joined by 至.
        assertEquals("下单日期：" + TODAY.minusDays(1) + " 至 " + TODAY.minusDays(1) + "\n",
                texts(root.findViewById(R.id.orderListFilterDatePopWindow)));
        assertEquals(1, rows(root));
        assertTrue(texts(row(root, 0)).contains("下单时间：" + TODAY.minusDays(1) + " 20:05:10\n"));
        // With 预订日期 the range is matched against the booking date, so the one row found is checked
        // on its 预订时间 line.
        chooseDates(root, "预订日期", TODAY.plusDays(1), TODAY.plusDays(1));
        assertEquals(1, rows(root));
        assertTrue(texts(row(root, 0)).contains("预订时间：" + TODAY.plusDays(1) + "\n"));
        chooseDates(root, "预订日期", TODAY.plusDays(2), TODAY.plusDays(9));
        // A range with no orders replaces the list with the loading layout's 暂无数据 text.
        assertEquals("暂无数据\n", texts(root.findViewById(R.id.orderListLoadingView)));
    }

    /** Opens a tab of the venue and item bar (the first commit keeps the bar GONE; its tabs are tapped as they are) and picks a row. */
    static void choose(View root, int tab, int options, int position) {
        root.findViewById(tab).performClick();
        // The options view is looked up inside the latest popup, so the tab click must have opened
        // that popup first.
        AdapterView<?> view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(options);
        waitFor(() -> view.getCount() > position); // the venues are fetched on the first opening
        // A null view is passed; only the position selects the row.
        view.performItemClick(null, position, 0);
        waitLoaded(root);
    }

    @Test
    public void venueItemOrBothReloadFromPageOneWithTheTitle() {
        View root = openOrders();
        chooseDates(root, "下单日期", TODAY.minusDays(6), TODAY);
        View title = root.findViewById(R.id.orderListTitleView);
        choose(root, R.id.orderFilterVenuesLayout, R.id.venues_filter_listView, 1); // venue only: the item stays
        assertEquals("城北体育馆—羽毛球\n返回\n", texts(title));
        // The new venue, still paired with 羽毛球, has no orders in the chosen range.
        assertEquals("暂无数据\n", texts(root.findViewById(R.id.orderListLoadingView)));
        choose(root, R.id.orderFilterItemLayout, R.id.itemFilterGridView, 0); // item only
        assertEquals("城北体育馆—篮球\n返回\n", texts(title));
        assertEquals(1, rows(root));
        assertTrue(texts(row(root, 0)).startsWith("篮球全场预订\n200元\n"));
        choose(root, R.id.orderFilterVenuesLayout, R.id.venues_filter_listView, 0); // the venue with its first item
        assertEquals("滨江体育中心—羽毛球\n返回\n", texts(title));
        // Picking the first venue restores its first item, the title and the five-row first page.
        assertEquals(5, rows(root));
        choose(root, R.id.orderFilterItemLayout, R.id.itemFilterGridView, 1);
        assertEquals("滨江体育中心—游泳\n返回\n", texts(title));
        assertEquals(2, rows(root));
        assertEquals("游泳单次票\n30元\n下单时间：" + TODAY.minusDays(1) + " 15:00:00\n预订时间：" + TODAY + "\n未验证\n",
                texts(row(root, 0)));
        assertEquals("游泳十次卡\n260元\n下单时间：" + TODAY.minusDays(2) + " 11:11:11\n预订时间：" + TODAY.minusDays(2) + "\n已验证\n",
                texts(row(root, 1)));   // its session list is empty
        // A verified order uses the blue circle border; the unverified row used
        // shape_unvalidate_code and the expired one the gray border.
        assertStatus(row(root, 1), R.drawable.shape_circle_border_blue, "#189CFB");
        choose(root, R.id.orderFilterVenuesLayout, R.id.venues_filter_listView, 2); // a venue without items: the item stays
        assertEquals("南湖新馆—游泳\n返回\n", texts(title));
        assertEquals("暂无数据\n", texts(root.findViewById(R.id.orderListLoadingView)));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefusedFirstPageEmptiesTheList() {
        View root = openOrders();
        chooseDates(root, "下单日期", TODAY.minusDays(6), TODAY);
        // Offline, the page-two request fails; the wait ends once the footer no longer reads
        // 正在加载更多….
        offline();
        scrollToEnd(root);
        waitFor(() -> !texts(list(root)).contains("正在加载更多…"));
        online();
        // Back online, a short downward drag and a new scroll to the end ask for page two again,
        // bringing the count to eight.
        drag(root, 10, 200);
        scrollToEnd(root);
        waitFor(() -> rows(root) == 8);

        // Replaces the stored token with one the test expects the backend to refuse. The pull to
        // refresh that follows must leave zero rows.
        TokenStore.saveToken(app(), "ended elsewhere");
        for (int i = 0; i < 20 && list(root).canScrollVertically(-1); i++) drag(root, 10, 350);
        drag(root, 10, 350);
        waitFor(() -> rows(root) == 0);
    }
}
