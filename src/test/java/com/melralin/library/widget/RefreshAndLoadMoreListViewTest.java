/*
 * Drives a RefreshAndLoadMoreListView of forty rows with touch drags and records each callback as
 * a string in calls, so a test can compare the whole sequence at once. A downward pull at the top
 * must call onRefresh2 and start the spinner. Reaching the end must call onLoadMore2 once until
 * setLoadComplete, or show the no-more footer when loading is turned off. The main looper is idled
 * after setup and after each drag, so posted work has run before the assertions.
 */
package com.melralin.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.melralin.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshAndLoadMoreListViewTest {
    /**
     * Shared by the listener and the item-click callback, and empty for each new test instance, so
     * "[]" means nothing was called.
     */
    private final List<String> calls = new ArrayList<>();
    private RefreshAndLoadMoreListView list;

    @Before
    public void showFortyRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RefreshAndLoadMoreListView(activity);
        activity.setContentView(list);
        // Forty rows are more than one drag can pass, as the load-more test asserts, so the footer
        // appears only after repeated scrolling.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(40, "row")));
        list.setOnRefreshAndLoadMoreListener(new RefreshAndLoadMoreListView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore2() {
                calls.add("more");
            }

            @Override
            public void onRefresh2() {
                calls.add("refresh");
            }
        });
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> calls.add("row " + position));
        // Runs layout and any posted work, so the list has its size and child rows before a test
        // drags or taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on the view from y to y + dy in small steps, as a person pulls or scrolls. */
    static void drag(View view, float y, float dy) {
        // Ten moves of dy/10 each, 100 ms apart, then an up at the final point 1100 ms after the
        // down. For y 50 and dy 300 the finger passes 80, 110 and so on up to 350.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls with the finger until the footer row shows. */
    private void scrollToTheEnd() {
        LoadMoreListView rows = list.getLoadMoreListView();
        // Each drag starts at 400 and moves the finger up 380 pixels. It stops as soon as the
        // inner list's last position is visible, or after ten drags.
        for (int i = 0; i < 10 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) drag(list, 400, -380);
    }

    /** Back up a little and down to the end again. */
    private void scrollBackAndDown() {
        // Down 200 then up 200 brings the list back to its end, giving the view a new arrival
        // there to react to.
        drag(list, 100, 200);
        drag(list, 300, -200);
    }

    private boolean footerShows(int id) {
        // isShown is true only if the view and all its ancestors are visible, so a footer hidden
        // through its parent counts as not showing.
        return list.findViewById(id).isShown();
    }

    @Test
    public void pullAtTheTopCallsOnRefresh2() {
        // A 300-pixel pull starting 50 pixels from the top, while the list still shows its first
        // row.
        drag(list, 50, 300);
        assertEquals("[refresh]", calls.toString());
        assertTrue(list.getSwipeLayout().isRefreshing());
        // The swipe layout stays refreshing until setRefresh(false) is called.
        list.setRefresh(false);
        assertFalse(list.getSwipeLayout().isRefreshing());
    }

    @Test
    public void reachingTheEndCallsOnLoadMore2OnceUntilLoadComplete() {
        // One drag scrolls but does not reach the end, so nothing is called yet.
        drag(list, 400, -380);
        assertEquals("[]", calls.toString());
        scrollToTheEnd();
        assertEquals("[more]", calls.toString());
        assertTrue(footerShows(R.id.load_more_layout));
        // While a load is pending, arriving at the end again adds no second "more".
        scrollBackAndDown();
        assertEquals("[more]", calls.toString());

        list.setLoadComplete();
        assertFalse(footerShows(R.id.load_more_layout));
        // After setLoadComplete, the same arrival at the end calls onLoadMore2 again.
        scrollBackAndDown();
        assertEquals("[more, more]", calls.toString());
    }

    @Test
    public void cannotLoadMoreShowsTheNoMoreFooter() {
        list.setCanLoadMore(false);
        scrollToTheEnd();
        scrollBackAndDown();
        assertTrue(footerShows(R.id.no_more_textView));
        assertEquals("[]", calls.toString());
    }

    @Test
    public void rowTapCallsOnItemClick2() {
        LoadMoreListView rows = list.getLoadMoreListView();
        // The click goes to the inner list, yet the listener set on the outer view receives it
        // with position 3.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        assertEquals("[row 3]", calls.toString());
    }
}
