/*
 * Tests the venue picker that home's filter button opens. Each row shows a venue name over a grid
 * of sport items, and the stored venue/item pair is the checked cell. Picking a cell finishes the
 * picker, saves the new pair in StadiumIdStore and SportItemIdStore, and makes home redraw and
 * report that pair. The second test opens the picker while offline, checks the loading layout's
 * error view, and retries from it once online.
 */
package com.melralin.merchant.manage.main.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.prefs.SportItemIdStore;
import com.melralin.merchant.manage.main.prefs.StadiumIdStore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FilterVenueActivityTest extends HomeSteps {

    @Test
    public void pickerChecksTheCurrentPairAndAPickedCellBecomesHomesPair() {
        MainActivity main = home("101", "12");
        main.findViewById(R.id.filterVenueBtn).performClick();
        FilterVenueActivity picker = Robolectric.buildActivity(FilterVenueActivity.class, started(main, FilterVenueActivity.class)).setup().get();
        ListView venues = picker.findViewById(R.id.filterVenueListView);
        // Three rows means every venue has been laid out; the string built below depends on all
        // three.
        waitFor(() -> venues.getChildCount() == 3);
        StringBuilder cells = new StringBuilder();
        for (int v = 0; v < 3; v++) {
            cells.append(((TextView) venues.getChildAt(v).findViewById(R.id.filterVenueName)).getText()).append(':');
            ViewGroup grid = venues.getChildAt(v).findViewById(R.id.filterSportItemGridView);
            for (int i = 0; i < grid.getChildCount(); i++) {
                boolean checked = ((Checkable) grid.getChildAt(i).findViewById(R.id.filterSportItemCheck)).isChecked();
                cells.append(((TextView) grid.getChildAt(i).findViewById(R.id.filterSportItemText)).getText()).append(checked ? "✓ " : " ");
            }
        }
        // Each cell is written as its text plus ✓ when checked. The stored pair 101/12 therefore
        // shows as the checked 游泳 under the first venue, and the third venue's grid is empty.
        assertEquals("滨江体育中心:羽毛球 游泳✓ 城北体育馆:篮球 网球 南湖新馆:", cells.toString());

        GridView second = venues.getChildAt(1).findViewById(R.id.filterSportItemGridView);
        // Position 1 of the second venue's grid is 网球, which the stores then hold as venue 102 and
        // item 22.
        second.performItemClick(second.getChildAt(1), 1, 0);
        assertTrue(picker.isFinishing());
        assertEquals("102|22", StadiumIdStore.getStadiumId(app()) + "|" + SportItemIdStore.getSportItemId(app()));
        // Home's header can update after the picker has finished, so the test waits for the new
        // names before it checks MainActivity's ids.
        waitFor(() -> texts(main.findViewById(R.id.indexStadiumLayout)).equals("城北体育馆\n网球\n切换场馆\n"));
        assertEquals("102|22", main.getStadiumId() + "|" + main.getSportItemId());
    }

    @Test
    public void withTheBackendUnreachableATapOnTheErrorRetriesOnceItIsBack() {
        signIn();
        offline();
        FilterVenueActivity picker = Robolectric.buildActivity(FilterVenueActivity.class).setup().get();
        SimpleLoadingLayout loading = picker.findViewById(R.id.filterVenueLoadingView);
        // View state 1 is the error view, as its text shows, and tapping that same view is what
        // retries.
        waitFor(() -> loading.getViewState() == 1);
        assertEquals("网络异常，点击重试\n", texts(loading));
        online();
        loading.getViewForState(1).performClick();
        ListView venues = picker.findViewById(R.id.filterVenueListView);
        waitFor(() -> venues.getChildCount() == 3);
        assertEquals("滨江体育中心", ((TextView) venues.getChildAt(0).findViewById(R.id.filterVenueName)).getText().toString());
    }
}
