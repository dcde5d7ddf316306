/*
 * Builds a SimpleRefreshLayout around an empty ListView through the two-argument constructor. It
 * checks that a downward drag calls the refresh listener and leaves the layout refreshing, as
 * SwipeRefreshLayout itself does. The drag helper is the one from RefreshAndLoadMoreListViewTest.
 */
package com.melralin.library.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleRefreshLayoutTest {

    @Test
    public void refreshesOnAPullLikeSwipeRefreshLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built as an inflater builds a tag of a layout: the two-argument constructor.
        SwipeRefreshLayout layout = new SimpleRefreshLayout(activity, null);
        layout.addView(new ListView(activity));
        activity.setContentView(layout);
        boolean[] refreshed = {false};
        layout.setOnRefreshListener(() -> refreshed[0] = true);

        RefreshAndLoadMoreListViewTest.drag(layout, 50, 300);
        assertTrue(refreshed[0]);
        assertTrue(layout.isRefreshing());
    }
}
