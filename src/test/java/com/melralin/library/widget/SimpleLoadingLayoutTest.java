/*
 * Inflates the venue-filter layout and steps its SimpleLoadingLayout through its numbered states:
 * state 3 right after inflation, then 2, 1 and 0. At each step it checks which view shows and what
 * it says. shown() asserts that exactly the requested one of states 1 to 3 is showing, then
 * returns the text of that state's first child. A click on state 1's view reaches the reload
 * listener, and state 0 shows the wrapped list and hides all three state views.
 */
package com.melralin.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In the venue picker's layout: a SimpleLoadingLayout around a list. */
@RunWith(RobolectricTestRunner.class)
public class SimpleLoadingLayoutTest {

    @Test
    public void showsLoadingEmptyNetworkErrorAndContentStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.filter_venue_layout);
        SimpleLoadingLayout layout = activity.findViewById(R.id.filterVenueLoadingView);
        View content = activity.findViewById(R.id.filterVenueListView);
        // A one-element array, because the lambda can only capture an effectively final local but
        // still needs to count clicks.
        int[] reloads = {0};
        layout.setOnReloadClickListener(() -> reloads[0]++);

        assertEquals("加载中…", shown(layout, 3));
        assertEquals(View.GONE, content.getVisibility());

        // The markup is rendered, so the shown text has no tags. The icon becomes the top
        // drawable, index 1. The setter returns the layout, which lets setViewState be chained.
        layout.setEmptyTextWithIcon("暂无<b>场馆</b>", R.mipmap.icon_venues).setViewState(2);
        assertEquals("暂无场馆", shown(layout, 2));
        assertNotNull(((TextView) layout.findViewById(R.id.emptyLoadingViewEmptyText)).getCompoundDrawables()[1]);

        layout.setViewState(1);
        assertEquals("网络异常，点击重试", shown(layout, 1));
        layout.getViewForState(1).performClick();
        assertEquals(1, reloads[0]);

        layout.setViewState(0);
        assertEquals(View.VISIBLE, content.getVisibility());
        for (int state = 1; state <= 3; state++) assertEquals(View.GONE, layout.getViewForState(state).getVisibility());
    }

    /** The text of the state's view, after checking it is the only state view showing. */
    private static String shown(SimpleLoadingLayout layout, int state) {
        // The state's own view must be shown; each of the other two must not be.
        for (int other = 1; other <= 3; other++) assertEquals(other == state, layout.getViewForState(other).isShown());
        // Relies on each state view being a ViewGroup whose first child is the TextView holding
        // the message.
        return ((TextView) ((ViewGroup) layout.getViewForState(state)).getChildAt(0)).getText().toString();
    }
}
