/*
 * Tests ValidateOrderListActivity, opened from the home grid's 验证数据 tile. It covers the first
 * page, loading more by dragging, a retry after a failed page, a refused reload emptying the list,
 * pull to refresh, search, and opening one record in ValidateOrderInfoActivity. openFromHomeTile
 * starts the screen from the intent the tile tap produced and waits for five rows. rows leaves out
 * the footer, and row scrolls a position into view before reading it. The tests expect six records
 * in all, so the second page holds one.
 */
package com.melralin.merchant.manage.main.view.validate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melralin.merchant.manage.main.BackendTest;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.prefs.TokenStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Verification records, opened from home's "验证数据" tile, and one record's details. */
public class ValidateOrderListActivityTest extends BackendTest {
    private ValidateOrderListActivity screen;
    private ListView list;

    @Before
    public void openFromHomeTile() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tiles = main.findViewById(R.id.indexGridView);
        waitFor(() -> texts(tiles).contains("验证数据"));
        // The tile is found by its text rather than a fixed position, and each child that matches
        // is clicked.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (texts(tiles.getChildAt(i)).contains("验证数据")) tiles.performItemClick(tiles.getChildAt(i), i, 0);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(ValidateOrderListActivity.class, next).setup().get();
        list = screen.findViewById(R.id.validateOrderListView);
        waitFor(() -> rows() == 5);
    }

    /** Rows shown, without the load-more footer. */
    private int rows() {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** What a row shows, scrolling it into sight first. */
    private String row(int position) {
        // setSelection and an idle looper bring the row on screen; getChildAt uses on-screen
        // indexes, hence the subtraction.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** A finger drag on a view from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        // Five moves 20 ms apart and an up at 120 ms; idling afterwards lets the list react before
        // the test checks it.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String text) {
        ((EditText) screen.findViewById(R.id.validateSearchText)).setText(text);
        screen.findViewById(R.id.validateSearchBtn).performClick();
    }

    @Test
    public void firstPageShowsFiveNewestRecords() {
        // The newest record comes first; its text starts with phone, result, product and date.
        assertTrue(row(0), row(0).startsWith("13900000005\n验证成功\n游泳十次卡\n" + LocalDate.now().minusDays(1)));
        // then two days ago, then three days ago at 10:03, 10:02 (an activity code: its sequence number) and 10:01
        String[] firstLines = {"13900000002", "13900000007", "100003", "13900000007"};
        // Only the first line of rows 1 to 4 is checked.
        for (int i = 1; i < 5; i++) assertTrue(row(i), row(i).startsWith(firstLines[i - 1] + "\n"));
    }

    @Test
    public void draggingToTheEndLoadsTheLastRecord() {
        // An upward drag on the list reaches its end and asks for the next page.
        drag(list, 300, 0);
        waitFor(() -> rows() == 6);
        assertTrue(row(5), row(5).startsWith("13900000006\n验证成功\n游泳单次票\n" + LocalDate.now().minusDays(4)));
        assertTrue(texts(list).contains("没有更多了"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefusedFirstPageEmptiesTheList() {
        offline();
        drag(list, 300, 0);
        // Offline, the page fails; the wait ends once the footer stops showing 正在加载更多….
        waitFor(() -> !texts(list).contains("正在加载更多…"));
        online();
        // Back online, a short downward drag and a new upward drag ask for the page again.
        drag(list, 0, 100);
        drag(list, 300, 0);
        waitFor(() -> rows() == 6);

        // With a token the test expects to be refused, an empty search reloads from page one and
        // the list must empty.
        TokenStore.saveToken(app(), "ended elsewhere");
        search("");
        waitFor(() -> rows() == 0);
    }

    @Test
    public void pullingDownReloadsTheFirstPage() {
        drag(list, 300, 0);
        waitFor(() -> rows() == 6);
        drag(list, 0, 400); // back to the top, then pull down
        // The pull goes to the swipe layout around the list, not to the list itself.
        drag(screen.findViewById(R.id.validateOrderSwipeLayout), 50, 300);
        waitFor(() -> rows() == 5);
    }

    @Test
    public void searchFindsRecordsByPhoneOrSequenceNumber() {
        // A phone search matches two records with different products.
        search("13900000007");
        waitFor(() -> rows() == 2);
        assertTrue(row(0).contains("羽毛球场地预订") && row(1).contains("游泳单次票"));
        // A sequence-number search matches the activity code's record.
        search("100003");
        waitFor(() -> rows() == 1);
        assertTrue(row(0), row(0).contains("周末畅游活动券"));
    }

    @Test
    public void rowOpensThatRecordsDetails() {
        search("100004");
        waitFor(() -> rows() == 1);
        // The only row left after the search is tapped to open its details.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        View info = Robolectric.buildActivity(ValidateOrderInfoActivity.class, next).setup().get().findViewById(android.R.id.content);
        waitFor(() -> texts(info).contains("羽毛球场地预订"));
        String shown = texts(info);
        // Details show each title and value on their own lines; for this booking record, 验证次数 and
        // 有效日期 must not appear.
        for (String line : new String[]{"滨江体育中心\n", "场 地 种 类\n羽毛球场地预订\n", "预订日期\n" + LocalDate.now().minusDays(3) + "\n",
                "预订场次\n1号场 19:00~20:00\n", "手机号码\n13900000007\n", "验证流水\n100004\n", "终端编号\nPOS-0001\n"}) {
            assertTrue(shown, shown.contains(line));
        }
        assertTrue(shown, !shown.contains("验证次数") && !shown.contains("有效日期"));
    }
}
